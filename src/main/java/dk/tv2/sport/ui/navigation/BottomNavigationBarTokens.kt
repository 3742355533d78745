/*
 * Holds fixed sizes for the bottom navigation bar, with a container height of 80 dp.
 */
package dk.tv2.sport.ui.navigation

import androidx.compose.ui.unit.dp

object BottomNavigationBarTokens {
    val ContainerHeight = 80.dp
}
