/*
 * Renders a tournament's result list as a navigation header built from the matches, followed by
 * items from the view model's state. That state is collected with lifecycle awareness and passed
 * to ResultListContent, which draws the permission dialog and the content items. Every content
 * action goes to the view model, and event selections also reach the caller's onAction. Resume and
 * pause events connect and disconnect the view model's SSE stream.
 */
package dk.tv2.sport.ui.shared.resultlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dk.tv2.android.core.sharedsport.domain.entity.results.TournamentUpcomingMatches
import dk.tv2.sport.ui.NavigationHeaderView
import dk.tv2.sport.ui.shared.ShowPermissionDialog
import dk.tv2.sport.ui.util.ResolveSportViewItems
import dk.tv2.sport.util.ViewAction
import kotlinx.collections.immutable.toPersistentList

/**
 * The default view model comes from Hilt's assisted factory, which receives the matches' events as
 * a persistent list. With no key given, later calls with different matches reuse the view model
 * already held by the owner.
 */
@Composable
fun ResultListView(
    onAction: (ViewAction) -> Unit,
    matches: TournamentUpcomingMatches,
    modifier: Modifier = Modifier,
    viewModel: ResultListViewViewModel =
        hiltViewModel<ResultListViewViewModel, ResultListViewViewModel.Companion.ResultListViewViewModelFactory>(
            creationCallback = { factory -> factory.create(matches.events.toPersistentList()) },
        ),
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        val navigationHeader = matches.navigationHeader
        NavigationHeaderView(
            navigationHeader,
            onClick = {
                navigationHeader.deeplink?.let { url ->
                    if (url.isNotEmpty()) {
                        // The index is the deeplink's last character, so a link ending in "/3"
                        // gives 3. Links whose last character is not a decimal digit are ignored.
                        // Empty links are skipped.
                        url.last().digitToIntOrNull()?.let { onAction(ViewAction.NavigationHeaderClicked(it)) }
                    }
                }
            },
        )
        val state by viewModel.state.collectAsStateWithLifecycle()
        // An EventSelectedAction goes to the caller first and then also to the view model; all
        // other actions go only to the view model.
        ResultListContent(state, onAction = {
            (it as? ResultListAction.EventSelectedAction)?.let { action -> onAction(action) }
            viewModel.onAction(it)
        })
    }
    // The SSE stream is opened on every resume and closed on every pause.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.connectSSE()
    }
    LifecycleEventEffect(Lifecycle.Event.ON_PAUSE) {
        viewModel.disconnectSSE()
    }
}

@Composable
fun ResultListContent(
    state: ResultListViewState,
    onAction: (ViewAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The dialog's result comes back as ChangePermissionDialogVisibility through onAction, so the
    // view model decides whether it stays visible.
    if (state.dialogVisibility) {
        ShowPermissionDialog { onAction.invoke(ViewAction.ChangePermissionDialogVisibility(it)) }
    }
    state.content.forEach { sportViewItem ->
        ResolveSportViewItems(
            viewItem = sportViewItem,
            onResolverAction = {},
            onAction = onAction,
        )
    }
}
