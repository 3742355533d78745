/*
 * Three roles for the section list: the model emits scroll-to-top requests as a Flowable, the
 * presenter forwards them, and the view scrolls.
 */
package dk.tv2.sport.sections

import dk.tv2.sport.util.presenter.BasePresenter
import io.reactivex.Flowable

interface SportSectionsContract {
    interface View {
        fun scrollToTop()
    }

    interface Presenter : BasePresenter<SportSectionsContract.View> {
        fun onViewResumed()
        fun onViewPaused()
    }

    interface Model {
        fun observeScrollToTopRequest(): Flowable<Unit>
    }
}
