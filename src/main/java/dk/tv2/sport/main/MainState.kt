/*
 * Main screen state. EMPTY starts on tab 0 with no current player and the update snackbar hidden.
 */
package dk.tv2.sport.main

data class MainState(
    val homeTabIndex: Int,
    val currentPlayerId: String,
    val showAutoUpdateSnackbar: Boolean = false,
) {
    companion object {
        val EMPTY = MainState(
            homeTabIndex = 0,
            currentPlayerId = "",
        )
    }
}
