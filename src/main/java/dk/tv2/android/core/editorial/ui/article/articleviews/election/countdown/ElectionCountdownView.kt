/*
 * Shows a countdown text that ElectionCountdownViewModel updates each second.
 */
package dk.tv2.android.core.editorial.ui.article.articleviews.election.countdown

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

/** The days, hours, minutes and seconds left until a moment in an article. */
@Composable
fun ElectionCountdownView(
    until: String,
    modifier: Modifier = Modifier,
    viewModel: ElectionCountdownViewModel = hiltViewModel(key = "countdown $until"),
) {
    // Keyed on until, so start runs again only when the target changes; start itself cancels the
    // ticker it started before.
    LaunchedEffect(until) { viewModel.start(until) }
    val remaining by viewModel.remaining.collectAsStateWithLifecycle()
    // Null means nothing has been published yet, such as before the first tick or for an
    // unparseable time, and then nothing is drawn.
    val seconds = remaining?.seconds ?: return
    // For example, 93,784 seconds gives 1 day (93,784 / 86,400), 2 hours (7,384 / 3,600), 3
    // minutes and 4 seconds, shown as "1 dage 02:03:04".
    Text(
        "%d dage %02d:%02d:%02d".format(seconds / 86_400, seconds % 86_400 / 3_600, seconds % 3_600 / 60, seconds % 60),
        style = MaterialTheme.typography.headlineSmall,
        modifier = modifier.padding(vertical = 8.dp),
    )
}
