/*
 * Lists every deeplink destination as a singleton object carrying the host it matches, and some
 * objects also hold the query-parameter keys that destination reads.
 */
package dk.tv2.sport.util.deeplink

/**
 * Because the class is sealed, a when over Deeplink can cover every object without an else branch.
 */
sealed class Deeplink(val host: String) {
    data object Auth0 : Deeplink("auth0")
    data object Article : Deeplink("article") {
        const val KEY_ID = "id"
        const val KEY_PINNED_VIEW_ID = "pinnedViewId"
    }
    data object Event : Deeplink("event") {
        const val URN = "urn"
    }
    data object Frontpage : Deeplink("frontpage")
    data object LatestNewsSettings : Deeplink("latestNewsSettings")
    data object LaunchRadio : Deeplink("launchradio")
    data object NewsList : Deeplink("newsList") {
        const val ID = "id"
        const val TITLE = "title"
    }
    data object Reel : Deeplink("reel") {
        const val KEY_ID = "id"
    }
    /**
     * The host here differs from the object name: Register matches "signup".
     */
    data object Register : Deeplink("signup")
    data object Results : Deeplink("results")
    data object Tournament : Deeplink("tournament") {
        const val URN = "urn"
    }
    data object TournamentList : Deeplink("tournamentlist") {
        const val SPORT = "sport"
    }
    data object TvListings : Deeplink("tvlistings") {
        const val KEY_ID = "id"
        const val DEFAULT_ID = "2"
    }
}
