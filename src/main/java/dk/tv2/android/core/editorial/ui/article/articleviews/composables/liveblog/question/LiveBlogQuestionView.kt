/*
 * Renders a question form for one live blog and hands sending to LiveBlogQuestionViewModel. The
 * form reads that view model's sendState to replace itself with a confirmation once sent, to show
 * an error line after a failure, and to disable the button while a send runs. The key "question
 * $liveBlogId" gives each live blog its own view model in the store.
 */
package dk.tv2.android.core.editorial.ui.article.articleviews.composables.liveblog.question

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

/** Lets the reader ask the live blog's writers a question. */
@Composable
fun LiveBlogQuestionView(
    liveBlogId: String,
    modifier: Modifier = Modifier,
    viewModel: LiveBlogQuestionViewModel = hiltViewModel(key = "question $liveBlogId"),
) {
    val sendState by viewModel.sendState.collectAsStateWithLifecycle()
    // rememberSaveable keeps the draft across configuration changes and process recreation. The
    // text is not cleared after a failure, so the reader can simply send again.
    var text by rememberSaveable { mutableStateOf("") }
    Column(modifier.padding(vertical = 8.dp)) {
        if (sendState == QuestionSendState.SENT) {
            Text("Tak for dit spørgsmål")
            // Returning from the Column hides the form for good, because the view model has no
            // path back out of SENT.
            return@Column
        }
        OutlinedTextField(value = text, onValueChange = { text = it }, label = { Text("Stil et spørgsmål") }, modifier = Modifier.fillMaxWidth())
        if (sendState == QuestionSendState.FAILED) Text("Spørgsmålet kunne ikke sendes")
        // The button is off for blank text or a send in flight. onSend checks the same two
        // conditions, so a second tap before recomposition still sends only once.
        Button(onClick = { viewModel.onSend(liveBlogId, text) }, enabled = text.isNotBlank() && sendState != QuestionSendState.SENDING) { Text("Send") }
    }
}
