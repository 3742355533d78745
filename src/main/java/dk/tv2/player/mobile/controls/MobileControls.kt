/*
 * Turns player callbacks into immutable ControlsState snapshots and keeps a separate set of
 * RenderRequirements, and the RendererSelector draws both. Each event copies the current state,
 * changes a few fields and passes the copy through render, which stores it and forwards it. Stream
 * type, screen type and which panel is shown go through setRequirements instead. The timer
 * auto-hides the controls. Seeking pauses playback and marks the state as buffering, then resumes
 * only if playback was running before the seek.
 */
package dk.tv2.player.mobile.controls

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.cast.framework.CastContext
import dk.tv2.player.core.controls.PlayerControls
import dk.tv2.player.core.meta.Meta
import dk.tv2.player.core.stream.Stream
import dk.tv2.player.mobile.R
import dk.tv2.player.mobile.controls.components.next.NextVideoData
import dk.tv2.player.mobile.controls.fullscreen.FullscreenTransition
import dk.tv2.player.mobile.controls.renderer.ControlsType
import dk.tv2.player.mobile.controls.renderer.RenderRequirements
import dk.tv2.player.mobile.controls.renderer.RendererSelector
import dk.tv2.player.mobile.controls.renderer.ScreenType
import dk.tv2.player.mobile.controls.renderer.StreamType
import dk.tv2.player.mobile.controls.timer.HideControlsTimer
import dk.tv2.player.mobile.controls.timer.Timer
import dk.tv2.player.mobile.utils.ChannelColorMapper

/**
 * Only container is required, because every other collaborator has a default; the renderer
 * defaults to one built on the same container.
 */
class MobileControls(
    private val container: ViewGroup,
    private val transition: FullscreenTransition? = null,
    private val timer: Timer = HideControlsTimer(),
    private val renderer: RendererSelector = RendererSelector.default(container),
    private val colorMapper: ChannelColorMapper = ChannelColorMapper
) : PlayerControls() {

    /**
     * The only copy of the UI state. Every change goes through render, so the renderer always
     * holds what is stored here.
     */
    private var state: ControlsState = initControlsState()
    /**
     * Kept apart from state because a requirements change goes to renderer.setRequirements and not
     * to render.
     */
    private var requirements: RenderRequirements = RenderRequirements()
    // Whether playback should resume once the user finishes seeking
    private var isPendingResume: Boolean = false

    init {
        // Runs after state and requirements are set, so the renderer knows its controls and
        // requirements before the first render call.
        renderer.setControls(this)
        renderer.setRequirements(requirements)
    }

    /**
     * The timer lambda reads state when it fires, not when it is created, so changes made in
     * between, such as a new position, survive the hide.
     */
    override fun showControls() {
        render(state.copy(isVisible = true))
        timer.start { render(state.copy(isVisible = false)) }
    }

    override fun hideControls() {
        // Stopping first keeps a pending auto-hide from firing after the controls have already
        // been hidden here.
        timer.stop()
        render(state.copy(isVisible = false))
    }

    override fun enable() {
        render(state.copy(isEnabled = true))
    }

    override fun disable() {
        render(state.copy(isEnabled = false))
    }

    override fun onPlaying() {
        render(state.copy(isPlaying = true))
    }

    override fun onPausing() {
        render(state.copy(isPlaying = false))
    }

    override fun onFinished() {
        timer.stop()
        render(state.copy(isVisible = false, isPlaying = false))
    }

    override fun onPlaybackPositionChanged(positionMs: Long) {
        // Seeking sets isBuffering, so while it is true the position left by the seek is not
        // replaced by positions the player reports. For example, after a seek to 60000 ms a report
        // of 12000 ms is dropped until onBufferingFinished.
        if (!state.isBuffering) {
            render(state.copy(position = positionMs))
        }
    }

    override fun onPlaybackDurationChanged(durationMs: Long) {
        render(state.copy(duration = durationMs))
    }

    override fun onSubtitlesAvailable() {
        super.onSubtitlesAvailable()
        render(state.copy(isSubtitlesAvailable = true))
    }

    override fun onSubtitlesNotAvailable() {
        super.onSubtitlesNotAvailable()
        render(state.copy(isSubtitlesAvailable = false))
    }

    override fun onIdle() {
        render(state.copy(isPlaying = false))
    }

    override fun onVideoLoaded(video: Stream) {
        render(state.copy(isAdVisible = false, isEnabled = true))
    }

    override fun onAdLoaded(ad: Stream) {
        // An ad starts from zero position and duration, so the progress of the video before it
        // does not show through.
        render(
            state.copy(
                isAdVisible = true,
                isEnabled = true,
                isPlaying = false,
                position = 0L,
                duration = 0L
            )
        )
    }

    override fun onSessionStarted(info: Meta) {
        // A live session shows the live indicator string as its title, but its subtitle still
        // comes from info.
        val tittle = when {
            info.isLive -> container.context.getString(R.string.live_tv_indicator_text)
            else -> info.title
        }

        render(state.copy(
            title = tittle,
            subtitle = info.subtitle,
            brandColor = colorMapper.getColor()
        ))

        // Setting the stream type after the render means the new title is already stored when the
        // renderer gets the new requirements.
        if (info.isLive) onLive() else onVod()
    }

    override fun onSessionFinished() {
        render(state.copy(isPlaying = false))
    }

    override fun disableSubtitles() {
        super.disableSubtitles()
        render(state.copy(isSubtitlesEnabled = false))
    }

    override fun enableSubtitles() {
        super.enableSubtitles()
        render(state.copy(isSubtitlesEnabled = true))
    }

    override fun seekStarted(positionMs: Long) {
        // Read before pause() so the flag records whether playback was running before the seek
        // began.
        isPendingResume = state.isPlaying
        pause()
        super.seekStarted(positionMs)
        render(state.copy(isBuffering = true))
        // The timer stays stopped for the whole seek, so the controls cannot auto-hide while the
        // user is still dragging.
        timer.stop()
    }

    override fun seekFinished(positionMs: Long) {
        super.seekFinished(positionMs)
        // Shows the controls and starts the auto-hide timer again.
        showControls()

        if (isPendingResume) {
            resume()
        }
        // Cleared every time, so the next seek starts without a stale resume.
        isPendingResume = false
    }

    override fun onLive() {
        setRequirements(requirements.copy(streamType = StreamType.Live))
    }

    override fun onVod() {
        setRequirements(requirements.copy(streamType = StreamType.Vod))
    }

    override fun onFullscreenOff() {
        super.onFullscreenOff()
        // The transition is optional; without one only the requirements change.
        transition?.stopFullscreen()
        setRequirements(requirements.copy(screenType = ScreenType.NonFullscreen))
    }

    override fun onFullscreenOn() {
        super.onFullscreenOn()
        transition?.startFullscreen()
        setRequirements(requirements.copy(screenType = ScreenType.Fullscreen))
    }

    fun setFullscreenButtonEnabled() {
        render(state.copy(isFullscreenAvailable = true))
    }

    fun setFullscreenButtonDisabled() {
        render(state.copy(isFullscreenAvailable = false))
    }

    fun setCloseButtonEnabled() {
        render(state.copy(isCloseAvailable = true))
    }

    fun setCloseButtonDisabled() {
        render(state.copy(isCloseAvailable = false))
    }

    fun setSeasonSelector(seasonSelector: SeasonSelector?) {
        // A null selector becomes the shared empty instance, so state.season is never null.
        render(state.copy(season = seasonSelector ?: SeasonSelector.empty()))
    }

    fun setEpisodes(adapter: RecyclerView.Adapter<*>?) {
        render(state.copy(episodes = adapter))
    }

    fun showEpisodes() {
        // The panel stays open until hideEpisodes, which starts the timer again and returns to the
        // normal Controls layout.
        timer.stop()
        setRequirements(requirements.copy(controlsType = ControlsType.Episodes))
    }

    fun hideEpisodes() {
        timer.start {
            render(state.copy(isVisible = false))
        }
        setRequirements(requirements.copy(controlsType = ControlsType.Controls))
    }

    fun setNextVideo(videoData: NextVideoData?) {
        render(state.copy(nextVideoData = videoData))
    }

    fun setRelatedVideos(adapter: RecyclerView.Adapter<*>?) {
        render(state.copy(relatedVideos = adapter))
    }

    fun showNextVideo() {
        // Works like showEpisodes: the timer is stopped until hideNextVideo starts it again.
        timer.stop()
        setRequirements(requirements.copy(controlsType = ControlsType.NextVideo))
    }

    fun hideNextVideo() {
        timer.start {
            render(state.copy(isVisible = false))
        }
        setRequirements(requirements.copy(controlsType = ControlsType.Controls))
    }

    fun showCast() {
        render(state.copy(isCastAvailable = true))
    }

    fun hideCast() {
        render(state.copy(isCastAvailable = false))
    }

    override fun onBufferingFinished() {
        render(state.copy(isBuffering = false))
    }

    override fun onBufferingStarted() {
        render(state.copy(isBuffering = true))
    }

    private fun initControlsState() = ControlsState(
        isSubtitlesEnabled = subtitlesState.isEnabled(),
        isCastAvailable = CastContext.getSharedInstance() != null
    )

    private fun render(newState: ControlsState) {
        state = newState
        renderer.render(state)
    }

    private fun setRequirements(newRequirements: RenderRequirements) {
        requirements = newRequirements
        renderer.setRequirements(requirements)
    }
}
