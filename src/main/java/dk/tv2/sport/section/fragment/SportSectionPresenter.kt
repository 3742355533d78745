/*
 * While the view is resumed, forwards each scroll-to-top request from the model to the attached
 * view on the given scheduler, and pausing disposes that subscription.
 */
package dk.tv2.sport.section.fragment

import dk.tv2.sport.util.presenter.BasePresenterImpl
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

class SportSectionPresenter(private val model: SportSectionContract.Model,
                            private val scheduler: Scheduler)
    : BasePresenterImpl<SportSectionContract.View>(),
        SportSectionContract.Presenter {

    /**
     * Starts already disposed, so a pause before any resume does nothing.
     */
    private var disposable: Disposable = Disposables.disposed()

    override fun onViewResumed() {
        disposable = model.observeScrollToTopRequest()
                .observeOn(scheduler)
                .subscribe({
                    onView {
                        scrollToTop()
                    }
                }, {
                    // Errors are ignored
                })
    }

    override fun onViewPaused() {
        disposable.dispose()
    }
}
