/*
 * Turns player events into the states of a MobilePlayerView's retry button and progress indicator.
 * Buffering events show the progress indicator, and a playback error shows the retry button.
 * Playing, paused, ad playing and completed events hide both.
 */
package dk.tv2.player.mobile.embedded

import dk.tv2.player.core.promoter.PlayerErrorException
import dk.tv2.player.core.promoter.PlayerListener
import dk.tv2.player.mobile.utils.hide
import dk.tv2.player.mobile.utils.show
import java.lang.ref.WeakReference

class MobilePlayerComponentsHandler(mobilePlayerView: MobilePlayerView): PlayerListener {
    /**
     * Held weakly so this listener does not keep the view alive; once the view is collected, every
     * callback does nothing.
     */
    private val reference = WeakReference(mobilePlayerView)
    private fun getView() = reference.get()

    override fun onVideoBuffering() {
        getView()?.getRetryButton()?.hide()
        getView()?.showProgress()
    }

    override fun onAdBuffering() {
        getView()?.getRetryButton()?.hide()
        getView()?.showProgress()
    }

    override fun onVideoPlaying() {
        getView()?.getRetryButton()?.hide()
        getView()?.hideProgress()
    }

    override fun onVideoPaused() {
        getView()?.getRetryButton()?.hide()
        getView()?.hideProgress()
    }

    override fun onAdPlaying() {
        getView()?.getRetryButton()?.hide()
        getView()?.hideProgress()
    }

    /**
     * The only event that reveals the retry button; MobilePlayerView.retry hides it again.
     */
    override fun onPlaybackError(error: PlayerErrorException) {
        getView()?.getRetryButton()?.show()
        getView()?.hideProgress()
    }

    override fun onVideoCompleted() {
        getView()?.getRetryButton()?.hide()
        getView()?.hideProgress()
    }
}
