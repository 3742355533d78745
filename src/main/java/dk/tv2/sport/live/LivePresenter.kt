/*
 * Presenter for the live screen. It reads authorization state, program data and event data from
 * the model, receives results on the injected scheduler, and passes them to the view through
 * onView. Starting or refreshing checks authorization, reloads the video when that state changes,
 * and loads programs and events together. All subscriptions share one CompositeDisposable that is
 * disposed with the view.
 */
package dk.tv2.sport.live

import dk.tv2.sport.live.epg.toEpgItem
import dk.tv2.sport.live.lvis.LvisEventClickListener
import dk.tv2.sport.live.lvis.toLvisItems
import dk.tv2.sport.util.EventUtils
import dk.tv2.sport.util.presenter.BasePresenterImpl
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import timber.log.Timber

class LivePresenter(
    private val model: LiveContract.Model,
    private val scheduler: Scheduler,
    private val countDownFormatter: CountDownFormatter
) : BasePresenterImpl<LiveContract.View>(), LiveContract.Presenter, LvisEventClickListener {

    /**
     * Once disposed in onViewDestroyed, RxJava disposes anything added later at once, so late
     * requests reach no view.
     */
    private val disposables = CompositeDisposable()

    /**
     * Null until the first authorization result, so that first result always counts as a change
     * and loads the video.
     */
    private var wasAuthorized: Boolean? = null

    override fun onViewDestroyed() {
        disposables.dispose()
    }

    override fun onViewStarted() {
        onResult(model.isUserAuthorized()) {
            // Reloads only on a change, e.g. false then true after login; true then true leaves
            // the current video alone.
            if (it != wasAuthorized) {
                onView { loadVideo() }
            }
            wasAuthorized = it
        }
        loadData()
    }

    override fun onPlayRequested() {
        onResult(model.isUserAuthorized()) {
            if (it) {
                onView { playVideo() }
            } else {
                onView { showLoginScreen() }
            }
        }
    }

    override fun onRefreshRequested() {
        onViewStarted()
    }

    override fun onLandscape() {
        onView { setFullScreenOn() }
    }

    override fun onPortrait() {
        onView { setFullScreenOff() }
    }

    override fun onShowFullEpgRequested() {
        onView { showFullEpg() }
    }

    override fun onLvisEventClicked(url: String) {
        onView { showLvisEvent(url) }
    }

    private fun loadData() {
        // Both loads must succeed: if either fails, zip fails and handleError shows the network
        // error instead of partial data.
        onResult(singlesToPair(model.loadCurrentProgram(), model.loadLvisData())) {
            val epgEvents = it.first.map { it.toEpgItem() }
            onView { showEpg(epgEvents) }

            val events = it.second.toLvisItems(this)

            // An empty event list switches to the no-events state instead of showing an empty
            // list.
            if (events.isEmpty()) onView { hideNoLvisEventsMessage(); showNoLvisEvents() }
            else onView { showLvis(events) }
        }
    }

    private fun updateProgram() {
        onResult(model.getProgram().map { it.map { it.toEpgItem() } }) {
            onView { showPrograms(it) }
        }
    }

    private fun <T, T2> singlesToPair(first: Single<T>, second: Single<T2>): Single<Pair<T, T2>> =
        Single.zip(first, second, BiFunction<T, T2, Pair<T, T2>> { firstValue, secondValue ->
            Pair(firstValue, secondValue)
        })

    private fun onResult(result: Completable, block: () -> Unit) {
        disposables.add(result
            .observeOn(scheduler)
            .subscribe(block) { handleError(it) })
    }

    override fun onPromoRequested() {
        // Unlike onResult, this uses fixed io and main-thread schedulers, and errors are dropped
        // without reaching the view.
        disposables.add(model.getRadio()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ radio ->
                val timeDiffs = EventUtils.getTimeDiffs(DateTime(), radio.radio.start)

                onView { showRadio(countDownFormatter.format(timeDiffs)) }
            }, {}))
    }

    private fun <T> onResult(result: Single<T>, block: (T) -> Unit) {
        disposables.add(result
            .observeOn(scheduler)
            .subscribe(block) { handleError(it) })
    }

    /**
     * Each failure passed to onResult ends here: it is logged at debug level, then shown as a
     * network error.
     */
    private fun handleError(it: Throwable) {
        Timber.d(it)
        onView { showNoNetworkError() }
    }
}
