/*
 * Renders the push topics as one scrolling list: a section title, a loading line until the first
 * tag list arrives, then a row per topic. Row tap and switch both go to onTopicClick, and the
 * switch shows only what the repository last emitted.
 */
package dk.tv2.android.core.ui.mypage.notification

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
 * The push topics, each with a switch that follows or leaves it.
 */
@Composable
fun CoreNotificationScreen(
    modifier: Modifier = Modifier,
    viewModel: CoreNotificationViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    LazyColumn(modifier.fillMaxSize()) {
        item { CoreMyPageSectionTitle(title = "Få besked om", modifier = Modifier.padding(16.dp)) }
        if (state.isLoading) item { Text("Indlæser...", Modifier.padding(16.dp)) }
        // Rows are keyed by tag, so LazyColumn throws if the repository lists one tag twice.
        items(state.topics, key = { it.tag }) { topic ->
            CoreMyPageRow(title = topic.title, onClick = { viewModel.onTopicClick(topic) }) {
                // Example: a topic shown off calls setPushTagSelected(tag, true), and its switch
                // turns on only once that change comes back through the state.
                Switch(checked = topic.isSelected, onCheckedChange = { viewModel.onTopicClick(topic) })
            }
        }
    }
}
