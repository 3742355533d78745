/*
 * Picks the composable that renders one sport view item, chosen by its runtime type, and defines
 * the small date-header and team-match list views used in that choice. ResolveSportViewItems
 * passes the onAction and onResolverAction callbacks down to the child views that accept them. It
 * also keeps one remembered CyclingEventImage, so a click in the image view opens an
 * enlarged-image dialog drawn after the chosen view. TeamTournamentMatchesView walks a list of
 * events and reuses TeamEventPreviewView and SimpleDateHeaderView, choosing by each event's
 * viewType tag rather than its class. The opt-in covers the kotlin.time Clock used by the preview.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class)

package dk.tv2.sport.ui.util

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import dk.tv2.android.core.common.resolver.ResolverAction
import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.designsystem.TV2SportTheme
import dk.tv2.android.core.designsystem.widget.FontSize
import dk.tv2.android.core.designsystem.widget.TV2Text
import dk.tv2.android.core.designsystem.widget.TV2TextStyle
import dk.tv2.android.core.editorial.ui.resolver.EditorialResolvableType
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItemType
import dk.tv2.android.core.sharedsport.domain.entity.bannergroup.DateHeaderItem
import dk.tv2.android.core.sharedsport.domain.entity.bannergroup.SimpleDateHeader
import dk.tv2.android.core.sharedsport.domain.entity.cycling.CyclingEventImage
import dk.tv2.android.core.sharedsport.domain.entity.cycling.CyclingEventLiveGroups
import dk.tv2.android.core.sharedsport.domain.entity.cycling.CyclingEventResults
import dk.tv2.android.core.sharedsport.domain.entity.cycling.CyclingEventStartList
import dk.tv2.android.core.sharedsport.domain.entity.cycling.CyclingTournamentEvents
import dk.tv2.android.core.sharedsport.domain.entity.cycling.checkpoint.CyclingEventCheckpoints
import dk.tv2.android.core.sharedsport.domain.entity.cycling.checkpoint.CyclingEventCheckpointsList
import dk.tv2.android.core.sharedsport.domain.entity.cycling.standings.CyclingEventClassificationList
import dk.tv2.android.core.sharedsport.domain.entity.cycling.standings.CyclingEventClassifications
import dk.tv2.android.core.sharedsport.domain.entity.editorial.EditorialCarrousel
import dk.tv2.android.core.sharedsport.domain.entity.editorial.EditorialList
import dk.tv2.android.core.sharedsport.domain.entity.events.MatchInfo
import dk.tv2.android.core.sharedsport.domain.entity.events.TournamentStandings
import dk.tv2.android.core.sharedsport.domain.entity.events.incidents.EventIncidents
import dk.tv2.android.core.sharedsport.domain.entity.events.lineup.EventLineup
import dk.tv2.android.core.sharedsport.domain.entity.events.lineup.EventLineupOverview
import dk.tv2.android.core.sharedsport.domain.entity.events.statistics.EventStatistics
import dk.tv2.android.core.sharedsport.domain.entity.events.statistics.EventStatisticsOverview
import dk.tv2.android.core.sharedsport.domain.entity.results.CyclingEventPreview
import dk.tv2.android.core.sharedsport.domain.entity.results.TeamEventPreview
import dk.tv2.android.core.sharedsport.domain.entity.results.TeamTournamentMatches
import dk.tv2.android.core.sharedsport.domain.entity.results.TournamentUpcomingMatches
import dk.tv2.android.core.sharedsport.domain.entity.table.GenericTable
import dk.tv2.android.core.sharedsport.domain.entity.tournament.LiteTournamentList
import dk.tv2.sport.ui.MatchInfoView
import dk.tv2.sport.ui.cycling.event.viewItemComposables.CyclingEventCheckpointListView
import dk.tv2.sport.ui.cycling.event.viewItemComposables.CyclingEventCheckpointsView
import dk.tv2.sport.ui.cycling.event.viewItemComposables.CyclingEventClassificationListView
import dk.tv2.sport.ui.cycling.event.viewItemComposables.CyclingEventClassificationsView
import dk.tv2.sport.ui.cycling.event.viewItemComposables.CyclingEventImageView
import dk.tv2.sport.ui.cycling.event.viewItemComposables.CyclingEventLiveGroupsView
import dk.tv2.sport.ui.cycling.event.viewItemComposables.CyclingEventPreviewView
import dk.tv2.sport.ui.cycling.event.viewItemComposables.CyclingEventResultsView
import dk.tv2.sport.ui.cycling.event.viewItemComposables.CyclingEventStartListView
import dk.tv2.sport.ui.cycling.event.viewItemComposables.CyclingTournamentEventsView
import dk.tv2.sport.ui.editorial.EditorialCarouselView
import dk.tv2.sport.ui.editorial.SportEditorialType
import dk.tv2.sport.ui.editorial.SportEditorialView
import dk.tv2.sport.ui.shared.resultlist.ResultListView
import dk.tv2.sport.ui.shared.resultlist.TeamEventPreviewView
import dk.tv2.sport.ui.shared.statistic.EventStatisticsOverviewView
import dk.tv2.sport.ui.shared.statistic.EventStatisticsView
import dk.tv2.sport.ui.shared.table.GenericTableView
import dk.tv2.sport.ui.teamsport.event.incidents.EventIncidentView
import dk.tv2.sport.ui.teamsport.event.lineup.LineupOverviewView
import dk.tv2.sport.ui.teamsport.event.lineup.LineupView
import dk.tv2.sport.ui.teamsport.standing.TournamentStandingsView
import dk.tv2.sport.ui.tournament.liteTournamentList.LiteTournamentListView
import dk.tv2.sport.util.ViewAction

import kotlin.time.Clock

import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.todayIn
import kotlinx.datetime.toLocalDateTime

import timber.log.Timber

/**
 * A null viewItem, or any subtype without a branch below, falls to the else branch. That branch
 * only logs through Timber and draws nothing, so a new SportViewItem subtype stays invisible until
 * it gets a branch here. The enlargedImage state is remembered at this call site, so it survives
 * recomposition but is lost when this composable leaves the composition. The dialog does not
 * depend on which branch ran. If viewItem changes to a non-image type while an image is enlarged,
 * the dialog stays until it is dismissed.
 */
@Composable
fun ResolveSportViewItems(
    viewItem: SportViewItem?,
    onResolverAction: (ResolverAction) -> Unit,
    onAction: (ViewAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Declare a state variable to handle the enlarged image dialog
    var enlargedImage by remember { mutableStateOf<CyclingEventImage?>(null) }

    // Render different view components based on the item's type (a list, header, etc.)
    when (viewItem) {
        is CyclingEventPreview -> CyclingEventPreviewView(viewItem, onAction)
        is CyclingTournamentEvents -> CyclingTournamentEventsView(viewItem, onAction = onAction)
        is CyclingEventClassificationList -> CyclingEventClassificationListView(viewItem, onAction)
        is CyclingEventResults -> CyclingEventResultsView(viewItem, onAction)
        is CyclingEventLiveGroups -> CyclingEventLiveGroupsView(viewItem)
        is CyclingEventCheckpoints -> CyclingEventCheckpointsView(viewItem, onAction)
        is CyclingEventCheckpointsList -> CyclingEventCheckpointListView(viewItem)
        is CyclingEventClassifications -> CyclingEventClassificationsView(viewItem, onAction)
        is CyclingEventStartList -> CyclingEventStartListView(viewItem, onAction)
        is CyclingEventImage -> CyclingEventImageView(viewItem, onImageClick = {
            // When an image is clicked, we set the enlarged image to be displayed in a dialog
            enlargedImage = viewItem
        })

        is DateHeaderItem -> DateHeaderView(viewItem, onAction)
        is SimpleDateHeader -> SimpleDateHeaderView(viewItem.dateString)
        is EditorialCarrousel -> EditorialCarouselView(viewItem, onAction, onResolverAction)
        is EditorialList -> SportEditorialView(
            type = SportEditorialType.URN,
            resolvableType = EditorialResolvableType.Section,
            isLazy = false,
            urn = viewItem.sectionId,
        )
        is EventLineup -> LineupView(
            viewItem,
            onAction,
            modifier = Modifier
                .padding(horizontal = 12.dp),
        )
        is EventLineupOverview -> LineupOverviewView(viewItem, onNavigationHeaderClicked = onAction)
        is EventIncidents -> EventIncidentView(viewItem, onNavigationHeaderClicked = onAction)
        is EventStatisticsOverview -> EventStatisticsOverviewView(viewItem, onAction = onAction)
        is EventStatistics -> EventStatisticsView(viewItem)
        is GenericTable -> GenericTableView(viewItem)
        is LiteTournamentList -> LiteTournamentListView(viewItem, onAction, onResolverAction)
        is MatchInfo -> MatchInfoView(viewItem, onAction)
        is TeamEventPreview -> TeamEventPreviewView(viewItem, onAction)
        is TournamentUpcomingMatches -> ResultListView(onAction, viewItem)
        is TeamTournamentMatches -> TeamTournamentMatchesView(viewItem, onAction)
        is TournamentStandings -> TournamentStandingsView(viewItem, onAction)
        else -> Timber.i("Unsupported viewType")
    }

    // Show the enlarged image dialog when an image is clicked
    AnimatedVisibility(
        visible = enlargedImage != null,
        enter = scaleIn(animationSpec = tween(300)), // Animation for showing the dialog
        exit = scaleOut(animationSpec = tween(300)) // Animation for hiding the dialog
    ) {
        // The null check is needed because visibility and content both read the same state. Once
        // onDismiss sets it to null, this block emits nothing, so the 300 ms scaleOut runs on
        // empty content.
        enlargedImage?.let { image ->
            // Show the enlarged image dialog
            EnlargedImageDialog(
                image = image, // The image to be displayed in the dialog
                onDismiss = { enlargedImage = null } // On dismiss, reset the enlarged image state to null
            )
        }
    }
}

/**
 * Displays a header containing the given date in the [DateHeaderItem]'s dateString field.
 */
@Composable
fun DateHeaderView(
    data: DateHeaderItem, onAction: (ViewAction) -> Unit, modifier: Modifier = Modifier
) {
    // The box is 8 + 40 + 8 = 56 dp tall, with 12 dp of padding on each side. Arrangement.Bottom
    // pushes the text to the bottom of the 40 dp area. The caller's modifier is chained after the
    // internal padding and size, so it applies inside that sized area rather than around it.
    Column(
        modifier = (Modifier
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .height(40.dp)
            .fillMaxWidth()
            .then(modifier)),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start
    ) {
        // The style and colour match SimpleDateHeaderView, so both header kinds look the same in a
        // mixed list.
        TV2Text(text = data.dateString,
            style = TV2TextStyle.Heading(FontSize.SmallX),
            color = MaterialTheme.TV2ColorScheme.contentSecondary)
    }
}

/**
 * Displays a simplified date header.
 */
@Composable
fun SimpleDateHeaderView(date: String, modifier: Modifier = Modifier) {
    // This view has no padding or fixed height, unlike DateHeaderView. The caller's modifier comes
    // before fillMaxWidth, and vertical spacing comes from the parent, such as the 8 dp spacedBy
    // in TeamTournamentMatchesView.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The date string is shown as given, with no parsing or formatting.
        TV2Text(
            text = date,
            style = TV2TextStyle.Heading(FontSize.SmallX),
            color = MaterialTheme.TV2ColorScheme.contentSecondary
        )
    }
}

/**
 * This is private and is composed only by the Compose preview tooling.
 */
@Preview
@Composable
private fun DateHeaderViewPreview() {
    // The device's default time zone is used, so the computed date depends on the machine that
    // renders the preview.
    val timeZone = TimeZone.currentSystemDefault()
    // The value is taken as today's date, then converted to the start of that day as an instant,
    // then back to a local date-time. Only its date part is used below. The shown text comes from
    // the fixed dateString literal, so the preview looks the same on any day.
    val todayDateTime = Clock.System.todayIn(timeZone).atStartOfDayIn(timeZone).toLocalDateTime(timeZone)
    // The theme wrapper makes MaterialTheme.TV2ColorScheme resolve to the app's colours, which
    // DateHeaderView reads.
    TV2SportTheme {
        // The onAction lambda is empty, so the preview has no interaction.
        DateHeaderView(
            data = DateHeaderItem(
                id = "123",
                dateString = "01-01-2023",
                date = todayDateTime.date
            ), onAction = { },
        )
    }
}

/**
 * Events are drawn in list order inside a plain Column, not a lazy list, so every event is
 * composed at once. An 8 dp gap separates each pair of rendered children. The modifier goes only
 * to the outer Column.
 */
@Composable
fun TeamTournamentMatchesView(
    matches: TeamTournamentMatches, onAction: (ViewAction) -> Unit, modifier: Modifier = Modifier
) {
    // Alignment.Start keeps rows and headers flush left when a child is narrower than the column.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // An empty events list gives an empty Column. Any viewType other than the two handled here
        // hits the empty else branch and is skipped without logging, unlike the Timber log in
        // ResolveSportViewItems.
        matches.events.forEach { se ->
            when (se.viewType) {
                // Each event is chosen by its viewType tag, not by an is-check, so the tag alone
                // decides which view is used.
                SportViewItemType.TEAMEVENTPREVIEW -> {
                    // This unchecked cast requires the viewType tag to agree with the class. An
                    // event tagged TEAMEVENTPREVIEW that is not a TeamEventPreview throws
                    // ClassCastException during composition.
                    val team = se as TeamEventPreview
                    // The same onAction is passed through, so a match row here reports actions
                    // just like a standalone TeamEventPreview from the resolver.
                    TeamEventPreviewView(team, onAction)
                }

                // In this list a DATEHEADER tag is drawn as the simpler header with no padding,
                // not as the 56 dp DateHeaderView.
                SportViewItemType.DATEHEADER -> {
                    // The DATEHEADER tag must belong to a SimpleDateHeader. A DateHeaderItem
                    // carrying the same tag would make this cast throw.
                    val dh = se as SimpleDateHeader
                    // Only the date string is passed; the header gets no modifier or callback.
                    SimpleDateHeaderView(date = dh.dateString)
                }

                else -> {}
            }
        }
    }
}
