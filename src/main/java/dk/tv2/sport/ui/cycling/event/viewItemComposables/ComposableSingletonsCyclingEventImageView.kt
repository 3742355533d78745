/*
 * Holds one shared composable lambda that draws nothing, for empty content slots.
 */
package dk.tv2.sport.ui.cycling.event.viewItemComposables

import androidx.compose.runtime.Composable

object ComposableSingletonsCyclingEventImageView {
    // Empty content slot
    internal val `lambda$169670511`: @Composable () -> Unit = {
    }
}
