/*
 * Builds the CyclingStageData list for one stage from three sources zipped together: the stage's
 * cycling events, a map from event id to profile, and the tour color. Each event becomes one item,
 * and intermediate groups are fetched only for live events. The results are collected and sorted
 * by event id. Callback loads on SportController are wrapped in Single.create, so their failures
 * surface as NetworkErrorException, and the work is subscribed on the injected scheduler.
 */
package dk.tv2.sport.cyclingstagelist

import android.accounts.NetworkErrorException

import dk.tv2.sport.listener.SportEventLoadingCallback
import dk.tv2.sport.model.controller.SportController
import dk.tv2.sport.model.controller.TourInfoProvider
import dk.tv2.sport.model.sport.cycling.CyclingEvent
import dk.tv2.sport.model.sport.cycling.CyclingIntermediateGroups

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.Function3

class CyclingStageDataProvider(private val provider: SportController, private val scheduler: Scheduler) {

    /**
     * flatMapSingle may complete items out of order, so the list is sorted afterwards. One failing
     * item fails the whole list.
     */
    fun loadStagesData(stageId: String, stageName: String): Single<List<CyclingStageData>> {
        return loadData(stageId)
                .flattenAsFlowable { it }
                .flatMapSingle { createStageData(stageId, it.first, it.second, stageName, it.third) }
                .toList()
                .map { it.apply {
                    // Ids are compared as strings, so "10" sorts before "9".
                    if (size > 1) {
                        sortBy { item -> item.event.id }
                    }
                } }
                .subscribeOn(scheduler)
    }

    private fun loadData(stageId: String): Single<List<Triple<CyclingEvent, String, String>>> {
        // zip waits for all three sources, and an error in any of them fails the result.
        return Single.zip(loadCyclingEvents(stageId), loadEventsProfile(stageId), getTourColor(stageId), zipData())
    }

    private fun loadCyclingEvents(stageId: String) = Single.create<List<CyclingEvent>> { emitter ->
        provider.loadCyclingEvents(stageId, object : SportEventLoadingCallback<CyclingEvent.Wrapper> {
            override fun onSportDataLoaded(response: CyclingEvent.Wrapper, isFromCache: Boolean) {
                emitter.onSuccess(response.cyclingEvents)
            }

            // The error is emitted only while a subscriber is still attached. A failure that
            // arrives after disposal is dropped instead of going to the global error handler.
            override fun onSportDataLoadingFailed() {
                if (!emitter.isDisposed) {
                    emitter.onError(NetworkErrorException())
                }
            }
        })
    }

    private fun loadIntermediateGroups(stageId: String, eventId: String) =
            Single.create<CyclingIntermediateGroups> { emitter ->
        provider.loadCyclingIntermediateGroups(stageId, eventId, object : SportEventLoadingCallback<CyclingIntermediateGroups> {
            override fun onSportDataLoaded(response: CyclingIntermediateGroups, isFromCache: Boolean) {
                emitter.onSuccess(response)
            }

            override fun onSportDataLoadingFailed() {
                if (!emitter.isDisposed) {
                    emitter.onError(NetworkErrorException())
                }
            }
        })
    }

    private fun loadEventsProfile(stageId: String) = TourInfoProvider().getTourStageProfiles(stageId)

    private fun getTourColor(stageId: String): Single<String> =
        TourInfoProvider().getTourColor(stageId)
                .map { it.value }
                .subscribeOn(scheduler)

    private fun createStageData(stageId: String,
                                event: CyclingEvent,
                                profile: String,
                                stageName: String,
                                routeColor: String): Single<CyclingStageData> =
            if (event.cyclingEventProperties.isLive) {
                loadIntermediateGroups(stageId, event.id)
                        .map { CyclingStageData(event, it, profile, stageId, stageName, routeColor) }
            } else {
                Single.just(CyclingStageData(event, null, profile, stageId, stageName, routeColor))
            }

    /**
     * An event with no profile in the map gets an empty string and is still kept. For example,
     * events a and b with only a in the map give b an empty profile.
     */
    private fun zipData() = Function3<List<CyclingEvent>, Map<String, String>, String, List<Triple<CyclingEvent, String, String>>>
    { cyclingEvents, eventsProfile, tourColor ->
        cyclingEvents.map { event -> Triple(event, eventsProfile[event.id].orEmpty(), tourColor) }
    }
}
