/*
 * Draws election results that ElectionWidgetViewModel loads and refreshes. The view starts the
 * load, collects the result and lays out one row per party.
 */
package dk.tv2.android.core.editorial.ui.article.articleviews.election.widget

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

/** An election's results in an article: each party with its share, as text and as a bar. */
@Composable
fun ElectionWidgetView(
    electionId: String,
    modifier: Modifier = Modifier,
    viewModel: ElectionWidgetViewModel = hiltViewModel(key = "election $electionId"),
) {
    LaunchedEffect(electionId) { viewModel.load(electionId) }
    val result by viewModel.result.collectAsStateWithLifecycle()
    // Nothing is drawn until a fetch succeeds. Later failed fetches keep the last good result.
    val election = result ?: return
    Column(modifier.padding(vertical = 8.dp)) {
        Text(election.title, style = MaterialTheme.typography.titleMedium)
        // A null party list shows only the title.
        election.parties.orEmpty().forEach { party ->
            Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(vertical = 2.dp)) {
                // Both children have weight 1, so the text and the bar split the row evenly. The
                // share is shown with one decimal: 23.456 becomes 23.5 when the locale uses a
                // point as separator.
                Text("${party.name} ${"%.1f".format(party.percent)} %", modifier = Modifier.weight(1f))
                // The percentage is scaled to the 0 to 1 range of the bar: 23.5 becomes 0.235.
                LinearProgressIndicator(progress = { (party.percent / 100).toFloat() }, modifier = Modifier.weight(1f))
            }
        }
    }
}
