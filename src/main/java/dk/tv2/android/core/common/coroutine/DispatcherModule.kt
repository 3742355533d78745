package dk.tv2.android.core.common.coroutine

import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatcher for CPU work. The unqualified, IO and main dispatchers are the app's (AppModule).
 */
@Module
object DispatcherModule {

    @Provides
    @Named(DEFAULT_DISPATCHER)
    @Singleton
    fun provideDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    const val DEFAULT_DISPATCHER = "coroutines_dispatcher_default"
}
