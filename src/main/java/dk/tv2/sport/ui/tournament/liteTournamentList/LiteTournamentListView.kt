/*
 * Renders a compact list of tournaments as a horizontally scrolling grid of flag-and-name cards,
 * with an optional navigation header above it. LiteTournamentListView takes a LiteTournamentList
 * and draws the header through NavigationHeaderView. It turns header taps into
 * ResolverAction.OpenTournamentList for onResolverAction, and card taps into
 * ViewAction.OnTournamentLinkClicked carrying the tournament id for onAction. TournamentCard draws
 * one tournament, loading a flag image chosen from its country code. A preview feeds sample data
 * with no-op callbacks.
 */
package dk.tv2.sport.ui.tournament.liteTournamentList

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import dk.tv2.android.core.common.resolver.ResolverAction
import dk.tv2.android.core.designsystem.tv2ColorScheme
import dk.tv2.android.core.designsystem.widget.FontSize
import dk.tv2.android.core.designsystem.widget.TV2Text
import dk.tv2.android.core.designsystem.widget.TV2TextStyle
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItemType
import dk.tv2.android.core.sharedsport.domain.entity.events.NavigationHeader
import dk.tv2.android.core.sharedsport.domain.entity.tournament.LiteTournamentList
import dk.tv2.android.core.sharedsport.domain.entity.tournament.Tournament
import dk.tv2.sport.ui.NavigationHeaderView
import dk.tv2.sport.util.ViewAction
import dk.tv2.sport.util.drawable.getFlagResIdFromString

@Composable
fun LiteTournamentListView(
    item: LiteTournamentList,
    onAction: (ViewAction) -> Unit,
    onResolverAction: (ResolverAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The header is emitted as a sibling of the Column rather than inside it, so the caller's
    // modifier and the 200dp height apply only to the grid.
    item.navigationHeader?.let { navigationHeader -> NavigationHeaderView(
        data = navigationHeader,
        onClick = remember(navigationHeader, onResolverAction) {
            {
                // A null or empty deeplink makes the tap do nothing. With "x?sport=football" the
                // split yields "football". If "sport=" is absent, split returns the whole string,
                // so the full deeplink is passed on.
                navigationHeader.deeplink?.let {
                    if (it.isNotEmpty()) {
                        // The sport id is the part after the last "sport=" in the deeplink
                        onResolverAction.invoke(ResolverAction.OpenTournamentList(it.split("sport=").last()))
                    }
                }
            }
        },
    ) }
    // The caller's modifier is chained after the fixed 200dp height.
    Column(
        modifier = Modifier.height(200.dp).then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // With 200dp height, 8dp padding on each side and three 8dp gaps, each of the four rows
        // gets (200 - 16 - 24) / 4 = 40dp.
        val rowCount = 4
        val screenWidthDp = LocalConfiguration.current.screenWidthDp
        // Cards are 70% of the screen width, for example 400dp gives 280dp. The keyless remember
        // keeps the value computed on first composition.
        val tournamentWidth: Dp = remember { mutableIntStateOf((screenWidthDp * 0.7).toInt()) }.intValue.dp
        LazyHorizontalGrid(
            rows = GridCells.Fixed(rowCount),
            modifier = Modifier
                .padding(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // A horizontal grid fills each column top to bottom, so items 0–3 form the first
            // column and 4–7 the second. An empty list shows no cards but keeps the 200dp height.
            items(item.tournaments.size) {
                val tournament = item.tournaments[it]
                TournamentCard(
                    tournament,
                    modifier = Modifier
                        .width(tournamentWidth)
                        .clickable(
                            onClick = remember(onAction, item, it) {
                                {
                                    // The id is read through the captured item and index when the
                                    // tap happens. The remember keys make the lambda rebuild when
                                    // either changes.
                                    onAction(ViewAction.OnTournamentLinkClicked(item.tournaments[it].id))
                                }
                            },
                        ),
                )
            }
        }
    }
}

@Composable
fun TournamentCard(
    tournament: Tournament,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = Modifier.then(modifier),
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The image is square, as tall as the card's row minus vertical padding. Its data is
            // whatever getFlagResIdFromString returns for the country code. The content
            // description joins the tournament name with a fixed suffix.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current).data(getFlagResIdFromString(LocalContext.current, tournament.countryCode)).build(),
                contentDescription = tournament.name + " Landeflag",
                modifier = Modifier.fillMaxHeight().aspectRatio(ratio = 1f).padding(start = 0.dp, top = 8.dp, end = 4.dp, bottom = 8.dp),
            )
            // Long names wrap to at most two lines within the card width.
            TV2Text(
                text = tournament.name,
                TV2TextStyle.Heading(FontSize.SmallX),
                color = MaterialTheme.tv2ColorScheme.contentSecondary,
                maxLines = 2,
            )
        }
    }
}

@Preview
@Composable
private fun PreviewTournamentGrid() {
    // The third entry omits tournamentLogo, so it takes the constructor's default.
    val tournaments = listOf(
        Tournament(
            id = "1",
            name = "Premier League",
            coverageLevel = "2023/2024",
            tournamentLogo = "https://example.com/pl_logo.png",
            countryCode = "GB",
            countryNameInternational = "England",
            tournamentCoverage = true,
            sportId = "Football",
            sports = "123",
        ),
        Tournament(
            id = "2",
            name = "La Liga",
            coverageLevel = "2023/2024",
            tournamentLogo = "https://example.com/ll_logo.png",
            countryCode = "ES",
            countryNameInternational = "Spain",
            tournamentCoverage = true,
            sportId = "Football",
            sports = "123",
        ),
        Tournament(
            id = "3",
            name = "NBA",
            coverageLevel = "2023/2024",
            countryCode = "US",
            countryNameInternational = "USA",
            tournamentCoverage = false,
            sportId = "Basketball",
            sports = "123",
        ),
    )
    // This deeplink contains no "sport=", so tapping the preview header would pass the whole
    // string "section_tournaments" as the sport id.
    val list = LiteTournamentList(
        type = SportViewItemType.LITETOURNAMENTLIST,
        tournaments = tournaments,
        navigationHeader = NavigationHeader(title = "Sports Tournaments", deeplink = "section_tournaments"),
        sports = "123",
    )
    LiteTournamentListView(
        item = list,
        onAction = remember { { } },
        onResolverAction = remember { { } },
    )
}
