/*
 * Renders a match lineup screen: an optional navigation header above a fixed-height grass field,
 * with a two-page vertical pager that shows either the home or the away formation.
 * ToggleTeamWithFieldLineUpView holds a selectedView state that both the pill-shaped team button
 * row and the pager follow, and two effects keep that state and the pager page in step. The first
 * field formation is treated as home (top half) and the last as away (bottom half).
 */
package dk.tv2.sport.ui.teamsport.event.lineup

import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.designsystem.custom.compose.NoRippleInteractionSource
import dk.tv2.android.core.designsystem.widget.FontSize
import dk.tv2.android.core.designsystem.widget.TV2Text
import dk.tv2.android.core.designsystem.widget.TV2TextStyle
import dk.tv2.android.core.sharedsport.domain.entity.events.lineup.EventLineupOverview
import dk.tv2.android.core.sharedsport.domain.entity.events.lineup.ParticipantFormation
import dk.tv2.sport.R
import dk.tv2.sport.ui.NavigationHeaderView
import dk.tv2.sport.util.ViewAction
import dk.tv2.sport.util.drawable.getFlagResIdFromString
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList

/**
 * Lays the header and field out in a column with 16dp gaps; the navigation header is drawn only
 * when the overview has one.
 */
@Composable
fun LineupOverviewView(
    eventLineup: EventLineupOverview,
    modifier: Modifier = Modifier,
    onNavigationHeaderClicked: (ViewAction) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Clicks forward an index only when the deeplink is non-empty. digitToIntOrNull yields 0
        // to 9, so a link ending in "12" sends 2.
        eventLineup.navigationHeader?.let {
            NavigationHeaderView(
                data = it,
                onClick = {
                    if (it.deeplink.isNullOrEmpty().not()) {
                        // The last character of the deeplink is the target index; a link ending in
                        // another character is ignored.
                        it.deeplink!!.last().digitToIntOrNull()?.let { id ->
                            onNavigationHeaderClicked(
                                ViewAction.NavigationHeaderClicked(id)
                            )
                        }
                    }
                },
            )
        }

        // The field has a fixed 500dp height; the cropped grass image is drawn first so the lineup
        // pager paints over it.
        Box(
            modifier = Modifier.height(500.dp),
        ) {
            Image(
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
                painter = painterResource(id = R.drawable.img_grass_vertical),
                contentDescription = null
            )

            // fieldFormations must hold at least one entry, because first() and last() throw on an
            // empty list. With exactly one entry, both teams show that same formation.
            ToggleTeamWithFieldLineUpView(
                homeTeamFormation = eventLineup.fieldFormations.first(),
                awayTeamFormation = eventLineup.fieldFormations.last(),
                modifier = Modifier.fillMaxSize(),
            )
        }
    }
}

/**
 * Declared on BoxScope so matchParentSize can size the overlay to the grass Box. selectedView is
 * the single source of truth, and its ordinal is used directly as the pager page, so the order of
 * the SelectedView entries fixes the page order.
 */
@Composable
fun BoxScope.ToggleTeamWithFieldLineUpView(
    homeTeamFormation: ParticipantFormation,
    awayTeamFormation: ParticipantFormation,
    modifier: Modifier = Modifier,
) {
    var selectedView by remember { mutableStateOf(SelectedView.TOP_TEAM) }

    val pagerState = rememberPagerState(
        initialPage = selectedView.ordinal,
        pageCount = { SelectedView.entries.size }
    )

    // Sync UI state to PagerState
    LaunchedEffect(selectedView) {
        // Skips the 500ms animation when the pager already shows the target page, for example
        // right after the second effect copied the page into selectedView.
        if (pagerState.currentPage != selectedView.ordinal) {
            pagerState.animateScrollToPage(selectedView.ordinal, animationSpec = tween(500))
        }
    }

    // Sync PagerState to UI state
    LaunchedEffect(pagerState.currentPage, pagerState.isScrollInProgress) {
        // Waiting for the scroll to settle stops the pages passed during an animation from being
        // written back into selectedView, which would restart the first effect partway through.
        if (!pagerState.isScrollInProgress) { // Only update if scroll has settled
            val newSelectedView = SelectedView.entries[pagerState.currentPage]
            if (selectedView != newSelectedView) {
                selectedView = newSelectedView
            }
        }
    }

    Column(
        modifier = modifier.matchParentSize(),
        verticalArrangement = Arrangement.Top
    ) {
        TeamSelectionButtonRow(
            homeTeamFormation = homeTeamFormation,
            awayTeamFormation = awayTeamFormation,
            selectedView = selectedView,
            onSelectedViewChange = { selectedView = it },
        )

        // User swipes are disabled, so only the buttons change pages. Keeping one page beyond the
        // viewport keeps both of the two pages composed, so a switch does not rebuild the other
        // team's field.
        VerticalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth(),
            beyondViewportPageCount = 1,
            userScrollEnabled = false,
        ) { page ->
            when (SelectedView.entries[page]) {
                SelectedView.TOP_TEAM -> {
                    // A team with no participants leaves its page blank rather than drawing an
                    // empty field.
                    if (homeTeamFormation.participants.isNotEmpty()) {
                        FieldLineUpView(
                            topTeamParticipants = homeTeamFormation.participants.toPersistentList(),
                            bottomTeamParticipants = persistentListOf(),
                            fieldDisplayType = FieldDisplayType.TOP_HALF,
                        )
                    }
                }

                SelectedView.BOTTOM_TEAM -> {
                    if (awayTeamFormation.participants.isNotEmpty()) {
                        FieldLineUpView(
                            topTeamParticipants = persistentListOf(),
                            bottomTeamParticipants = awayTeamFormation.participants.toPersistentList(),
                            fieldDisplayType = FieldDisplayType.BOTTOM_HALF,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Padding is applied before background, so the translucent 40% pill is inset 16dp from the row
 * edges.
 */
@Composable
private fun TeamSelectionButtonRow(
    homeTeamFormation: ParticipantFormation,
    awayTeamFormation: ParticipantFormation,
    selectedView: SelectedView = SelectedView.TOP_TEAM,
    onSelectedViewChange: (SelectedView) -> Unit = {},

) = Row(
    modifier = Modifier
        .fillMaxWidth()
        .padding(16.dp)
        .background(
            color = MaterialTheme.TV2ColorScheme.surfacePrimary.copy(alpha = 0.4f),
            shape = RoundedCornerShape(50.dp),
        ),
    horizontalArrangement = Arrangement.Center,
    verticalAlignment = Alignment.Top
) {
    // Each button is enabled only while the other team is showing. The selected team's button is
    // therefore disabled, and it takes the contentContrast disabled colors as its highlight.
    TeamSelectionButton(
        onClick = { onSelectedViewChange(SelectedView.TOP_TEAM) },
        enabled = selectedView == SelectedView.BOTTOM_TEAM,
    ) {
        HomeTeamButtonContent(
            formation = homeTeamFormation.formation,
            logoURL = homeTeamFormation.logoURL,
            countryCode = homeTeamFormation.countryCode
        )
    }

    TeamSelectionButton(
        onClick = { onSelectedViewChange(SelectedView.BOTTOM_TEAM) },
        enabled = selectedView == SelectedView.TOP_TEAM,
    ) {
        AwayTeamButtonContent(
            formation = awayTeamFormation.formation,
            logoURL = awayTeamFormation.logoURL,
            countryCode = awayTeamFormation.countryCode
        )
    }
}

/**
 * Because the container is transparent when enabled and contentContrast when disabled, only the
 * currently selected team's button looks filled. The ripple is suppressed through
 * NoRippleInteractionSource.
 */
@Composable
private fun RowScope.TeamSelectionButton(
    enabled: Boolean,
    onClick: () -> Unit,
    content: @Composable () -> Unit
) {
    val buttonColors = ButtonDefaults.buttonColors().run {
        copy(
            containerColor = Color.Transparent,
            contentColor = Color.Transparent,
            disabledContainerColor = MaterialTheme.TV2ColorScheme.contentContrast,
            disabledContentColor = MaterialTheme.TV2ColorScheme.contentContrast,
        )
    }
    // weight(1f) splits the row equally between the two buttons.
    Button(
        onClick = onClick,
        modifier = Modifier.weight(1f),
        enabled = enabled,
        colors = buttonColors,
        interactionSource = NoRippleInteractionSource()
    ) { content() }
}

/**
 * The logo comes before the formation here, while AwayTeamButtonContent uses the reverse order, so
 * the two logos sit at the outer edges of the pill.
 */
@Composable
private fun HomeTeamButtonContent(formation: String, logoURL: String? = null, countryCode: String = "") {
    Row(
        modifier = Modifier.padding(16.dp, 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null logoURL becomes an empty string, and TeamLogoView then shows the country flag
        // painter as its placeholder or error image.
        TeamLogoView(logoUrl = logoURL.orEmpty(), countryCode = countryCode, modifier = Modifier.size(24.dp))

        TeamFormationText(formation)
    }
}

@Composable
private fun AwayTeamButtonContent(formation: String, logoURL: String? = null, countryCode: String = "") {
    Row(
        modifier = Modifier.padding(16.dp, 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TeamFormationText(formation)

        TeamLogoView(logoUrl = logoURL.orEmpty(), countryCode = countryCode, modifier = Modifier.size(24.dp))
    }
}

/**
 * The weight lets the formation text take the width the 24dp logo leaves in the row, and it is cut
 * to a single line.
 */
@Composable
private fun RowScope.TeamFormationText(formation: String) {
    TV2Text(
        text = formation,
        textStyle = TV2TextStyle.Heading(FontSize.Medium),
        modifier = Modifier.weight(1f),
        color = MaterialTheme.TV2ColorScheme.contentPrimary,
        maxLines = 1,
    )
}

/**
 * The flag resource chosen from countryCode is shown while the logo loads and whenever loading
 * fails.
 */
@Composable
private fun TeamLogoView(
    logoUrl: String,
    countryCode: String,
    modifier: Modifier = Modifier,
) { AsyncImage(
    model = ImageRequest.Builder(LocalContext.current)
        .data(logoUrl)
        .build(),
    contentDescription = "Hold logo",
    modifier = modifier.then(modifier),
    placeholder = painterResource(getFlagResIdFromString(LocalContext.current, countryCode)),
    error = painterResource(getFlagResIdFromString(LocalContext.current, countryCode)),
    alignment = Alignment.Center,
) }

/**
 * Previews only the button row. Both formations have empty participant lists, so no field content
 * is involved.
 */
@Preview(showBackground = true, backgroundColor = 0xFF00A651)
@Composable
private fun TeamSelectionButtonRowPreview() {
    TeamSelectionButtonRow(
        homeTeamFormation = ParticipantFormation(
            formation = "4-3-3",
            logoURL = "https://example.com/home_logo.png",
            countryCode = "DK",
            participants = persistentListOf(),
        ),
        awayTeamFormation = ParticipantFormation(
            formation = "4-2-3-1",
            logoURL = "https://example.com/away_logo.png",
            countryCode = "SE",
            participants = persistentListOf(),
        )
    )
}
