/*
 * Renders a tournament list screen: a top bar, an optional featured-tournaments block, then a list
 * grouped by country, each group under a flag header. TournamentListScreen reads the view model's
 * state and recomposes on each emission; the view model is built through a Hilt factory that
 * receives the urn. Both featured and listed tournaments navigate the same way on click: to
 * Screen.Tournament with the tournament id, popping back to NavGraphRoute.Sections and saving that
 * state. CountryHeader and TournamentItem are stateless pieces fed from the grouped content.
 */
package dk.tv2.sport.ui.section.tournamentList

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.designsystem.custom.toolbar.CenterTitleAppToolBar
import dk.tv2.android.core.designsystem.widget.FontSize
import dk.tv2.android.core.designsystem.widget.TV2Text
import dk.tv2.android.core.designsystem.widget.TV2TextStyle
import dk.tv2.android.core.editorial.ui.article.articleviews.FeaturedTournamentsView
import dk.tv2.sport.ui.navigation.NavGraphRoute
import dk.tv2.sport.util.drawable.getFlagResIdFromString
import dk.tv2.sport.util.navigation.Screen

/**
 * The default viewModel argument passes urn to the factory's create, so one view model is made per
 * urn; callers may pass their own view model instead.
 */
@Composable
fun TournamentListScreen(
    urn: String,
    navController: NavHostController,
    modifier: Modifier = Modifier,
    onNavigateBack: () -> Unit = {},
    viewModel: TournamentListViewModel = hiltViewModel<TournamentListViewModel, TournamentListViewModel.Companion.TournamentListViewModelFactory> { factory ->
        factory.create(urn)
    }
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so
    // updates arriving in the background are picked up on return.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Remembered so the list's scroll position survives recomposition.
    val listState = rememberLazyListState()

    // The caller's modifier is chained after fillMaxSize, so it can add to or constrain the
    // default full-size layout.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .then(modifier),
        topBar = {
            CenterTitleAppToolBar(
                title = "Turneringer",
                onClickNavigation = onNavigateBack
            )
        },
        contentWindowInsets = WindowInsets(left = 0.dp)
    ) { paddingValues ->
        Surface(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
        ) {
            Column {
                // The featured block appears only when non-null, and sits in the Column above the
                // LazyColumn, so it does not scroll with the list.
                state.featuredTournaments?.let { featuredTournaments ->
                    FeaturedTournamentsView(
                        featuredTournaments = featuredTournaments,
                        onTournamentClicked = { id ->
                            navController.navigate(Screen.Tournament(id)) {
                                // Pops every destination above Sections (not Sections itself) and
                                // saves their state so it can be restored later.
                                popUpTo(NavGraphRoute.Sections) {
                                    saveState = true
                                }
                            }
                        }
                    )
                }
                // The heading is tied to content alone, so it also shows while loading if content
                // already has entries.
                if (state.content.isNotEmpty()) {
                    TV2Text(
                        text = "Turneringsoversigt A - Z",
                        style = TV2TextStyle.Heading(fontSize = FontSize.Medium),
                        modifier = Modifier
                            .padding(start = 12.dp, top = 24.dp)
                    )
                }
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 12.dp, vertical = 16.dp),
                    state = listState,
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // Branch order matters: isLoading wins first, so the loading text replaces any
                    // existing content; the empty message appears only once loading is false.
                    when {
                        state.isLoading -> {
                            item {
                                TV2Text(
                                    text = "Indlæser...",
                                    style = TV2TextStyle.Body(),
                                    modifier = Modifier.fillMaxWidth()
                                )
                            }
                        }
                        state.content.isEmpty() -> {
                            item {
                                TV2Text(
                                    text = "Ingen turneringer fundet",
                                    style = TV2TextStyle.Body(),
                                    modifier = Modifier.fillMaxWidth()
                                )
                            }
                        }
                        else -> {
                            // One lazy item per country; entries.elementAt(index) picks the group
                            // by position, so groups appear in the map's iteration order.
                            items(state.content.size) { index ->
                                val item = state.content.entries.elementAt(index)
                                // first() throws on an empty list, so each country group must hold
                                // at least one tournament; its code drives the flag for the whole
                                // group.
                                val countryCode = item.value.first().countryCode
                                Column(
                                    verticalArrangement = Arrangement.spacedBy(
                                        16.dp
                                    )
                                ) {
                                    CountryHeader(
                                        countryName = item.key,
                                        countryCode = countryCode
                                    )
                                    // Tournaments are drawn inside their country's item rather
                                    // than as separate lazy items, so a whole group composes and
                                    // scrolls as one unit.
                                    item.value.forEach {
                                        TournamentItem(
                                            name = it.name,
                                            onClick = {
                                                navController.navigate(Screen.Tournament(it.id)) {
                                                    popUpTo(NavGraphRoute.Sections) {
                                                        saveState = true
                                                    }
                                                }
                                            }
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun CountryHeader(
    countryName: String,
    countryCode: String?
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The possibly-null country code is resolved to a drawable id via getFlagResIdFromString;
        // contentDescription is null because the country name is shown beside the flag.
        Image(
            painter = painterResource(
                id = LocalContext.current.getFlagResIdFromString(
                    countryCode
                )
            ),
            contentDescription = null,
            modifier = Modifier.size(28.dp)
        )
        TV2Text(
            text = countryName,
            style = TV2TextStyle.Heading(fontSize = FontSize.SmallX)
        )
    }
}

@Composable
private fun TournamentItem(
    name: String,
    onClick: () -> Unit = {},
) {
    // Modifier order: background and clickable come before padding, so both the colour and the
    // touch area cover the 12.dp padding around the text.
    TV2Text(
        text = name,
        style = TV2TextStyle.Body(fontSize = FontSize.Small),
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.TV2ColorScheme.surfaceSecondary)
            .clickable { onClick() }
            .padding(12.dp)
    )
}

@Preview
@Composable
private fun TournamentItemPreview() {
    // Uses the default no-op onClick, so the preview only shows layout.
    TournamentItem(name = "Test")
}
