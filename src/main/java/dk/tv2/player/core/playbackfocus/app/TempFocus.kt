/*
 * Claims temporary playback focus from the shared manager, which keeps the main holder stored and
 * restores it when this one drops. Gain and loss go to the callbacks from the latest request.
 */
package dk.tv2.player.core.playbackfocus.app

class TempFocus(
    private val appFocus: PlaybackFocusManager = PlaybackFocusManager
) : Focus, PlaybackFocusManager.FocusListener {

    private var onGained: () -> Unit = {}
    private var onLost: () -> Unit = {}

    override fun request(onGained: () -> Unit, onLost: () -> Unit) {
        this.onGained = onGained
        this.onLost = onLost

        appFocus.requestTempFocus(this)
    }

    override fun drop() {
        appFocus.dropFocus(this)
    }

    override fun onFocusGained() {
        onGained()
    }

    override fun onFocusLost() {
        onLost()
    }
}
