package dk.tv2.android.core.designsystem.custom.dialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/**
 * Asks the user to allow a permission in the system settings. Dismissing it counts as declining.
 */
@Composable
fun PermissionDialog(
    onOpenSettings: () -> Unit,
    onShowRationale: () -> Unit,
    title: String,
    body: String,
) {
    AlertDialog(
        onDismissRequest = onShowRationale,
        title = { Text(title) },
        text = { Text(body) },
        confirmButton = { TextButton(onClick = onOpenSettings) { Text("Åbn indstillinger") } },
        dismissButton = { TextButton(onClick = onShowRationale) { Text("Ikke nu") } },
    )
}
