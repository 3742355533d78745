/*
 * Passes scroll-to-top requests from the navigation presenter to any subscribers as one shared
 * stream.
 */
package dk.tv2.sport.main

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject

object ScrollToTopBus {
    private val subject: PublishSubject<Unit> = PublishSubject.create()

    @JvmStatic
    fun observeScrollToTopRequests(): Flowable<Unit> {
        // Slow subscribers keep only the newest request, and requests sent before subscribing are
        // lost.
        return subject.toFlowable(BackpressureStrategy.LATEST)
    }

    @JvmStatic
    fun notifyScrollToTopRequested() {
        subject.onNext(Unit)
    }
}
