/*
 * Drives the next-video prompt from player callbacks. Position and duration updates feed a
 * countdown that the controls render, and the prompt is shown once playback enters the final
 * window before the end. When the video completes, or the user chooses to play, the queued request
 * is opened on the player. setNextVideo and reset clear the prompt and its shown flag.
 */
package dk.tv2.player.mobile.next

import dk.tv2.player.core.meta.Meta
import dk.tv2.player.core.promoter.PlayerErrorException
import dk.tv2.player.core.promoter.PlayerListener
import dk.tv2.player.core.view.Tv2PlayerView
import dk.tv2.player.mobile.controls.MobileControls
import dk.tv2.player.mobile.controls.components.next.NextVideoData
import dk.tv2.player.mobile.embedded.NextVideo
import java.util.concurrent.TimeUnit

class NextVideoLauncher(
    private val controls: MobileControls,
    private val player: Tv2PlayerView,
    startTimeBeforeEnd: Long = START_TIME_MILLS,
    units: TimeUnit = TimeUnit.MILLISECONDS
) : PlayerListener {

    private var isShown: Boolean = false
    private var nextVideo: NextVideo? = null
    private var position: Long = 0
    /**
     * Starts at Long.MAX_VALUE so progress stays 0 until a real duration arrives.
     */
    private var duration = Long.MAX_VALUE
    /**
     * Length of the closing window in ms, which is 30 000 with the defaults.
     */
    private val max = units.toMillis(startTimeBeforeEnd)

    fun setNextVideo(video: NextVideo?) {
        reset()
        nextVideo = video
        controls.setNextVideo(nextVideoData)
    }

    override fun onVideoCompleted() = playNextVideo()

    override fun onVideoPositionChanged(progressMs: Long) {
        position = progressMs
        updateNextVideoProgress()
        updateNextVideoVisibility()
    }

    override fun onVideoDurationChanged(durationMs: Long) {
        duration = durationMs
        updateNextVideoProgress()
    }

    private fun playNextVideo() {
        nextVideo?.run { player.open(request) }
        reset()
    }

    private fun updateNextVideoProgress() = controls.setNextVideo(nextVideoData)

    private fun updateNextVideoVisibility() {
        // isShown is set even when no video is queued, so the prompt is shown at most once until
        // reset clears the flag.
        if (progress > 0 && isShown.not()) {
            if (nextVideo != null) {
                controls.showNextVideo()
            }
            isShown = true
        }
    }

    private val progress
        get() = if ((duration - position) <= max) {
            -(duration - max - position)
        } else {
            0L
        }

    private val nextVideoData
        get() = nextVideo?.run {
            NextVideoData(
                title,
                imageUrl,
                progress,
                max,
                ::playNextVideo,
                ::cancelNextVideo
            )
        }

    private fun reset() {
        isShown = false
        nextVideo = null
        controls.hideNextVideo()
        controls.setNextVideo(null)
    }

    private fun cancelNextVideo() {
        nextVideo = null
        controls.setNextVideo(null)
    }

    companion object {
        private const val START_TIME_MILLS: Long = 30_000L
    }
}
