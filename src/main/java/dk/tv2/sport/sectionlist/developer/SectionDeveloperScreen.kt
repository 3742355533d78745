/*
 * Draws the developer tool from one SectionDeveloperState and hands every user action back through
 * the callbacks that state carries, so the composables keep no state of their own.
 * SectionDeveloperScreen collects the view model's state and passes it down;
 * SectionDeveloperScreenContent draws any state it is given.
 */
package dk.tv2.sport.sectionlist.developer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

/**
 * The section developer tool: a urn field with clear and paste, and a button that opens the urn.
 */
@Composable
fun SectionDeveloperScreen(onClose: () -> Unit, viewModel: SectionDeveloperViewModel = hiltViewModel()) {
    // Collection pauses while the lifecycle is below started, and each new state recomposes the
    // content.
    val state by viewModel.state.collectAsStateWithLifecycle()
    Surface(modifier = Modifier.fillMaxSize()) {
        Column {
            IconButton(onClick = onClose) { ComposableSingletonsSectionDeveloperScreen.`lambda-1`() }
            SectionDeveloperScreenContent(state)
        }
    }
}

/**
 * The text, error and loading flags all come from state; the caller's modifier applies only to the
 * outer column.
 */
@Composable
fun SectionDeveloperScreenContent(state: SectionDeveloperState, modifier: Modifier = Modifier) {
    val clipboard = LocalClipboardManager.current
    Column(
        modifier = modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Because the field uses a TextFieldValue, cursor and selection round-trip through the
        // view model; isError stays red until the next edit, which clears it.
        OutlinedTextField(
            value = state.searchText,
            onValueChange = state.onTextValueChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Urn") },
            singleLine = true,
            isError = state.isError,
            trailingIcon = {
                IconButton(onClick = state.onClearTextField) { ComposableSingletonsSectionDeveloperScreen.`lambda-1`() }
            },
        )
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // An empty clipboard gives null, so the paste is skipped and the field keeps its text.
            IconButton(onClick = { clipboard.getText()?.let(state.onPasteClick) }) {
                ComposableSingletonsSectionDeveloperScreen.`lambda-2`()
            }
            // Disabled during a resolve so a second tap cannot start a parallel one; the untrimmed
            // text is sent and the view model trims it.
            Button(onClick = { state.onOpenUrlClick(state.searchText.text) }, enabled = !state.isLoading) {
                Text("Åbn")
            }
            if (state.isLoading) {
                CircularProgressIndicator()
            }
        }
        if (state.isError) {
            Text("Urn'en kunne ikke åbnes", color = MaterialTheme.colorScheme.error)
        }
    }
}
