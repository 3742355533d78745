/*
 * Runs the live sport screen: an embedded player with a teaser image, a radio promo row, and one
 * list that holds programs, EPG entries and LVIS events. The presenter is built from network,
 * login and tour providers in initPresenter, then attached with takeView. From then on, lifecycle,
 * orientation and click events go to the presenter, and the presenter answers by calling the show,
 * play and fullscreen methods here. Views are looked up through the extension properties at the
 * end, so they can only be used between onViewCreated and onDestroyView.
 */
package dk.tv2.sport.live

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.TextView

import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem
import dk.tv2.newsuilibrary.view.recycler.RecyclerShowMoreButton
import dk.tv2.player.core.promoter.PlayerListener
import dk.tv2.player.ovp.OvpRequest
import dk.tv2.sport.R
import dk.tv2.sport.live.epg.DateTimeProvider
import dk.tv2.sport.live.epg.EpgActivity
import dk.tv2.sport.live.epg.EpgProvider
import dk.tv2.sport.live.lvis.LvisActivity
import dk.tv2.sport.live.network.SportsLiveServiceProvider
import dk.tv2.sport.model.controller.TourInfoProvider
import dk.tv2.sport.util.FragmentContainer
import dk.tv2.sport.util.NetworkErrorMessenger
import dk.tv2.sport.util.fragment.BaseFragment
import dk.tv2.sport.util.loginhelper.showLoginScreen
import dk.tv2.sport.util.toolbar.ToolbarController
import dk.tv2.sport.view.recycler.RecyclerRadioLead
import dk.tv2.statisticutil.Statistics
import dk.tv2.statisticutil.StatisticsHelper
import dk.tv2.statisticutil.StatisticsHelper.EventDataHolder
import dk.tv2.tv2login.LoginHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers


import org.koin.android.ext.android.inject

class LiveFragment : BaseFragment(), LiveContract.View, PlayerListener {

    /**
     * Assigned only in initPresenter, and only while an activity is attached; every later
     * presenter call depends on that assignment having happened.
     */
    private lateinit var presenter: LiveContract.Presenter
    /**
     * Lazy, so the parent is read once on first access and that result is kept, including null if
     * the parent is not a FragmentContainer.
     */
    private val container: FragmentContainer? by lazy { view?.parent as? FragmentContainer }
    /**
     * Null when the host activity does not implement the interface, which turns the toolbar calls
     * into no-ops.
     */
    private val toolbarController: ToolbarController? by lazy { activity as? ToolbarController }
    private val messenger: NetworkErrorMessenger? by lazy { activity as? NetworkErrorMessenger }
    private val adapter = SportsLiveAdapter()
    private val statisticsHelper: StatisticsHelper by inject()


    /**
     * The presenter is told the view is going away and detached before the superclass tears the
     * view down.
     */
    override fun onDestroyView() {
        presenter.onViewDestroyed()
        presenter.dropView()
        super.onDestroyView()
    }

    /**
     * The presenter must exist before takeView, and the adapter must be set before the presenter
     * can push items into the list.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackLiveScreen()
        initPresenter()
        recyclerView.adapter = adapter
        presenter.takeView(this)
        presenter.onPromoRequested()
        playerView.playerView.bindLifecycle(lifecycle).addPlayerListener(this)
        playerView.loadTeaserImage(OvpRequest(SPORTS_ID))
        playerView.showTeaserImage()
        // A tap on the teaser only asks the presenter; playback starts only when the presenter
        // calls playVideo back.
        playerView.setOnTeaserClickListener { presenter.onPlayRequested() }
    }

    override fun onStop() {
        super.onStop()
        messenger?.dismissNetworkError()
    }

    /**
     * Inflates a radio lead row with no bound item, writes the time into its subtitle and appends
     * it to promoContainer; each call adds one more row.
     */
    override fun showRadio(time: String) {
        val holder = RecyclerRadioLead.Factory()
                .createViewHolder(layoutInflater, promoContainer)
        RecyclerRadioLead(null).bindViewHolder(holder)
        holder.itemView.findViewById<TextView>(dk.tv2.sport.tv2.R.id.subtitle).text = time
        promoContainer.addView(holder.itemView)
    }

    override fun showPrograms(programs: List<BaseRecyclerItem>) {
        adapter.updateItems(programs)
    }

    override fun showNoNetworkError() {
        messenger?.showNetworkError { presenter.onRefreshRequested() }
    }

    override fun showLoginScreen() {
        LoginHelper.getInstance().showLoginScreen(activity)
    }

    /**
     * Opens the same SPORTS_ID stream whose teaser was loaded in onViewCreated, then swaps the
     * teaser for the live picture.
     */
    override fun playVideo() {
        playButton.visibility = View.GONE
        playerView.showProgress()
        playerView.playerView.open(OvpRequest(SPORTS_ID))
        playerView.hideTeaserImage()
    }

    override fun loadVideo() {
        playerView.showTeaserImage()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        handleOrientation()
    }

    /**
     * Reads the orientation from the current resources rather than from the passed configuration,
     * so it also works when called from onResume.
     */
    private fun handleOrientation() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            presenter.onLandscape()
        } else {
            presenter.onPortrait()
        }
    }

    private fun initPresenter() {
       activity?.let {
           val loginHelper = LoginHelper.getInstance()
           val loginInfoProvider = LoginInfoProvider(loginHelper, it)
           val epgApi = SportsLiveServiceProvider.getEpgApi(it)
           val epgProvider = EpgProvider(epgApi, DateTimeProvider())
           val lvisApi =  SportsLiveServiceProvider.getLvisApi(it)
           val model = LiveModel(loginInfoProvider, epgProvider, lvisApi, TourInfoProvider(), Schedulers.io())
           presenter = LivePresenter(model, AndroidSchedulers.mainThread(), CountDownFormatter(resources))
       }
    }

    /**
     * Appends EPG items after whatever the list already holds, then adds a show-more button that
     * routes to the presenter, which can open the full EPG.
     */
    override fun showEpg(items: List<BaseRecyclerItem>) {
        items.forEach { adapter.addItem(it) }
        val smbEpg = RecyclerShowMoreButton(getString(R.string.live_show_more), View.OnClickListener {
            presenter.onShowFullEpgRequested()
        })
        adapter.addItem(smbEpg)
    }

    /**
     * Items are appended, not replaced, and the live marker switches to the active icon.
     */
    override fun showLvis(items: List<BaseRecyclerItem>) {
        items.forEach { adapter.addItem(it) }
        lvisLiveMarker.setImageDrawable(context?.getDrawable(R.drawable.liveicon2x))
    }

    /**
     * Pairs with showLvis: shows the empty message and switches the marker to the white icon.
     */
    override fun showNoLvisEvents() {
        noLvisDataMessage.visibility = View.VISIBLE
        lvisLiveMarker.setImageDrawable(context?.getDrawable(R.drawable.live_icon_white))
    }

    override fun hideNoLvisEventsMessage() {
        noLvisDataMessage.visibility = View.GONE
    }

    override fun showLvisEvent(url: String) {
        trackLvisScreen()
        LvisActivity.startActivity(context, url)
    }

    override fun showFullEpg() {
        EpgActivity.startActivity(context)
    }

    /**
     * On every resume, the presenter is started, the list is emptied and the orientation is
     * re-sent, so the fullscreen state matches the device after returning.
     */
    override fun onResume() {
        super.onResume()
        toolbarController?.hideTabs()
        toolbarController?.setToolbarTitle(R.string.toolbar_sport_live)
        presenter.onViewStarted()
        adapter.clearItems()
        handleOrientation()
    }

    /**
     * Scroll tracking in the container is turned off while the player fills the screen and turned
     * back on in setFullScreenOff.
     */
    override fun setFullScreenOn() {
        container?.disableScrollTracking()
        playerView.startFullscreen()
    }

    override fun setFullScreenOff() {
        container?.enableScrollTracking()
        playerView.stopFullscreen()
    }

    private fun trackLiveScreen() {
        statisticsHelper.track(Statistics.statisticscenter.LIVESCREEN, EventDataHolder(screenName = Statistics.statisticscenter.LIVESCREEN.friendlyName))
    }

    private fun trackLvisScreen() {
        statisticsHelper.track(Statistics.statisticscenter.MONTEROSASCREEN, EventDataHolder(screenName = Statistics.statisticscenter.MONTEROSASCREEN.friendlyName))
    }

    override val layoutId: Int get() {
        return R.layout.fragment_live
    }

    companion object {

        private const val ADOBE_SCREENTITLE = "SPORT Live"
        /**
         * Identifier sent in both the teaser request and the playback request.
         */
        private const val SPORTS_ID = "TV2SPORT"

        fun newInstance(): LiveFragment {
            return LiveFragment()
        }
    }

}

/**
 * Each access runs findViewById again, and requireView throws if the fragment has no view at that
 * moment.
 */
private val LiveFragment.recyclerView get() = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
private val LiveFragment.playerView get() = requireView().findViewById<dk.tv2.player.mobile.embedded.MobilePlayerView>(R.id.playerView)
private val LiveFragment.promoContainer get() = requireView().findViewById<android.view.ViewGroup>(R.id.promoContainer)
private val LiveFragment.playButton get() = requireView().findViewById<View>(R.id.playButton)
private val LiveFragment.lvisLiveMarker get() = requireView().findViewById<android.widget.ImageView>(R.id.lvisLiveMarker)
private val LiveFragment.noLvisDataMessage get() = requireView().findViewById<View>(R.id.noLvisDataMessage)
