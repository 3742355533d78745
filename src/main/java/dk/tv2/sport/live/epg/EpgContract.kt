/*
 * Sets out the guide's roles: the presenter starts loading when the view is ready, the model
 * supplies programs asynchronously, and the view gets list items or an error.
 */
package dk.tv2.sport.live.epg

import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem
import dk.tv2.sport.live.epg.entity.Program
import dk.tv2.sport.util.presenter.BasePresenter

import io.reactivex.Single

interface EpgContract {
    interface Presenter : BasePresenter<View> {
        fun onViewReady()
    }

    interface View {
        fun showProgram(items: List<BaseRecyclerItem>)
        fun showError(cause: Throwable)
    }

    interface Model {
        fun getProgramsList(): Single<List<Program>>
    }
}
