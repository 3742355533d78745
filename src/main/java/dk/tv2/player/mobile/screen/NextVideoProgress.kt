/*
 * Drives a circular progress bar in one of two modes: a countdown that fills tick by tick and then
 * runs a callback, or an indeterminate spinner. The modes share one disposable. showTimer and hide
 * always dispose the running subscription, and showProgress disposes it when it switches to the
 * spinner, so an old countdown can't keep updating the bar or fire its callback later. The bar is
 * held weakly, so updates are simply skipped once it is gone.
 */
package dk.tv2.player.mobile.screen

import android.view.View
import com.budiyev.android.circularprogressbar.CircularProgressBar
import dk.tv2.player.mobile.controls.animateHide
import dk.tv2.player.mobile.controls.animateShow
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

internal class NextVideoProgress(
    progress: CircularProgressBar,
    private val uiScheduler: Scheduler = AndroidSchedulers.mainThread(),
    private val computationScheduler: Scheduler = Schedulers.computation()
) {

    /**
     * The bar is held weakly so this helper does not keep the view alive after its screen is
     * destroyed.
     */
    private val reference = WeakReference(progress)
    private val progressBar get() = reference.get()
    /**
     * Starts already disposed, so the first dispose call does nothing.
     */
    private var disposable = Disposables.disposed()

    fun showTimer(action: () -> Unit) {
        disposable.dispose()

        // Emits 0 to 51 every 100 ms, which is about 5.2 s in total. Each value is set as the
        // bar's progress on the UI scheduler, and action runs after the last tick.
        disposable = Observable.interval(DEFAULT_INTERVAL, TimeUnit.MILLISECONDS, computationScheduler)
            .take(DEFAULT_PERIODS)
            .observeOn(uiScheduler)
            .doOnSubscribe { showTimerProgress() }
            .doOnComplete { action() }
            .subscribe { progressBar?.progress = it.toFloat() }
    }

    fun showProgress() {
        val progress = progressBar
        // Switch to the indeterminate spinner unless it is already visible and spinning
        if (progress != null && (progress.visibility == View.GONE || !progress.isIndeterminate)) {
            disposable.dispose()
            progressBar?.isIndeterminate = true
            progressBar?.drawBackgroundStroke = false
            progressBar?.animateShow()
        }
    }

    fun hide() {
        disposable.dispose()
        progressBar?.animateHide()
    }

    private fun showTimerProgress() {
        progressBar?.isIndeterminate = false
        progressBar?.drawBackgroundStroke = true
        progressBar?.animateShow()
    }

    private companion object {
        const val DEFAULT_INTERVAL = 100L
        const val DEFAULT_PERIODS = 52L
    }
}
