/*
 * Polls one station's metadata over and over, timing each refresh to the edges of its EPG
 * schedule. observeStation starts a recursive chain in refreshStation: wait the given delay on the
 * injected scheduler, fetch the station, emit it, then work out the next delay from that station's
 * EPG in getDelay. When no current or upcoming EPG entry is found, the delay becomes MAX_DELAY and
 * the stream completes instead of fetching again. Each pending fetch is held in the subscriber's
 * CompositeDisposable until it ends, and any error ends the stream.
 */
package dk.tv2.player.ovp.contentinfo

import dk.tv2.ovp.core.datasource.metadata.MetadataDataSource
import dk.tv2.ovp.core.model.graphql.entity.Epg
import dk.tv2.ovp.core.model.graphql.entity.Station
import dk.tv2.player.core.utils.time.TimeProvider
import dk.tv2.player.ovp.extension.errorOnFail
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable
import java.util.concurrent.TimeUnit

class LiveStationUseCase(private val dataSource: MetadataDataSource,
                         private val timeProvider: TimeProvider,
                         private val scheduler: Scheduler) {
    fun observeStation(guid: String): Observable<Station> {
        // Each subscriber has its own disposables, so cancelling stops only its own refreshes.
        return Observable.create { emitter ->
            val disposables = CompositeDisposable()
            emitter.setCancellable { disposables.dispose() }
            refreshStation(guid, disposables, { emitter.onNext(it) }, { emitter.onError(it) }, { emitter.onComplete() })
        }
    }

    private fun refreshStation(
            guid: String,
            disposables: CompositeDisposable,
            success: (station: Station) -> Unit,
            error: (e: Throwable) -> Unit,
            complete: () -> Unit,
            delay: Int = 0
    ) {
        // Int.MAX_VALUE marks that no schedule boundary was found, so the chain completes rather
        // than waiting. The first call uses delay 0, so the first fetch happens at once.
        if (delay == MAX_DELAY) {
            complete()
        } else {
            val observable = Completable.timer(delay.toLong(), TimeUnit.SECONDS, scheduler)
                    .andThen(getStation(guid))
                    .doOnNext { success(it) }
            // The next round is started from each station the fetch delivers, and that station's
            // EPG sets the wait.
            onResult(disposables, observable, { station ->
                refreshStation(guid, disposables, success, error, complete, getDelay(station))
            }, error)
        }
    }

    private fun getStation(guid: String): Observable<Station> {
        val stationsByGuids = dataSource.getStationsByGuids(listOf(guid), null, null)
        return stationsByGuids.errorOnFail().map {
            // first() throws if nodes is empty, and the exception reaches the error callback
            // through the subscription.
            it.nodes.first()
        }
    }

    private fun getDelay(station: Station): Int {
        // The provider's milliseconds become whole seconds so they can be subtracted from the EPG
        // start and stop values.
        val currentTime = TimeUnit.MILLISECONDS.toSeconds(timeProvider.getTime()).toInt()
        var delay: Int? = null

        station.epgEntries?.nodes?.let { epgNodes ->
            if (epgNodes.isNotEmpty()) {
                val currentEpg = getCurrentEpg(epgNodes, currentTime)
                if (currentEpg != null) {
                    // schedule refresh when current epg is finished
                    delay = currentEpg.stop - currentTime
                } else {
                    val nextEpg = getNextEpg(epgNodes, currentTime)
                    if (nextEpg != null) {
                        // schedule refresh when next epg starts
                        delay = nextEpg.start - currentTime
                    }
                }
            }
        }
        // Falls back when entries are null or empty, or when no entry covers now or starts later.
        return delay ?: MAX_DELAY
    }

    private fun <T : Any?> onResult(disposables: CompositeDisposable, observable: Observable<T>, action: (response: T) -> Unit, error: (e: Throwable) -> Unit) {
        // The SerialDisposable can be added before the subscription exists, and doFinally removes
        // it after it ends, so the composite does not grow with every round.
        val subscription = SerialDisposable()
        disposables.add(subscription)
        subscription.set(observable
                .doFinally { disposables.delete(subscription) }
                .subscribe(
                        { action(it) },
                        { error(it) }
                ))
    }

    private fun getCurrentEpg(epgs: List<Epg>, currentTime: Int): Epg? {
        // Both bounds are inclusive, and the first match in list order wins.
        return epgs.firstOrNull { currentTime >= it.start && currentTime <= it.stop }
    }

    private fun getNextEpg(epgs: List<Epg>, currentTime: Int): Epg? {
        // Example: now 1000 with starts at 1500 and 1200 picks 1200, giving a delay of 200.
        return epgs.filter { epg -> epg.start > currentTime }.sortedBy { (it.start - currentTime) }.firstOrNull()
    }

    companion object {
        private const val MAX_DELAY = Int.MAX_VALUE
    }
}
