package dk.tv2.android.core.ui.navigation

/**
 * event is the navigation request waiting for the app, null when none is.
 */
data class CoreNavigationUiState(
    val event: CoreNavigationState? = null,
)
