/*
 * Runs an action on the UI scheduler two seconds after start is called, and each new start first
 * cancels any action still pending.
 */
package dk.tv2.player.mobile.controls.timer

import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class HideControlsTimer(
    private val uiScheduler: Scheduler = AndroidSchedulers.mainThread(),
    private val scheduler: Scheduler = Schedulers.computation()
): Timer {
    /**
     * Starts out already disposed, so the first stop or start has nothing to cancel.
     */
    private var disposable: Disposable = Disposables.disposed()

    override fun start(action: () -> Unit) {
        stop()

        // The delay runs on the computation scheduler, and observeOn then moves the action onto
        // the UI scheduler.
        disposable = Completable
            .complete()
            .delay(HIDE_AFTER, TimeUnit.SECONDS, scheduler)
            .observeOn(uiScheduler)
            .subscribe {
                action()
            }
    }

    override fun stop() {
        disposable.dispose()
    }

    companion object {
        private const val HIDE_AFTER = 2L
    }
}
