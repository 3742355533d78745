/*
 * Shows the reel list for a data context. A keyed effect asks the view model to load whenever the
 * data context or reel id changes. The collected state then picks between a loading text, an error
 * text and the list. A second effect scrolls the list to the state's selected position once reels
 * exist, and the row at that position gets the primary container background.
 */
package dk.tv2.android.core.ui.reellist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dk.tv2.android.core.common.util.AppIdentifier
import dk.tv2.android.core.editorial.ui.reellist.CoreReelListViewModel

/**
 * The reels of dataContext, scrolled to the one whose video id selectedIndex gives, which is
 * marked. appIdentifier and navigationSource say where the reels were opened from.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun CoreReelListScreen(
    appIdentifier: AppIdentifier,
    navigationSource: String,
    onBack: () -> Unit,
    selectedIndex: String?,
    dataContext: String?,
    modifier: Modifier = Modifier,
    viewModel: CoreReelListViewModel = hiltViewModel(),
) {
    // Keyed on both inputs, so recomposing with the same values does not reload, while a changed
    // data context or reel id restarts the effect and calls load again.
    LaunchedEffect(dataContext, selectedIndex) { viewModel.load(dataContext, selectedIndex) }
    val state by viewModel.state.collectAsStateWithLifecycle()
    val listState = rememberLazyListState()
    // Reruns whenever the reels or the selected position change. It is skipped on an empty list,
    // which has no item to scroll to; with selectedIndex 3 on ten reels, it scrolls to the fourth
    // reel.
    LaunchedEffect(state.reels, state.selectedIndex) {
        if (state.reels.isNotEmpty()) listState.scrollToItem(state.selectedIndex)
    }
    Surface(modifier.fillMaxSize()) {
        Column {
            TextButton(onClick = onBack) { Text("Tilbage") }
            when {
                // Loading is tested before the error, so the list shows only when neither flag is
                // set.
                state.isLoading -> Text("Indlæser...", Modifier.padding(16.dp))
                state.isError -> Text("Videoerne kunne ikke hentes", Modifier.padding(16.dp))
                else -> LazyColumn(state = listState) {
                    itemsIndexed(state.reels) { index, reel ->
                        val rowModifier = Modifier.fillMaxWidth()
                        Text(
                            reel.title.orEmpty(),
                            style = MaterialTheme.typography.titleMedium,
                            modifier = (if (index == state.selectedIndex) rowModifier.background(MaterialTheme.colorScheme.primaryContainer) else rowModifier)
                                .padding(16.dp),
                        )
                    }
                }
            }
        }
    }
}
