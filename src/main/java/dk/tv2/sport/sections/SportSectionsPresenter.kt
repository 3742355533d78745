/*
 * Forwards each scroll-to-top request from the model to the attached view on the given scheduler.
 * It subscribes in onViewResumed and disposes the subscription in onViewPaused, so requests that
 * arrive while paused are not forwarded.
 */
package dk.tv2.sport.sections

import dk.tv2.sport.util.presenter.BasePresenterImpl
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

class SportSectionsPresenter(private val model: SportSectionsContract.Model,
                             private val scheduler: Scheduler)
    : BasePresenterImpl<SportSectionsContract.View>(),
        SportSectionsContract.Presenter {

    /**
     * Starts already disposed, so onViewPaused before any onViewResumed is harmless.
     */
    private var disposable: Disposable = Disposables.disposed()

    override fun onViewResumed() {
        disposable = model.observeScrollToTopRequest()
                .observeOn(scheduler)
                .subscribe {
                    onView {
                        scrollToTop()
                    }
                }
    }

    override fun onViewPaused() {
        disposable.dispose()
    }
}
