/*
 * Shows a notification-permission dialog whose primary action closes it and opens the app's
 * settings screen, and whose secondary action shows the rationale as a short toast before closing.
 */
package dk.tv2.sport.ui.shared

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import dk.tv2.android.core.common.activity.openAppSettingsScreen
import dk.tv2.android.core.designsystem.custom.dialog.PermissionDialog
import dk.tv2.sport.R

@Composable
fun ShowPermissionDialog(showPermissionDialog: (Boolean) -> Unit) {
    val context = LocalContext.current

    // Both callbacks are remembered with the callback and context as keys, so PermissionDialog
    // receives the same lambda instances across recompositions until either key changes.
    val actionPrimary = remember(showPermissionDialog, context) {
        {
            showPermissionDialog(false)
            context.openAppSettingsScreen()
        }
    }

    val actionSecondary = remember(showPermissionDialog, context) {
        {
            // The toast reuses the same rationale string that the dialog shows as its body text.
            Toast.makeText(
                context,
                context.getString(R.string.broadcast_schedule_notification_permission_rationale),
                Toast.LENGTH_SHORT
            ).show()
            showPermissionDialog(false)
        }
    }

    PermissionDialog(
        actionPrimary,
        actionSecondary,
        stringResource(id = R.string.reminder_notification_permission_rationale_title),
        stringResource(id = R.string.broadcast_schedule_notification_permission_rationale)
    )
}
