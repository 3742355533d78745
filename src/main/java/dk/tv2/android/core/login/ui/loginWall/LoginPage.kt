/*
 * Draws the login wall as one centred column of heading, explanation and full-width button; it
 * holds no state, so when it shows and what onLogin does are up to the caller.
 */
package dk.tv2.android.core.login.ui.loginWall

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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
import dk.tv2.android.core.designsystem.widget.FontSize
import dk.tv2.android.core.designsystem.widget.TV2Text
import dk.tv2.android.core.designsystem.widget.TV2TextStyle

/** The login wall shown to a user who is not logged in; the button calls onLogin. */
@Composable
fun LoginPage(onLogin: () -> Unit, modifier: Modifier = Modifier) {
    // The custom scheme from the theme gives the surface, button and text colours used below.
    val colors = MaterialTheme.TV2ColorScheme
    // Background comes before padding in the chain, so the surface colour also fills the 32 dp
    // margin around the content.
    Column(
        modifier = modifier.fillMaxSize().background(colors.surfacePrimary).padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TV2Text("Log ind for at fortsætte", TV2TextStyle.Heading(FontSize.Large), textAlign = TextAlign.Center)
        TV2Text(
            "Med en profil får du nyheder, resultater og påmindelser om dine kampe.",
            TV2TextStyle.Body(FontSize.Medium),
            modifier = Modifier.padding(top = 12.dp),
            color = colors.contentSecondary,
            textAlign = TextAlign.Center,
        )
        // The top padding sits outside the button's shape, so it shows as a 32 dp gap above the
        // button; the texts and label are fixed Danish strings, not resources.
        Button(
            onClick = onLogin,
            modifier = Modifier.fillMaxWidth().padding(top = 32.dp),
            colors = ButtonDefaults.buttonColors(containerColor = colors.buttonBackground, contentColor = colors.contentContrast),
        ) { Text("Log ind") }
    }
}
