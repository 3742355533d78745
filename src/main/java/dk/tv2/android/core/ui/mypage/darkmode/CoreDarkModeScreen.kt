/*
 * Shows the dark mode screen: a back button and title, then one of two bodies picked by
 * CoreDarkModeViewModel.isLoggedIn. The logged-in body lists every UiMode as a radio button bound
 * to LoginDarkModeLoggedInViewModel. The other body offers login and registration through
 * LoginDarkModeNotLoggedInViewModel. Each body fetches its view model from the nearest
 * ViewModelStoreOwner on first composition, so the instance outlives the body switching away and
 * back.
 */
package dk.tv2.android.core.ui.mypage.darkmode

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dk.tv2.android.core.common.activity.findActivity
import dk.tv2.android.core.designsystem.custom.resources.uimode.UiMode
import dk.tv2.android.core.ui.login.darkmode.loggedin.LoginDarkModeLoggedInViewModel
import dk.tv2.android.core.ui.login.darkmode.notloggedin.LoginDarkModeNotLoggedInViewModel
import dk.tv2.android.core.ui.mypage.composables.CoreMyPageSectionTitle

/**
 * Dark mode: a logged-in user chooses light, dark or the system's mode; any other is offered to
 * log in first.
 */
@Composable
fun CoreDarkModeScreen(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: CoreDarkModeViewModel = hiltViewModel(),
) {
    val isLoggedIn by viewModel.isLoggedIn.collectAsStateWithLifecycle()
    Surface(modifier.fillMaxSize()) {
        Column(Modifier.padding(16.dp)) {
            TextButton(onClick = onBack) { Text("Tilbage") }
            CoreMyPageSectionTitle(title = "Mørk tilstand", modifier = Modifier.padding(vertical = 8.dp))
            // A change in login state swaps the body on recomposition; nothing else here reacts to
            // logging in.
            if (isLoggedIn) LoggedInContent() else NotLoggedInContent()
        }
    }
}

@Composable
private fun LoggedInContent(viewModel: LoginDarkModeLoggedInViewModel = hiltViewModel()) {
    val uiMode by viewModel.uiMode.collectAsStateWithLifecycle()
    // There is one row per UiMode, in declaration order. The when below has no else, so a new
    // UiMode fails to compile until it gets a label.
    UiMode.entries.forEach { mode ->
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The radio selection moves only after the store emits the new mode, not on the click
            // itself.
            RadioButton(selected = mode == uiMode, onClick = { viewModel.onUiModeClick(mode) })
            Text(
                when (mode) {
                    UiMode.LIGHT -> "Lys"
                    UiMode.DARK -> "Mørk"
                    UiMode.SYSTEM -> "Følg telefonen"
                },
            )
        }
    }
}

@Composable
private fun NotLoggedInContent(viewModel: LoginDarkModeNotLoggedInViewModel = hiltViewModel()) {
    val activity = LocalContext.current.findActivity()
    Text("Log ind for at bruge mørk tilstand", Modifier.padding(vertical = 8.dp))
    // The login callbacks are empty, so after a login this screen changes only through isLoggedIn.
    Button(onClick = { viewModel.onLoginClick(activity) }) { Text("Log ind") }
    TextButton(onClick = { viewModel.onRegisterClick(activity) }) { Text("Opret profil") }
}
