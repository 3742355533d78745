package dk.tv2.sport.app.network

import dagger.Module
import dagger.Provides
import dk.tv2.sport.broadcastschedule.network.BroadcastScheduleApi
import retrofit2.Retrofit

/**
 * The broadcast schedule's API, made from the app's Retrofit.
 */
@Module
object NetworkModule {

    @Provides
    fun provideBroadcastScheduleApi(retrofit: Retrofit): BroadcastScheduleApi = BroadcastScheduleApi(retrofit)
}
