/*
 * Connects the Focus contract to the shared PlaybackFocusManager as the main focus holder, and
 * passes gain, loss and regain notices on to the callbacks from the latest request.
 */
package dk.tv2.player.core.playbackfocus.app

class MainFocus(
    private val appFocus: PlaybackFocusManager = PlaybackFocusManager
) : Focus, PlaybackFocusManager.FocusListener {

    private var onGained: () -> Unit = {}
    private var onLost: () -> Unit = {}

    override fun request(onGained: () -> Unit, onLost: () -> Unit) {
        this.onGained = onGained
        this.onLost = onLost

        // The callbacks are stored first because the manager calls onFocusGained synchronously
        // inside this call.
        appFocus.requestMainFocus(this)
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

    override fun onFocusRegained() {
        onGained()
    }
}
