/*
 * Shows a poll from LivePollViewModel as vote buttons until the reader picks one, then as each
 * option's share of the total votes.
 */
package dk.tv2.android.core.editorial.ui.article.articleviews.livepoll

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

/** A poll in an article: its options to vote for, then each option's share of the votes. */
@Composable
fun LivePollView(
    pollId: String,
    modifier: Modifier = Modifier,
    viewModel: LivePollViewModel = hiltViewModel(key = "poll $pollId"),
) {
    LaunchedEffect(pollId) { viewModel.load(pollId) }
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Nothing is drawn until the poll has loaded.
    val poll = state.poll ?: return
    val options = poll.options.orEmpty()
    // Clamped to at least 1, so a poll with no votes yet shows 0 % for each option rather than
    // dividing by zero.
    val total = options.sumOf { it.votes }.coerceAtLeast(1)
    Column(modifier.padding(vertical = 8.dp)) {
        Text(poll.question, style = MaterialTheme.typography.titleMedium)
        // Whether buttons or results are shown depends on the whole state, not on each option.
        // Once a vote is recorded, every option shows its share, using the old counts until the
        // vote's answer replaces the poll.
        options.forEach { option ->
            if (state.votedOptionId == null) {
                OutlinedButton(onClick = { viewModel.onVote(option.id) }, modifier = Modifier.fillMaxWidth()) { Text(option.text) }
            } else {
                // Integer division rounds down, so the shares can add up to less than 100: votes
                // of 1, 1 and 1 give 33 % each.
                Text("${option.text}: ${option.votes * 100 / total} %", modifier = Modifier.padding(vertical = 4.dp))
            }
        }
    }
}
