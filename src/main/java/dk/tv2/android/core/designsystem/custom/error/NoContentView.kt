/*
 * Shows a full-screen error state: a centred message in the secondary content colour and a retry
 * button that calls reload. The button uses the scheme's buttonBackground with contentContrast
 * text instead of Material's default button colours.
 */
package dk.tv2.android.core.designsystem.custom.error

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import dk.tv2.android.core.designsystem.TV2ColorScheme

/** Shown when content could not be loaded; the button calls reload. */
@Composable
fun NoContentView(modifier: Modifier = Modifier, reload: () -> Unit) {
    // Fills the space it is given and insets everything by 24dp, so long messages wrap inside the
    // padding.
    Column(
        modifier = modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            "Indholdet kunne ikke hentes",
            color = MaterialTheme.TV2ColorScheme.contentSecondary,
            textAlign = TextAlign.Center,
        )
        // The 16dp top padding sits outside the button and keeps it apart from the message.
        Button(
            onClick = reload,
            modifier = Modifier.padding(top = 16.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.TV2ColorScheme.buttonBackground,
                contentColor = MaterialTheme.TV2ColorScheme.contentContrast,
            ),
        ) { Text("Prøv igen") }
    }
}
