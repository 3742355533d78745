/*
 * Adapts the permission dialog's visibility flag to a (Boolean) -> Unit callback; each call
 * overwrites the Compose state.
 */
package dk.tv2.sport.broadcastschedule

import androidx.compose.runtime.MutableState

class DialogVisibilityListener(
    private val showPermissionDialog: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        showPermissionDialog.value = visible
    }
}
