/*
 * Lets the user pick the list a widget shows, drawing the view model's state: a back button, a
 * heading, loading text, one radio row per option and a done button. The screen does not load
 * options itself. They appear after the view model's onRefresh with the widget id, which also sets
 * the id that onSave needs. Tapping a row or its radio both call onOptionClick. appIdentifier is
 * accepted but not read.
 */
package dk.tv2.android.core.editorial.ui.widget.teaser.configuration

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dk.tv2.android.core.common.util.AppIdentifier

/**
 * Lets the user pick the list a new home-screen widget shows; "Færdig" keeps the choice and calls
 * onDone. appIdentifier names the app the widget belongs to.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun TeaserHomeScreenWidgetConfigurationScreen(
    viewModel: TeaserHomeScreenWidgetConfigurationViewModel,
    appIdentifier: AppIdentifier,
    onNavigateBack: () -> Unit,
    onDone: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    Surface(modifier.fillMaxSize()) {
        Column(Modifier.padding(16.dp)) {
            TextButton(onClick = onNavigateBack) { Text("Tilbage") }
            Text("Vælg hvad widgeten skal vise", style = MaterialTheme.typography.titleLarge)
            // The loading text sits above the list, which stays empty until the options arrive.
            if (state.isLoading) Text("Indlæser...", Modifier.padding(vertical = 8.dp))
            // weight(1f) gives the list the height left over, so the done button stays on screen
            // below it.
            LazyColumn(Modifier.weight(1f)) {
                // Rows are keyed by urn, which must be unique within the list; the subject urns
                // differ by subject id.
                items(state.options, key = { it.urn }) { option ->
                    Row(
                        Modifier.fillMaxWidth().clickable { viewModel.onOptionClick(option) }.padding(vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // selectedUrn starts as the widget's saved urn, or the latest news by
                        // default, so the current choice shows as checked.
                        RadioButton(selected = option.urn == state.selectedUrn, onClick = { viewModel.onOptionClick(option) })
                        Text(option.title)
                    }
                }
            }
            // onSave returns false when no widget id has been set; the screen then stays open and
            // onDone is not called.
            Button(onClick = { if (viewModel.onSave()) onDone() }, modifier = Modifier.fillMaxWidth()) { Text("Færdig") }
        }
    }
}
