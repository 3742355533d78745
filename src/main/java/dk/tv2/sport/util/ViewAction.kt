/*
 * Defines the shared action types that screens emit: notification toggles keyed by push tag,
 * tournament link clicks, page navigation, permission dialog visibility, SSE connect and
 * disconnect, and back.
 */
package dk.tv2.sport.util

/**
 * Not sealed, since screens in other packages add their own actions (CyclingEventAction).
 */
interface ViewAction {
    /**
     * Data classes compare by value, so two actions with the same pushtag and isSelected are
     * equal.
     */
    data class SetTournamentNotificationAction(
        val pushtag: String,
        val isSelected: Boolean
    ) : ViewAction

    data class SetMatchNotificationAction(
        val pushtag: String,
        val isSelected: Boolean
    ) : ViewAction

    data class OnTournamentLinkClicked(val urn: String) : ViewAction

    data class NavigationHeaderClicked(val pageIndex: Int) : ViewAction
    data class SubPageSelected(val pageIndex: Int) : ViewAction
    data class ChangePermissionDialogVisibility(val visible: Boolean) : ViewAction

    /**
     * These data objects carry no payload, and each has only one instance.
     */
    data object ConnectSSE : ViewAction
    data object DisConnectSSE : ViewAction

    data object BackClicked : ViewAction
}
