/*
 * Keeps one renderer active and routes states and controls to it. render draws with the selected
 * renderer and remembers the state. setRequirements detaches every renderer, picks the first match
 * or the default, and redraws the remembered state so the newly shown layout is current.
 */
package dk.tv2.player.mobile.controls.renderer

import android.view.ViewGroup
import dk.tv2.player.mobile.controls.ControlsState
import dk.tv2.player.mobile.controls.MobileControls

class RendererSelector(
    private val renders: List<Renderer>,
    private val defaultRenderer: Renderer
) {
    /**
     * Starts on the default, so states rendered before any setRequirements go to the default
     * renderer.
     */
    private var selectedRenderer: Renderer = defaultRenderer
    /**
     * The last rendered state, replayed after a switch; before the first render it is a
     * default-constructed ControlsState.
     */
    private var state : ControlsState = ControlsState()

    fun render(newState: ControlsState) {
        selectedRenderer.render(newState)
        state = newState
    }

    fun setControls(controls: MobileControls) {
        defaultRenderer.setControls(controls)
        renders.forEach {
            // Renderer is not a data class, so this compares references and skips the default only
            // if that same instance is also listed.
            if (it != defaultRenderer) {
                it.setControls(controls)
            }
        }
    }

    fun setRequirements(requirements: RenderRequirements) {
        defaultRenderer.detach()
        renders.forEach {
            it.detach()
        }

        selectedRenderer = getRenderer(requirements)
        selectedRenderer.render(state)
    }

    /**
     * The first match wins. With default(), (Vod, NonFullscreen, Controls) matches nothing listed
     * and falls back to vodControls, as does any uncovered combination.
     */
    private fun getRenderer(requirements: RenderRequirements): Renderer =
        renders.firstOrNull {
            it.canHandle(requirements)
        } ?: defaultRenderer

    companion object {
        /**
         * vodControls is kept out of the list and is reached only through the getRenderer
         * fallback.
         */
        fun default(controlsContainer: ViewGroup) =
            RendererSelector(
                listOf(
                    Renderer.fullscreenVodControls(controlsContainer),
                    Renderer.fullscreenVodEpisodes(controlsContainer),
                    Renderer.fullscreenVodNext(controlsContainer),
                    Renderer.vodNextVideo(controlsContainer),
                    Renderer.live(controlsContainer),
                    Renderer.fullscreenLive(controlsContainer),
                    Renderer.fullscreenLiveEpisodes(controlsContainer)
                ),
                Renderer.vodControls(controlsContainer)
            )
    }
}
