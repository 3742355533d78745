/*
 * Holds shared string constants: the Auth0 login settings and the names that distinguish the
 * Retrofit instances, coroutine dispatchers and main scope.
 */
package dk.tv2.sport.util.hilt

const val AUTH0_SCHEME = "dk.tv2.sport"
const val AUTH0_AUDIENCE = "https://sport.broadcaster.example"
const val AUTH0_DOMAIN = "https://auth.broadcaster.example"

const val LOCAL_RETROFIT_NAMED = "localRetrofit"
const val SPORT_RETROFIT_NAMED = "sportRetrofit"
const val TEASER_RETROFIT_NAMED = "teaserRetrofit"

const val IO_COROUTINES_DISPATCHER = "coroutines_dispatcher_io"
const val MAIN_COROUTINES_DISPATCHER = "coroutines_dispatcher_main"
const val MAIN_COROUTINES_SCOPE = "main_coroutines_scope"
