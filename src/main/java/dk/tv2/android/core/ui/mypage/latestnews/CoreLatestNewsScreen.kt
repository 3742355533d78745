/*
 * Shows the latest news subjects from CoreLatestNewsViewModel.state, each with a switch. The list
 * has a title, a loading or error line while one applies, and then the subject rows, each marked
 * by whether its id is followed. Row clicks and switch clicks both go to onSubjectClick, which
 * flips the follow state.
 */
package dk.tv2.android.core.ui.mypage.latestnews

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dk.tv2.android.core.ui.mypage.composables.CoreMyPageRow
import dk.tv2.android.core.ui.mypage.composables.CoreMyPageSectionTitle

/**
 * The subjects latest news can show, each with a switch that follows it.
 */
@Composable
fun CoreLatestNewsScreen(
    modifier: Modifier = Modifier,
    viewModel: CoreLatestNewsViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    LazyColumn(modifier.fillMaxSize()) {
        item { CoreMyPageSectionTitle(title = "Vis seneste nyt om", modifier = Modifier.padding(16.dp)) }
        when {
            // The status line comes before the subject list. On error the list is empty, so only
            // the message shows.
            state.isLoading -> item { Text("Indlæser...", Modifier.padding(16.dp)) }
            state.isError -> item { Text("Emnerne kunne ikke hentes", Modifier.padding(16.dp)) }
        }
        // Keys are subject ids, so ids must be unique within the list or the lazy list throws.
        items(state.subjects, key = { it.id }) { subject ->
            val isFollowed = subject.id in state.followedSubjectIds
            CoreMyPageRow(title = subject.title, onClick = { viewModel.onSubjectClick(subject) }) {
                Switch(checked = isFollowed, onCheckedChange = { viewModel.onSubjectClick(subject) })
            }
        }
    }
}
