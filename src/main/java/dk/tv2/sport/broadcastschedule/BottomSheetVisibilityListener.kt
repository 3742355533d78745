/*
 * Adapts the bottom sheet's open flag to a (Boolean) -> Unit callback; each call overwrites the
 * Compose state.
 */
package dk.tv2.sport.broadcastschedule

import androidx.compose.runtime.MutableState

class BottomSheetVisibilityListener(
    private val openModalBottomSheet: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        openModalBottomSheet.value = visible
    }
}
