/*
 * Decides what a notification click does, based on the notification permission. When the
 * permission is granted, the click goes to the caller's handler. When a rationale is due, the
 * dialog callback opens the app's dialog. Otherwise the system permission request is launched.
 */
package dk.tv2.sport.broadcastschedule

import android.os.Build
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.shouldShowRationale

@OptIn(ExperimentalPermissionsApi::class)
class NotificationClickCallback(
    private val notificationPermission: PermissionState,
    private val onNotificationClicked: () -> Unit,
    private val showPermissionDialog: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Notifications only need a runtime grant from Android 13 (TIRAMISU) onward, so older
        // versions skip the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            when {
                notificationPermission.status.isGranted -> onNotificationClicked()
                // A rationale is due after an earlier denial, so the app shows its own dialog
                // instead of asking again.
                notificationPermission.status.shouldShowRationale -> showPermissionDialog(true)
                else -> notificationPermission.launchPermissionRequest()
            }
        } else {
            onNotificationClicked()
        }
    }
}
