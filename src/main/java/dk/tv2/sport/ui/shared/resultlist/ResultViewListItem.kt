/*
 * Renders result-list entries in Compose. StructuredResultViewItems picks a composable by the
 * item's viewType: tournament link headers go to TournamentLinkHeaderView, ad items show the
 * supplied ad view, and every other type draws nothing. TournamentLinkHeaderView draws a clickable
 * header row with a logo, the name, a chevron and an optional gender label. Tapping it sends the
 * tournament id through onAction, and each contained event preview is then emitted below the row.
 * The three file-level values are built from fixed literals.
 */
package dk.tv2.sport.ui.shared.resultlist

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import dk.tv2.android.core.ad.domain.data.network.editorial.viewitem.EditorialAdView
import dk.tv2.android.core.ad.ui.AdView
import dk.tv2.android.core.designsystem.custom.bodyXS
import dk.tv2.android.core.designsystem.custom.headingXS
import dk.tv2.android.core.designsystem.getTV2ColorScheme
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItemType
import dk.tv2.android.core.sharedsport.domain.entity.results.CyclingEventPreview
import dk.tv2.android.core.sharedsport.domain.entity.results.EventState
import dk.tv2.android.core.sharedsport.domain.entity.results.EventStateEnum
import dk.tv2.android.core.sharedsport.domain.entity.results.TeamEventPreview
import dk.tv2.android.core.sharedsport.domain.entity.results.TournamentEvents
import dk.tv2.android.core.sharedsport.domain.entity.upcomingmatches.CountryDTO
import dk.tv2.android.core.sharedsport.domain.entity.upcomingmatches.PromoParticipant
import dk.tv2.sport.R
import dk.tv2.sport.ui.cycling.event.viewItemComposables.CyclingEventPreviewView
import dk.tv2.sport.util.ViewAction
import dk.tv2.sport.util.drawable.getFlagResIdFromString
import java.util.Locale

@Composable
fun StructuredResultViewItems(
    item: SportViewItem,
    adView: EditorialAdView?,
    onAction: (ViewAction) -> Unit
) {
    when (item.viewType) {
        SportViewItemType.TOURNAMENTLINKHEADER -> {
            // The cast relies on every TOURNAMENTLINKHEADER item being a TournamentEvents; any
            // other class here throws ClassCastException.
            val viewItem = item as TournamentEvents
            TournamentLinkHeaderView(viewItem, onAction)
        }

        SportViewItemType.ADVIEW -> {
            // The ad comes from the adView parameter, not from the item itself, so an ADVIEW item
            // with a null adView renders nothing.
            adView?.let {
                AdView(adView, null, colors = Color.Transparent)
            }
        }

        else -> {

        }
    }
}

@Composable
fun TournamentLinkHeaderView(
    events: TournamentEvents,
    onAction: (ViewAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is chained after fillMaxWidth and clickable, so the whole row stays
    // tappable whatever is passed in.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onAction(ResultListAction.TournamentSelectedAction(events.id)) }
            .then(modifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The same context serves both the flag resource lookup and the Coil ImageRequest builder.
        val contextLocal = LocalContext.current
        // The flag painter is resolved on every composition so it can be handed to AsyncImage as
        // its fallback.
        val painter = painterResource(getFlagResIdFromString(contextLocal, events.countryCode))

        // Falls back to the country flag when the tournament has no logo
        AsyncImage(
            modifier = Modifier
                .background(color = MaterialTheme.colorScheme.background)
                .height(28.dp)
                .padding(start = 12.dp, end = 8.dp)
                .padding(vertical = 2.dp),
            model = ImageRequest.Builder(contextLocal)
                .data(events.image ?: getFlagResIdFromString(contextLocal, events.countryCode)).build(),
            contentDescription = stringResource(id = R.string.touenament_logo_desc),
            fallback = painter,
            alignment = Alignment.Center
        )

        Column {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    events.name,
                    color = MaterialTheme.getTV2ColorScheme().contentPrimary,
                    style = MaterialTheme.typography.headingXS
                )
                Icon(
                    painter = painterResource(id = R.drawable.chevron_right),
                    contentDescription = null,
                    modifier = Modifier
                        .height(16.dp)
                        .padding(start = 6.dp)
                )
            }
            events.gender?.let {
                // Matching ignores case under Locale.ROOT, so "MALE" becomes "male" and shows
                // "Herrer". Any value other than "male", including "female", shows "Kvinder". A
                // null gender hides the label entirely.
                val gender = when (it.lowercase(Locale.ROOT)) {
                    "male" -> "Herrer"
                    "female" -> "Kvinder"
                    else -> "Kvinder"
                }
                Text(
                    gender,
                    color = MaterialTheme.getTV2ColorScheme().contentPrimary,
                    style = MaterialTheme.typography.bodyXS
                )
            }
        }
    }
    // The previews are emitted after the Row closes, so they sit in the caller's layout as
    // siblings of the header rather than inside it. They keep the order of eventItems.
    events.eventItems.forEach {
        when (it.viewType) {
            // Team previews receive onAction unchanged, so their clicks flow to the same handler
            // as the header's tournament selection.
            SportViewItemType.TEAMEVENTPREVIEW -> {
                val item = it as TeamEventPreview
                TeamEventPreviewView(item, action = onAction)
            }

            SportViewItemType.CYCLINGEVENTPREVIEW -> {
                val item = it as CyclingEventPreview
                // Cycling previews get 12.dp horizontal padding, which matches the start padding
                // of the logo above. Any other item type in eventItems is skipped silently.
                CyclingEventPreviewView(item, onAction, modifier = Modifier.padding(horizontal = 12.dp))
            }

            else -> {}
        }
    }

}

/**
 * A fixed CountryDTO whose constructor values are passed by position. The participant below uses
 * it as its country.
 */
val country = CountryDTO(
    "TUR",
    "Tyrkiet",
    "https://cdn.example/flags/square/tr.png",
    "https://cdn.example/flags/square/tr.png",
    "TYR"
)
/**
 * A fixed PromoParticipant that refers to the country value above.
 */
val participant = PromoParticipant(
    id = "urn:tv2:free:sport:football:participant:team:6595",
    name = "Tyrkiet  med en masse bogstaver",
    country = country,
    logo = "https://cdn.example/flags/square/tr.png",
    shirtColor = "3"
)

/**
 * A fixed in-progress EventState with four null fields and a final true flag, all passed by
 * position.
 */
val myState = EventState(
    EventStateEnum.INPROGRESS,
    "Igang",
    null,
    null,
    null,
    null,
    true
)
