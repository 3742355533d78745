/*
 * Tracks the video screen's state and tells a passive view what to show. A view is attached in
 * onViewReady and detached in onViewDestroyed; calls through the stored view use ?. so events
 * arriving after detach are dropped. The first non-empty related list is kept, and getNext picks
 * the entry after currentVideo, wrapping to the first. Both the end-of-video teaser and "play
 * next" use it. open() resets the controls, shows progress and titles, then starts playback.
 */
package dk.tv2.player.mobile.screen

import dk.tv2.player.core.Video
import dk.tv2.player.core.meta.Meta
import dk.tv2.player.mobile.utils.getNext

internal class VideoScreenPresenter : VideoScreenContract.Presenter {

    private var view: VideoScreenContract.View? = null
    private val videos : MutableList<Video> = mutableListOf()
    /**
     * Null until open() runs; getNext(null) finds index -1 and returns the first related video.
     */
    private var currentVideo : Video? = null

    override fun onViewReady(view: VideoScreenContract.View) {
        this.view = view
        view.showProgress()
    }

    override fun onViewDestroyed() {
        view = null
    }

    override fun onRelatedVideosLoaded(videos: List<Video>) {
        // Only the first non-empty list is stored and shown; later loads are ignored even if they
        // differ.
        if(this.videos.isEmpty()) {
            if(videos.isNotEmpty()) {
                this.videos.addAll(videos)
                view?.showRelatedVideos(videos)
            }
        }
    }

    override fun onVideoSelected(video : Video) {
        open(video)
    }

    override fun onLandscape() {
        view?.setFullscreenOn()
    }

    override fun onPortrait() {
        view?.setFullscreenOff()
    }

    override fun onViewResumed(isPortrait: Boolean) {
        if(isPortrait) {
            view?.setFullscreenOff()
        } else {
            view?.setFullscreenOn()
        }
    }

    override fun onPlaying() {
        view?.hideNextVideoTeaser()
    }

    override fun onVideoFinished() {
        if(videos.isNotEmpty()) {
            // With videos [A, B, C] and current C, the teaser offers A. With no current video it
            // also offers A.
            videos.getNext(currentVideo)?.let {
                view?.showNextVideoTeaser(it)
            }
        }
    }

    override fun onPlayNextRequested() {
        if(videos.isNotEmpty()) {
            videos.getNext(currentVideo)?.let {
                open(it)
            }
        }
    }

    override fun onReplayRequested() {
        view?.hideNextVideoTeaser()
        view?.hidePlayNextImageButton()
        view?.replay()
    }

    override fun onPlaybackError(error: Throwable) {
        view?.hidePlayNextImageButton()
        view?.hideReplayButton()

        // A null message becomes the text "null" through toString().
        view?.showError(error.message.toString())
    }

    override fun onVideoMetaLoaded(meta: Meta) {
        view?.showVideoTitle(meta.title)
        view?.showVideoDescription(meta.subtitle)
    }

    /**
     * currentVideo is set first so later teaser and play-next lookups start from this video. An
     * empty title or subtitle is not sent, so the view keeps its previous text until
     * onVideoMetaLoaded supplies one.
     */
    private fun open(video : Video) {
        currentVideo = video

        view?.hidePlayNextImageButton()
        view?.hideReplayButton()

        view?.showProgress()
        view?.scrollToTop()
        view?.hideRetryButton()

        if(video.meta.title.isNotEmpty()) {
            view?.showVideoTitle(video.meta.title)
        }

        if(video.meta.subtitle.isNotEmpty()) {
            view?.showVideoDescription(video.meta.subtitle)
        }

        view?.play(video.request)
    }
}
