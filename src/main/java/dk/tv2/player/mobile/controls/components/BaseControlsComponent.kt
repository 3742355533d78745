/*
 * Base for controls components that keeps a weak handle to the bound view and the last rendered
 * ControlsState. bind stores the view before calling bindView, so subclasses can read
 * containerView there. render passes the new state to renderState before saving it, so subclasses
 * can compare it against the previous state and skip unchanged fields.
 */
package dk.tv2.player.mobile.controls.components

import android.view.View
import dk.tv2.player.mobile.controls.ControlsState
import dk.tv2.player.mobile.controls.MobileControls
import java.lang.ref.WeakReference

abstract class BaseControlsComponent : ControlsComponent {
    /**
     * Held weakly so the component never keeps a view alive; containerView throws once it is
     * collected.
     */
    private var reference = WeakReference<View>(null)
    protected var state: ControlsState = ControlsState()

    override val containerView: View
        get() = reference.get()!!

    override fun bind(view: View?, controls: MobileControls) {
        reference = WeakReference(view)
        bindView(view, controls)
    }

    override fun render(newState: ControlsState) {
        renderState(newState)
        state = newState
    }

    override fun detach() {
        // Re-renders the current state with cast marked unavailable, so components tracking that
        // flag react to it.
        render(state.copy(isCastAvailable = false))
    }

    protected abstract fun bindView(view: View?, controls: MobileControls)
    protected abstract fun renderState(newState: ControlsState)
}
