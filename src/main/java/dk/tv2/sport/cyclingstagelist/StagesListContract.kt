package dk.tv2.sport.cyclingstagelist

import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem
import dk.tv2.sport.util.presenter.BasePresenter
import io.reactivex.Single

/**
 * This contract is part of the StagesList MVP package.
 *
 * This is the Contract for the Cycling View
 */
interface StagesListContract {

    interface View {

        fun showStages(items: List<BaseRecyclerItem>)
        /**
         * The presenter passes -1 here when no stage is finished.
         */
        fun showItemAt(position: Int)
        fun showNoStages()
        fun showProgress()
        fun hideProgress()
        fun showNetworkError()
    }

    interface Presenter : BasePresenter<StagesListContract.View> {

        fun onUpdateRequested(stageId: String, stageName: String)
        fun onViewDestroyed()

    }

    interface Model {
        /**
         * Emits one list per request; the presenter shows an empty list as no stages.
         */
        fun loadStagesData(stageId: String, stageName: String): Single<List<CyclingStageData>>
    }
}
