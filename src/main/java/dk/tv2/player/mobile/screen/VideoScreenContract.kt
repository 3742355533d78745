/*
 * Declares the presenter–view pair for the video screen. The view reports lifecycle, orientation,
 * metadata, playback and user events to Presenter, and Presenter answers by calling View methods
 * such as play, showError or showNextVideoTeaser.
 */
package dk.tv2.player.mobile.screen

import dk.tv2.player.core.Request
import dk.tv2.player.core.Video
import dk.tv2.player.core.meta.Meta

interface VideoScreenContract {
    interface Presenter {
        /**
         * Hands the presenter the View it will drive.
         */
        fun onViewReady(view: View)
        fun onViewResumed(isPortrait: Boolean)
        fun onViewDestroyed()

        fun onPortrait()
        fun onLandscape()

        fun onVideoSelected(video: Video)

        fun onVideoMetaLoaded(meta: Meta)

        fun onRelatedVideosLoaded(videos: List<Video>)

        fun onPlaybackError(error: Throwable)

        fun onPlaying()

        fun onVideoFinished()

        fun onPlayNextRequested()

        fun onReplayRequested()
    }

    /**
     * This is the contract's own nested interface, not android.view.View.
     */
    interface View {
        fun showProgress()

        fun setFullscreenOn()
        fun setFullscreenOff()
        fun scrollToTop()

        fun showVideoTitle(title: String)
        fun showVideoDescription(description: String)
        fun showRelatedVideos(videos: List<Video>)

        fun showError(message: String)
        fun play(request: Request)
        fun showNextVideoTeaser(video: Video)
        fun hideNextVideoTeaser()
        fun replay()
        fun hideReplayButton()
        fun hideRetryButton()
        fun hidePlayNextImageButton()
    }
}
