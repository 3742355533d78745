/*
 * This fragment is the view half of a presenter pair: it hosts an embedded player, a list of
 * related videos and a next-video teaser. Layout clicks and player callbacks are forwarded to the
 * presenter. The presenter calls back into the View methods to show text, toggle teaser controls,
 * switch fullscreen or open a request. The presenter is registered in notifyViewReady at the end
 * of onViewCreated, then receives the video and related list from the arguments. Most View methods
 * dereference view with !!, so they may only be called while the view exists.
 */
package dk.tv2.player.mobile.screen

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import dk.tv2.player.core.Request
import dk.tv2.player.core.Video
import dk.tv2.player.core.meta.Meta
import dk.tv2.player.core.promoter.CloseScreenRequestListener
import dk.tv2.player.core.promoter.PlayerErrorException
import dk.tv2.player.core.promoter.PlayerListener
import dk.tv2.player.mobile.R
import dk.tv2.player.mobile.controls.formatter.PlaybackTimeFormatter
import dk.tv2.player.mobile.embedded.MobilePlayerView
import dk.tv2.player.mobile.utils.hide
import dk.tv2.player.mobile.utils.show

open class VideoScreenFragment :
    Fragment(),
    VideoScreenContract.View,
    PlayerListener,
    CloseScreenRequestListener {

    protected val presenter: VideoScreenContract.Presenter = VideoScreenPresenter()
    /**
     * Property initializers run in declaration order, so presenter must be declared above this
     * line. Its onVideoSelected becomes the adapter's item callback.
     */
    protected val adapter: VideosAdapter = VideosAdapter(presenter::onVideoSelected, PlaybackTimeFormatter)

    /**
     * This listener is only read in onViewCreated, so setListener must be called before the view
     * is created for the listener to reach the player.
     */
    protected var externalListener: PlayerListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_video_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter = adapter
        view.findViewById<ImageButton>(R.id.playNextImageButton)!!.setOnClickListener { presenter.onPlayNextRequested() }
        view.findViewById<ImageButton>(R.id.replayButton)!!.setOnClickListener { presenter.onReplayRequested() }

        with(view.findViewById<MobilePlayerView>(R.id.player)!!.playerView) {
            // Binds the player to this fragment's lifecycle and registers the fragment for
            // recommendations, close-screen requests and playback events.
            bindLifecycle(this@VideoScreenFragment.lifecycle)
                .onRecommendationsLoaded(this@VideoScreenFragment::onRecommendationsLoaded)
                .addCloseScreenListener(this@VideoScreenFragment)
                .addPlayerListener(this@VideoScreenFragment)
        }

        externalListener?.let { listener ->
            view.findViewById<MobilePlayerView>(R.id.player)!!.playerView.addPlayerListener(listener)
        }

        // Runs last, so the adapter, buttons and player listeners are in place before the
        // presenter starts calling back into the view.
        notifyViewReady()
    }

    override fun onDestroyView() {
        // The presenter is notified while the view still exists, before the superclass tears it
        // down.
        presenter.onViewDestroyed()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Reports the orientation read from resources on every resume, in addition to
        // onConfigurationChanged below.
        presenter.onViewResumed(isInPortrait)
    }

    override fun onCloseScreenRequested() {
        activity?.finish()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any orientation other than landscape, including undefined, is handled as portrait.
        if (newConfig?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            presenter.onLandscape()
        } else {
            presenter.onPortrait()
        }
    }

    override fun showRelatedVideos(videos: List<Video>) {
        adapter.update(videos)
        // In landscape the adapter still receives the data, but the list and its header are not
        // made visible here.
        if (isInPortrait) {
            view!!.findViewById<RecyclerView>(R.id.recyclerView)!!.show()
            view!!.findViewById<TextView>(R.id.moreVideosHeader)!!.show()
        }
    }

    override fun setFullscreenOn() {
        view!!.findViewById<MobilePlayerView>(R.id.player)!!.startFullscreen()
    }

    override fun setFullscreenOff() {
        view!!.findViewById<MobilePlayerView>(R.id.player)!!.stopFullscreen()
    }

    override fun play(request: Request) {
        view!!.findViewById<MobilePlayerView>(R.id.player)!!.playerView.open(request)
    }

    override fun showError(message: String) {
        // Unlike the other methods this uses a safe call, so an error that arrives after the view
        // is gone is dropped.
        view?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG).show() }
    }

    /**
     * Ad playback and content playback both report to the presenter as the same playing event.
     */
    override fun onVideoPlaying() = presenter.onPlaying()

    override fun onAdPlaying() = presenter.onPlaying()

    override fun onVideoCompleted() = presenter.onVideoFinished()

    override fun onPlaybackError(error: PlayerErrorException) = presenter.onPlaybackError(error)

    override fun onContentChanged(info: Meta) = presenter.onVideoMetaLoaded(info)

    override fun hideRetryButton() {
        view!!.findViewById<MobilePlayerView>(R.id.player)!!.getRetryButton().hide()
    }

    override fun showVideoTitle(title: String) {
        with(view!!.findViewById<TextView>(R.id.titleTextView)!!) {
            show()
            text = title
        }
    }

    override fun showVideoDescription(description: String) {
        with(view!!.findViewById<TextView>(R.id.descriptionTextView)!!) {
            show()
            text = description
        }
    }

    override fun scrollToTop() {
        val scrollView = view!!.findViewById<NestedScrollView>(R.id.scrollView)!!
        // Only scrolls when the content is below the top, because a scrollY of 0 is already the
        // top.
        if (scrollView.scrollY > 0) {
            view!!.findViewById<NestedScrollView>(R.id.scrollView)!!.smoothScrollTo(0, 0)
        }
    }

    override fun showNextVideoTeaser(video: Video) {
        // The timer's callback requests the next video through the same presenter call as the
        // play-next button.
        view!!.findViewById<MobilePlayerView>(R.id.player)!!.showProgressTimer { presenter.onPlayNextRequested() }
        view!!.findViewById<MobilePlayerView>(R.id.player)!!.loadTeaserImage(video.meta.imageUrl)
        view!!.findViewById<MobilePlayerView>(R.id.player)!!.showTeaserImage()
        view!!.findViewById<TextView>(R.id.playNextVideoTitleTextView)!!.apply {
            text = video.meta.title
            show()
        }
        view!!.findViewById<TextView>(R.id.playNextVideoHeader)!!.show()
        view!!.findViewById<ImageButton>(R.id.playNextImageButton)!!.show()
        view!!.findViewById<ImageButton>(R.id.replayButton)!!.show()
    }

    /**
     * Reverses the visibility changes that showNextVideoTeaser makes to the title, header, both
     * buttons and teaser image.
     */
    override fun hideNextVideoTeaser() {
        view!!.findViewById<TextView>(R.id.playNextVideoTitleTextView)!!.hide()
        view!!.findViewById<TextView>(R.id.playNextVideoHeader)!!.hide()
        view!!.findViewById<ImageButton>(R.id.playNextImageButton)!!.hide()
        view!!.findViewById<ImageButton>(R.id.replayButton)!!.hide()
        view!!.findViewById<MobilePlayerView>(R.id.player)!!.hideTeaserImage()
    }

    override fun hidePlayNextImageButton() {
        view!!.findViewById<ImageButton>(R.id.playNextImageButton)!!.hide()
    }

    override fun replay() {
        // Replay seeks the current item back to position 0 rather than reopening a request.
        view!!.findViewById<MobilePlayerView>(R.id.player)!!.playerView.seekTo(0)
    }

    override fun hideReplayButton() {
        view!!.findViewById<ImageButton>(R.id.replayButton)!!.hide()
    }

    override fun showProgress() {
        view!!.findViewById<MobilePlayerView>(R.id.player)!!.showProgress()
    }

    /**
     * This is an overridable hook. Related videos from the arguments also pass through it, so the
     * player's recommendations and the preloaded list reach the presenter by the same path.
     */
    protected open fun onRecommendationsLoaded(videos: List<Video>) {
        presenter.onRelatedVideosLoaded(videos)
    }

    protected open fun notifyViewReady() {
        presenter.onViewReady(this)
        // Arguments are read after onViewReady, so the presenter already has its view when the
        // selection arrives. A missing key yields null and skips the call. newInstance(video)
        // stores an empty list, so onRecommendationsLoaded still runs with zero videos.
        arguments?.let { bundle ->
            bundle.getParcelable<Video>(KEY_VIDEO)?.let { video ->
                presenter.onVideoSelected(video)
            }
            bundle.getParcelableArrayList<Video>(KEY_RELATED_VIDEOS)?.let { videos ->
                onRecommendationsLoaded(videos)
            }
        }
    }

    /**
     * Read from resources on each access, so the value reflects the current configuration rather
     * than one cached at creation.
     */
    protected open val isInPortrait: Boolean
        get() {
            val orientation = resources.configuration.orientation
            return orientation == Configuration.ORIENTATION_PORTRAIT
        }

    open fun setListener(listener: PlayerListener) {
        externalListener = listener
    }

    companion object {

        protected const val KEY_VIDEO = "key.video"
        protected const val KEY_RELATED_VIDEOS = "key.related.videos"

        /**
         * The related list is copied into an ArrayList because putParcelableArrayList only accepts
         * that type. The copy is made even when the list is empty.
         */
        fun newInstance(video: Video, relatedVideos: List<Video> = emptyList()): VideoScreenFragment {
            return VideoScreenFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_VIDEO, video)
                    putParcelableArrayList(KEY_RELATED_VIDEOS, ArrayList(relatedVideos))
                }
            }
        }
    }
}
