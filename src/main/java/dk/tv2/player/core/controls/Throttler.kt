/*
 * Throttler pushes actions through a PublishSubject with throttleFirst, so only the first action
 * in each timeout window runs. The window is 1000 ms by default, timed on the computation
 * scheduler. The subscription is created lazily on the first throttle call and created again after
 * stop.
 */
package dk.tv2.player.core.controls

import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

class Throttler(
        private val timeout     : Long = DEFAULT_THROTTLE_MS,
        private val unit        : TimeUnit = TimeUnit.MILLISECONDS,
        private val scheduler   : Scheduler = Schedulers.computation()
) {

    private val openSubject : PublishSubject<() -> Unit> = PublishSubject.create()

    /**
     * Starts disposed so that the first throttle call subscribes.
     */
    private var openDisposable : Disposable = Disposables.disposed()

    fun stop() {
        openDisposable.dispose()
    }

    fun throttle(action: () -> Unit) {
        if (openDisposable.isDisposed) {
            // With throttleFirst, the accepted action runs on the thread that called throttle, and
            // the scheduler only times the window.
            openDisposable = openSubject
                .throttleFirst(timeout, unit, scheduler)
                .subscribe { request -> request() }
        }
        // With the default window, actions sent at 0, 300 and 1200 ms run at 0 and 1200, and the
        // one at 300 is dropped.
        openSubject.onNext(action)
    }

    companion object {
        private const val DEFAULT_THROTTLE_MS = 1000L
    }
}
