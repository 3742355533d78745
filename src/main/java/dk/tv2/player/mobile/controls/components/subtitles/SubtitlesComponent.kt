/*
 * Controls the subtitles button: it is shown or hidden by availability, marked selected when
 * subtitles are enabled, and a tap toggles subtitles through the controls. Unlike the sibling
 * components, it finds the button in the view passed to bindView and keeps it only through a
 * WeakReference, so every access goes through the subtitlesButton getter.
 */
package dk.tv2.player.mobile.controls.components.subtitles

import android.view.View
import dk.tv2.player.mobile.R
import dk.tv2.player.mobile.controls.ControlsState
import dk.tv2.player.mobile.controls.MobileControls
import dk.tv2.player.mobile.controls.components.BaseControlsComponent
import dk.tv2.player.mobile.controls.hide
import dk.tv2.player.mobile.controls.show
import java.lang.ref.WeakReference

internal class SubtitlesComponent : BaseControlsComponent() {
    /**
     * A weak reference does not keep the button alive. Once the view is collected, subtitlesButton
     * returns null and the optional calls on it do nothing.
     */
    private var ref: WeakReference<View?> = WeakReference(null)
    private val subtitlesButton: View?
        get() = ref.get()

    override fun bindView(view: View?, controls: MobileControls) {
        // Each bindView replaces the reference, so only the most recently bound button is updated
        // afterwards.
        ref = WeakReference(view?.findViewById(R.id.subtitlesButton))
        // The listener is attached before the two state setters paint the current state.
        bindSubtitlesButton(subtitlesButton, controls)
        setSubtitlesAvailable(state)
        setSubtitlesEnabled(state)
    }

    override fun renderState(newState: ControlsState) {
        // Availability and enabled state are handled separately, so only the flag that changed
        // triggers an update.
        if (newState.isSubtitlesAvailable != state.isSubtitlesAvailable) {
            setSubtitlesAvailable(newState)
        }

        if (newState.isSubtitlesEnabled != state.isSubtitlesEnabled) {
            setSubtitlesEnabled(newState)
        }
    }

    private fun setSubtitlesAvailable(state: ControlsState) {
        if (state.isSubtitlesAvailable) {
            subtitlesButton.show()
        } else {
            subtitlesButton.hide()
        }
    }

    private fun setSubtitlesEnabled(state: ControlsState) {
        subtitlesButton?.isSelected = state.isSubtitlesEnabled
    }

    private fun bindSubtitlesButton(view: View?, controls: MobileControls) {
        view?.setOnClickListener {
            controls.showControls()
            // state is read at tap time, so the tap turns subtitles off when they are enabled and
            // on otherwise.
            when (state.isSubtitlesEnabled) {
                true -> controls.disableSubtitles()
                false -> controls.enableSubtitles()
            }
        }
    }
}
