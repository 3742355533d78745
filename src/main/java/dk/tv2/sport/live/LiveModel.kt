/*
 * Supplies the live screen's data as Rx streams by delegating to the guide, event, login and radio
 * sources. The guide and event loads are moved onto the injected scheduler with subscribeOn. The
 * login check and radio stream are passed through unchanged, so they run wherever the caller
 * subscribes. Both program methods read the same guide source, and only loadCurrentProgram trims
 * it.
 */
package dk.tv2.sport.live

import dk.tv2.sport.live.epg.EpgProvider
import dk.tv2.sport.live.epg.entity.Program
import dk.tv2.sport.live.lvis.entity.Lvisresponse
import dk.tv2.sport.live.network.LvisApi
import dk.tv2.sport.model.controller.TourInfoProvider
import dk.tv2.sport.radio.RadioStream
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single

class LiveModel(
    private val loginInfoProvider: LoginInfoProvider,
    private val epgProvider: EpgProvider,
    private val lvisApi: LvisApi,
    private val tourInfoProvider: TourInfoProvider,
    private val scheduler: Scheduler)
    : LiveContract.Model {

    override fun loadLvisData(): Single<Lvisresponse> {
        return lvisApi.getLvisEvents()
                .subscribeOn(scheduler)
    }

    override fun loadCurrentProgram(): Single<List<Program>> {
        return epgProvider.getEpg()
                .map {
                    // Only the first few programs are shown
                    it.take(ITEMS_IN_EPG)
                }
                .subscribeOn(scheduler)
    }

    override fun isUserAuthorized(): Single<Boolean> {
        return loginInfoProvider.isUserLoggedIn()
    }

    /**
     * Returns the whole guide, where loadCurrentProgram keeps only the first entries.
     */
    override fun getProgram(): Single<List<Program>> {
        return epgProvider.getEpg()
                .subscribeOn(scheduler)
    }

    override fun getRadio(): Observable<RadioStream> {
        return tourInfoProvider.getRadio()
    }

    companion object {
        /**
         * With 2 here, a five-entry guide yields its first two programs, and a one-entry guide is
         * returned whole.
         */
        private const val ITEMS_IN_EPG = 2
    }
}
