package dk.tv2.player.mobile.controls.fullscreen

/**
 * Wraps a FullscreenTransition that can be replaced. Each start or stop runs the current
 * transition first and then notifies the listeners in the order they were registered; addListener
 * ignores a listener that is already present.
 */
class FullscreenTransitionController(var transition: FullscreenTransition) : FullscreenTransition {
    private val listeners = mutableListOf<FullscreenListener>()

    override fun startFullscreen() {
        transition.startFullscreen()
        listeners.forEach {
            it.onFullscreenOn()
        }
    }

    override fun stopFullscreen() {
        transition.stopFullscreen()
        listeners.forEach {
            it.onFullscreenOff()
        }
    }

    fun addListener(listener: FullscreenListener) {
        if (listener !in listeners) listeners.add(listener)
    }

    fun removeListener(listener: FullscreenListener) {
        listeners.remove(listener)
    }

}
