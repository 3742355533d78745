/*
 * Inflates the mobile player layout and wires its parts together: MobileControls for the controls
 * container, a NextVideoProgress on the circular bar, and a NextVideoLauncher registered as a
 * listener on the player view. A MobilePlayerComponentsHandler is also registered, so player
 * events switch the progress indicator and retry button. Most public methods pass calls on to the
 * controls, the shared fullscreen transition controller, the next-video launcher or the teaser
 * image loader. The init block inflates the layout before anything reads the lazy child views.
 */
package dk.tv2.player.mobile.embedded

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import com.budiyev.android.circularprogressbar.CircularProgressBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import dk.tv2.player.core.Request
import dk.tv2.player.core.controls.PlayerControls
import dk.tv2.player.core.view.Tv2PlayerView
import dk.tv2.player.mobile.R
import dk.tv2.player.mobile.controls.MobileControls
import dk.tv2.player.mobile.controls.SeasonSelector
import dk.tv2.player.mobile.controls.fullscreen.DefaultFullscreenTransition
import dk.tv2.player.mobile.controls.fullscreen.FullscreenListener
import dk.tv2.player.mobile.controls.fullscreen.FullscreenTransition
import dk.tv2.player.mobile.controls.fullscreen.FullscreenTransitionController
import dk.tv2.player.mobile.controls.hide
import dk.tv2.player.mobile.imageloader.TeaserImageLoader
import dk.tv2.player.mobile.next.NextVideoLauncher
import dk.tv2.player.mobile.screen.NextVideoProgress

class MobilePlayerView: FrameLayout {
    /**
     * Created with this view, which it holds weakly; the auto-response methods below add and
     * remove it.
     */
    private val componentsHandler: MobilePlayerComponentsHandler = MobilePlayerComponentsHandler(this)

    private val imageLoader = TeaserImageLoader()

    private val transitionController = FullscreenTransitionController(DefaultFullscreenTransition(this))

    /**
     * These lazy lookups run only on first read, after init has inflated the layout; the !! throws
     * if an id is missing from it.
     */
    private val tv2PlayerView by lazy { findViewById<Tv2PlayerView>(R.id.tv2PlayerView)!! }
    private val controlsContainer by lazy { findViewById<FrameLayout>(R.id.controlsContainer)!! }
    private val nextVideoProgressBar by lazy { findViewById<CircularProgressBar>(R.id.nextVideoProgressBar)!! }
    /**
     * The JvmName stops the generated getter from clashing with the public getRetryButton method;
     * the same applies to teaserImageView below.
     */
    @get:JvmName("retryButtonView") private val retryButton by lazy { findViewById<ImageButton>(R.id.retryButton)!! }
    private val teaserImageLayout by lazy { findViewById<View>(R.id.teaserImageLayout)!! }
    @get:JvmName("teaserImageViewView") private val teaserImageView by lazy { findViewById<ImageView>(R.id.teaserImageView)!! }

    private val controls: MobileControls
    private val progress: NextVideoProgress
    private val nextVideoLauncher: NextVideoLauncher

    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)

    init {
        // This must come first, because the components built below read the lazy child views.
        View.inflate(context, R.layout.layout_mobile_player, this)
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.black))

        controls = MobileControls(
            container = controlsContainer,
            transition = transitionController
        )

        progress = NextVideoProgress(
            progress = nextVideoProgressBar
        )

        nextVideoLauncher = NextVideoLauncher(
            controls = controls,
            player = tv2PlayerView
        )

        // The launcher receives the player's events, and enableAutoResponseToPlayerEvents below
        // adds the components handler as a second listener.
        tv2PlayerView.addPlayerListener(nextVideoLauncher)
        tv2PlayerView.setControls(controls)

        enableAutoResponseToPlayerEvents()
        retryButton.setOnClickListener { retry() }
    }

    /**
     * Asks the controls to restart, then sets the same look onVideoBuffering would set without
     * waiting for a player event: progress shown and retry hidden.
     */
    fun retry() {
        controls.restart()
        showProgress()
        retryButton.hide()
    }

    /**
     * Init calls this once; disableAutoResponseToPlayerEvents removes the handler so callers can
     * drive the retry button and progress themselves.
     */
    fun enableAutoResponseToPlayerEvents() {
        tv2PlayerView?.addPlayerListener(componentsHandler)
    }

    fun disableAutoResponseToPlayerEvents() {
        tv2PlayerView?.removeListener(componentsHandler)
    }

    val playerView: Tv2PlayerView get() = tv2PlayerView
    fun getRetryButton(): ImageButton = retryButton

    fun getControls(): PlayerControls = controls

    fun startFullscreen() { controls.onFullscreenOn() }
    fun stopFullscreen() { controls.onFullscreenOff() }

    fun showProgressTimer(action: () -> Unit) { progress.showTimer(action) }
    fun showProgress() = progress.showProgress()
    fun hideProgress() = progress.hide()

    fun showTeaserImage() { teaserImageLayout.visibility = View.VISIBLE }
    /**
     * INVISIBLE rather than GONE, so the teaser layout keeps its space in the frame.
     */
    fun hideTeaserImage() { teaserImageLayout.visibility = View.INVISIBLE }
    fun getTeaserImageView(): ImageView = teaserImageView

    fun loadTeaserImage(url: String) { imageLoader.loadImage(teaserImageView, url) }
    fun loadTeaserImage(request: Request) { imageLoader.loadImage(teaserImageView, request) }

    fun setOnTeaserClickListener(listener: View.OnClickListener?) {
        teaserImageLayout.setOnClickListener(listener)
    }

    fun setEpisodes(adapter: RecyclerView.Adapter<*>?) {
        controls.setEpisodes(adapter)
    }

    /**
     * Replaces the transition inside the shared controller, so the controls, which hold that same
     * controller, use the new transition.
     */
    var fullscreenTransition: FullscreenTransition
        get() = transitionController.transition
        set(transition) { transitionController.transition = transition }

    fun addFullscreenListener(listener: FullscreenListener) { transitionController.addListener(listener) }

    fun removeFullscreenListener(listener: FullscreenListener) { transitionController.removeListener(
        listener
    ) }

    fun setSeasonSelector(seasonSelector: SeasonSelector?) {
        controls.setSeasonSelector(seasonSelector)
    }

    fun enableCloseButton() {
        controls.setCloseButtonEnabled()
    }

    fun disableCloseButton() {
        controls.setCloseButtonDisabled()
    }

    fun enableFullscreenButton() {
        controls.setFullscreenButtonEnabled()
    }

    fun disableFullscreenButton() {
        controls.setFullscreenButtonDisabled()
    }

    fun setNextVideo(video: NextVideo?) {
        nextVideoLauncher.setNextVideo(video)
    }

    fun setRelatedVideos(adapter: RecyclerView.Adapter<*>?) {
        controls.setRelatedVideos(adapter)
    }

    fun enableCastButton() {
        controls.showCast()
    }

    fun disableCastCastButton() {
        controls.hideCast()
    }

    val isPlaying: Boolean get() = tv2PlayerView.isPlaying()

    /**
     * Cancels any pending teaser image load once the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        imageLoader.cancel()
    }
}
