/*
 * Dagger module that builds the BroadcastScheduleRepository from the injected
 * BroadcastScheduleApi, scoped as a singleton.
 */
package dk.tv2.sport.broadcastschedule

import dagger.Module
import dagger.Provides
import dk.tv2.sport.broadcastschedule.network.BroadcastScheduleApi
import javax.inject.Singleton

@Module
object BroadcastModule {

    @Provides
    @Singleton
    fun provideBroadcastBroadcastScheduleRepository(api: BroadcastScheduleApi): BroadcastScheduleRepository {
        return BroadcastScheduleRepository(api)
    }
}
