/*
 * Forwards the provider's guide request and subscribes it on an injected scheduler, which decides
 * the thread the upstream loading work runs on.
 */
package dk.tv2.sport.live.epg

import dk.tv2.sport.live.epg.entity.Program

import io.reactivex.Scheduler
import io.reactivex.Single

class EpgModel(private val epgProvider: EpgProvider,
               private val scheduler: Scheduler) : EpgContract.Model {

    override fun getProgramsList(): Single<List<Program>> {
        return epgProvider.getEpg()
                .subscribeOn(scheduler)
    }

}
