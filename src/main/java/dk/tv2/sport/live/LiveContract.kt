/*
 * Declares the three roles of the live screen's model-view-presenter split: the model supplies
 * data as RxJava sources, the view exposes rendering and navigation callbacks, and the presenter
 * receives user and lifecycle events while bound to a view through BasePresenter.
 */
package dk.tv2.sport.live

import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem
import dk.tv2.sport.live.epg.entity.Program
import dk.tv2.sport.live.lvis.entity.Lvisresponse
import dk.tv2.sport.radio.RadioStream
import dk.tv2.sport.util.presenter.BasePresenter

import io.reactivex.Observable
import io.reactivex.Single

interface LiveContract {
    interface Model {
        fun loadLvisData(): Single<Lvisresponse>
        fun getProgram(): Single<List<Program>>
        /**
         * Unlike the other model calls, each of which emits a single result or an error, this
         * returns an Observable, so it may emit several radio stream values over time.
         */
        fun getRadio(): Observable<RadioStream>
        fun loadCurrentProgram(): Single<List<Program>>
        fun isUserAuthorized(): Single<Boolean>
    }

    interface View {
        fun setFullScreenOn()
        fun setFullScreenOff()
        fun showNoNetworkError()
        fun showLoginScreen()
        fun showNoLvisEvents()
        fun hideNoLvisEventsMessage()
        fun playVideo()
        fun loadVideo()
        fun showLvis(items: List<BaseRecyclerItem>)
        fun showLvisEvent(url: String)
        fun showPrograms(programs: List<BaseRecyclerItem>)
        fun showEpg(items: List<BaseRecyclerItem>)
        fun showRadio(time: String)
        fun showFullEpg()
    }

    interface Presenter : BasePresenter<View> {
        fun onPlayRequested()
        fun onRefreshRequested()
        fun onLandscape()
        fun onPortrait()
        fun onViewStarted()
        fun onViewDestroyed()
        fun onPromoRequested()
        fun onShowFullEpgRequested()
    }
}
