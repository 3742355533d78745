/*
 * Lets the user write feedback and hands the text to the system share sheet through
 * launchTextShareSheet. The draft lives only in saveable composition state and is not stored
 * anywhere else. Send stays disabled while the draft is blank.
 */
package dk.tv2.android.core.ui.mypage.feedback

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import dk.tv2.android.core.common.sharesheet.launchTextShareSheet

/**
 * Lets the user write feedback and send it with an app of their choice from the share sheet.
 */
@Composable
fun CoreFeedbackScreen(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // rememberSaveable restores the draft after rotation or process recreation, and the draft
    // starts empty on each new visit.
    var text by rememberSaveable { mutableStateOf("") }
    Surface(modifier.fillMaxSize()) {
        Column(Modifier.padding(16.dp)) {
            TextButton(onClick = onBack) { Text("Tilbage") }
            Text("Giv feedback", style = MaterialTheme.typography.headlineSmall)
            // minLines = 5 sets the field's starting height.
            OutlinedTextField(
                value = text,
                onValueChange = { text = it },
                label = { Text("Din feedback") },
                modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
                minLines = 5,
            )
            // isNotBlank disables Send for text made only of spaces or newlines; the text is
            // shared untrimmed.
            Button(onClick = { context.launchTextShareSheet(text) }, enabled = text.isNotBlank()) { Text("Send") }
        }
    }
}
