/*
 * Displays a section's flow in a RecyclerView and routes navigation from a view model whose
 * observed streams drive the whole screen: list items, refresh progress, no-data and network-error
 * states, and opening articles, videos and login. User input (swipe refresh, retry, teaser and
 * promo clicks, resume) goes back to the view model. The section must arrive through the arguments
 * set by newInstance, because both the view model and the screen depend on it.
 */
package dk.tv2.sport.flow

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dk.tv2.android.core.domain.entity.FlowItem
import dk.tv2.android.core.domain.entity.FlowPromo
import dk.tv2.android.core.domain.entity.Teaser
import dk.tv2.android.core.ui.flow.FlowAdapter
import dk.tv2.android.core.ui.flow.TeaserClickListener
import dk.tv2.android.core.ui.promo.PromoClickListener
import dk.tv2.newslibrary.model.Section
import dk.tv2.newsuilibrary.controller.PromoController
import dk.tv2.newsuilibrary.messages.MessageNoConnection
import dk.tv2.nyhedscenter.util.android.BaseFragment
import dk.tv2.player.core.Video
import dk.tv2.sport.ArticleActivity
import dk.tv2.sport.R
import dk.tv2.sport.article.SingleArticleWebActivity
import dk.tv2.sport.util.loginhelper.showLoginScreen
import dk.tv2.sport.util.mapper.teaserToSectionItemsList
import dk.tv2.sport.util.mapper.toPromo
import dk.tv2.sport.util.mapper.toSectionItem
import dk.tv2.sport.video.SportVideoActivity
import dk.tv2.tv2login.LoginHelper
import org.koin.android.ext.android.inject
import org.koin.android.scope.ext.android.bindScope
import org.koin.android.scope.ext.android.getOrCreateScope
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class FlowFragment : BaseFragment(), TeaserClickListener, PromoClickListener {

    /**
     * The section is passed as the view model's parameter, so KEY_SECTION must be present in the
     * arguments before the first access; otherwise the non-null cast in section throws.
     */
    private val viewModel: FlowViewModel by viewModel { parametersOf(section) }

    /**
     * Read from the arguments on every access rather than cached.
     */
    private val section: Section
        get() = arguments?.getSerializable(KEY_SECTION) as Section

    // The fragment acts as both the teaser and the promo click listener of the adapter
    private val adapter: FlowAdapter by inject { parametersOf(this, this) }

    override val layoutId: Int get() = R.layout.fragment_aflow

    companion object {
        /**
         * Key under which newInstance stores the serialized Section.
         */
        const val KEY_SECTION = "key.section"
        /**
         * Intent extra holding the index of the opened teaser within the list sent to
         * ArticleActivity.
         */
        const val ARTICLE_POSITION = "article_position"

        fun newInstance(section: Section) = FlowFragment().apply {
            arguments = Bundle().apply { putSerializable(KEY_SECTION, section) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses a scope named after this class and ties its lifetime to this fragment's lifecycle.
        bindScope(getOrCreateScope(FlowFragment::class.java.name))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initSwipeToRefresh()
        initNoContentLayout()

        requireView().aFlowList.adapter = adapter
        // Every scroll, however small, notifies the adapter that its view holders moved.
        requireView().aFlowList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                adapter.onViewHoldersMoved()
            }
        })

        // Each stream maps to one screen action; related teasers arrive as a destructured teaser,
        // its list and its position.
        with(viewModel) {
            observeFlow() onResult ::showAFlow
            observeNetworkErrorScreen() onResult { showNetworkErrorScreen() }
            observeNetworkErrorMessage() onResult { showNetworkErrorMessage() }
            observeNoData() onResult { showNoData() }
            observeProgress() onResult ::showProgress
            observeRelatedTeasers() onResult { (it, teasers, position) -> showArticleScreen(it, teasers, position) }
            observeExternalArticle() onResult ::showExternalArticle
            observeVideo() onResult { (video, videoList) -> showVideoScreen(video, videoList) }
            observeLoginRequest() onResult { showLogin() }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reported on every resume, not just the first one.
        viewModel.onViewResumed()
    }

    private fun showAFlow(flow: List<FlowItem>) {
        // Hiding the no-content layout here undoes an earlier no-data or network-error screen once
        // items arrive.
        requireView().layoutNoContent.visibility = View.GONE
        adapter.updateItems(flow)
    }

    private fun showProgress(show: Boolean) {
        requireView().swipeRefresh.isRefreshing = show
    }

    /**
     * Reuses the layout of the network-error screen, so it must overwrite the title and hide the
     * description that showNetworkErrorScreen makes visible.
     */
    private fun showNoData() {
        view?.let {
            it.findViewById<TextView>(R.id.noContentTitle).setText(R.string.error_title_no_content)
            it.findViewById<TextView>(R.id.noContentDescription).visibility = View.GONE
        }
        requireView().layoutNoContent.visibility = View.VISIBLE
    }

    private fun showNetworkErrorMessage() {
        // Shown only if the host activity has a message_container; otherwise the error passes
        // silently, and the message's click triggers a reload.
        activity?.findViewById<View>(R.id.message_container)?.let {
            MessageNoConnection.make(it, View.OnClickListener {
                viewModel.onReloadRequested()
            }).show()
        }
    }

    private fun showNetworkErrorScreen() {
        view?.let {
            it.findViewById<TextView>(R.id.noContentTitle).setText(R.string.error_title_no_connection)
            val contentTextView = it.findViewById<TextView>(R.id.noContentDescription)
            contentTextView.setText(R.string.error_label_connection)
            contentTextView.visibility = View.VISIBLE
            // Unlike showNoData, the layout is made visible only when the view exists.
            requireView().layoutNoContent.visibility = View.VISIBLE
        }
    }

    private fun showExternalArticle(teaser: Teaser) {
        startActivity(SingleArticleWebActivity.getIntent(requireContext(), teaser.url))
    }

    /**
     * When the fragment has no context, nothing is started; otherwise the position travels as an
     * extra under ARTICLE_POSITION.
     */
    private fun showArticleScreen(teaser: Teaser, teasers: List<Teaser>, position: Int) {
        context?.let {
            startActivity(
                ArticleActivity.newIntent(
                    it,
                    teaser.toSectionItem(),
                    teasers.teaserToSectionItemsList(),
                    "section",
                    null
                ).putExtra(ARTICLE_POSITION, position)
            )
        }
    }

    private fun showVideoScreen(video : Video, videos : List<Video>) {
        // The context is passed on as is, including when it is null.
        SportVideoActivity.start(context, video, videos)
    }

    private fun showLogin() {
        LoginHelper.getInstance().showLoginScreen(activity)
    }

    override fun onTeaserClicked(teaser: Teaser) {
        viewModel.onTeaserClicked(teaser)
    }

    override fun onClosePromoClicked(promo: FlowPromo) {
        // The promo is closed in PromoController first and only then reported to the view model.
        PromoController.closePromo(promo.toPromo())
        viewModel.onClosePromoClicked(promo)
    }

    override fun onOpenPromoClicked(promo: FlowPromo) {
        context?.let {
            PromoController.openPromo(it, promo.toPromo())
        }
    }

    private fun initSwipeToRefresh() {
        requireView().swipeRefresh.setOnRefreshListener { viewModel.onReloadRequested() }
    }

    private fun initNoContentLayout() {
        view?.let {
            // The retry button, swipe refresh and the network-error message all lead to the same
            // onReloadRequested call.
            it.findViewById<TextView>(R.id.buttonRetry).setOnClickListener { viewModel.onReloadRequested() }
        }
    }
}

/**
 * These lookups run findViewById on each access; no view references are kept.
 */
private val View.aFlowList get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.aFlowList)
private val View.swipeRefresh get() = findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeRefresh)
private val View.layoutNoContent get() = findViewById<View>(R.id.layoutNoContent)
