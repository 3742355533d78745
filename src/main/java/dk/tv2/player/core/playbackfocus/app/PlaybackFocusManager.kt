/*
 * A single shared object that gives playback focus to one listener at a time. Each request first
 * tells the current holder that it lost focus, then records the new listener and notifies it. A
 * temporary holder leaves the main holder stored, so when the temporary one drops, focus goes back
 * to main through onFocusRegained.
 */
package dk.tv2.player.core.playbackfocus.app

object PlaybackFocusManager {

    private var active: FocusListener? = null

    private var main: FocusListener? = null
    private var temp: FocusListener? = null

    fun requestTempFocus(listener: FocusListener) {
        active?.onFocusLost()

        active = listener
        temp = listener

        listener.onFocusGained()
    }

    fun requestMainFocus(listener: FocusListener) {
        active?.onFocusLost()

        active = listener
        main = listener
        // A main request discards any stored temp, so a later drop by that temp is ignored.
        temp = null

        listener.onFocusGained()
    }

    /**
     * Only the active listener can drop. A main listener that drops while a temp is active stays
     * stored and regains focus when the temp drops.
     */
    fun dropFocus(listener: FocusListener) {
        if (listener == active) {
            temp = null
            active = null

            if (main == listener) {
                main = null
            } else {
                main?.onFocusRegained()
                active = main
            }
        }
    }

    interface FocusListener {
        fun onFocusGained() { }
        fun onFocusLost() { }
        fun onFocusRegained() { }
    }
}
