/*
 * Shows a horizontally scrolling row of match poster cards built from the list that the view
 * model's state holds, and reports an event's id when its card is tapped. Each card stacks a state
 * line that depends on the event's state, a score row, the two teams' logos and short names, and
 * the tournament name. A blurred background built from both teams' blur hashes sits behind that
 * content. Most helpers are stateless; the only state is a per-card flag for one-line tournament
 * names and a remembered date string. Two previews render sample posters for an interrupted match
 * and a not-started match.
 */
package dk.tv2.sport.ui.teamsport.matchPoster

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberOverscrollEffect
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.designsystem.widget.FontSize
import dk.tv2.android.core.designsystem.widget.TV2Text
import dk.tv2.android.core.designsystem.widget.TV2TextStyle
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItemType
import dk.tv2.android.core.sharedsport.domain.entity.results.EventState
import dk.tv2.android.core.sharedsport.domain.entity.results.EventStateEnum
import dk.tv2.android.core.sharedsport.domain.entity.results.Team
import dk.tv2.android.core.sharedsport.domain.entity.results.TeamEventPoster
import dk.tv2.sport.R
import dk.tv2.sport.ui.util.SmallPosterBlurHashView
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.fuzzyDate
import unnamed.toZonedDateTime

/**
 * Collects the view model's state as Compose state, so each new list it emits recomposes the row.
 * Items are addressed by index with no keys, so slots are matched to events by position in the
 * list.
 */
@Composable
fun MatchPosterListView(
    modifier: Modifier = Modifier,
    viewModel: MatchPosterViewModel = hiltViewModel(),
    onClick: (String) -> Unit = {},
) {
    val events = viewModel.state.collectAsState()
    LazyRow(
        modifier = modifier,
        state = rememberLazyListState(),
        verticalAlignment = Alignment.CenterVertically,
        overscrollEffect = rememberOverscrollEffect(),
    ) {
        // Reads events.value at each index on every pass; an empty list draws no cards.
        items(events.value.size) { index ->
            MatchPosterListItemView(item = events.value[index], onClick = onClick)
        }
    }
}

@Composable
fun MatchPosterListItemView(
    item: TeamEventPoster,
    modifier: Modifier = Modifier,
    onClick: (String) -> Unit = {},
) {
    // Modifier order sets the geometry: the 6dp padding comes before requiredWidth and clickable,
    // so each card takes 6 + 130 + 6 = 142dp of the row and the tap area covers only the inner
    // 130dp. requiredWidth ignores the row's width constraints, and the caller's modifier, chained
    // with then, applies inside that area.
    Box(
        modifier = Modifier
            .padding(horizontal = 6.dp)
            .wrapContentHeight()
            .requiredWidth(130.dp)
            .clickable { onClick(item.id) }
            .then(modifier),
    ) {
        Column(
            modifier = Modifier
                .padding(12.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Passes the raw state text, date and elapsed strings on; ListItemStateView decides
            // which of them appear for the event's state.
            ListItemStateView(
                item.state.eventState,
                item.state.stateText,
                item.date,
                item.elapsed,
            )
            ListItemScoreView(
                item.state.stateText,
                item.p1.score,
                item.p2.score,
            )
            // SpaceBetween pushes the first team to the left edge and the second team to the right
            // edge, inside the column's 12dp padding.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp)
                    .wrapContentHeight(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                ListItemTeamDataView(
                    item.p1.image,
                    item.p1.shortName,
                    item.p1.countryCode,
                )
                ListItemTeamDataView(
                    item.p2.image,
                    item.p2.shortName,
                    item.p2.countryCode,
                )
            }

            // Set when the tournament name fits on a single line; an empty line is then added
            val isSingleLine = remember(item.tournamentName) { MutableStateFlow(false) }
            // Trace: when the name lays out on one line, onTextLayout sets the flag and the flow
            // emits true. The next recomposition inserts the blank line above the name, so a
            // one-line name takes the same two-line height as a wrapped one. Nothing sets the flag
            // back to false; it resets only when the name changes and remember builds a new flow.
            if (isSingleLine.collectAsState().value) {
                // Uses the same style, line height and minLines = 1 as the name below, so it
                // reserves exactly one 16.8sp line.
                TV2Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = "",
                    style = TV2TextStyle.Body(FontSize.Small),
                    color = MaterialTheme.TV2ColorScheme.neutral400,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    minLines = 1,
                    lineHeight = 16.8.sp,
                    textAlign = TextAlign.Center,
                )
            }

            // With maxLines = 2 and Ellipsis, longer names are cut after the second line, so
            // lineCount seen in onTextLayout is 1 or 2.
            TV2Text(
                modifier = Modifier.fillMaxWidth(),
                text = item.tournamentName,
                style = TV2TextStyle.Body(FontSize.Small),
                color = MaterialTheme.TV2ColorScheme.neutral400,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                minLines = 1,
                lineHeight = 16.8.sp,
                textAlign = TextAlign.Center,
                onTextLayout = { layout ->
                    if (layout.lineCount < 2) {
                        // Only ever turns the flag on; a two-line layout leaves it unchanged.
                        isSingleLine.value = true
                    }
                },
            )
        }
        // matchParentSize sizes this layer to the outer Box after the column is measured, so the
        // blur never changes the card's size. zIndex(-1) draws it beneath the column even though
        // it is declared after it.
        Box(
            modifier = Modifier
                .matchParentSize()
                .zIndex(-1.0f),
        ) { SmallPosterBlurHashView(item.p1.blurHash, item.p2.blurHash) }
    }
}

/**
 * Picks the top line from the event state alone; stateText, date and elapsed are each used only by
 * some branches.
 */
@Composable
private fun ListItemStateView(
    eventState: EventStateEnum,
    stateText: String?,
    date: String,
    elapsed: String?,
) {
    when (eventState) {
        // Elapsed is shown as minutes with a prime, so "90" gives " • 90’". A null elapsed draws
        // the badge with no text.
        EventStateEnum.INPROGRESS -> ListItemTopState(text = elapsed?.let { " • $it’" } ?: "")
        // A null stateText draws nothing. Only "Afbrudt", matched ignoring case, gets elapsed
        // appended, and the text keeps its own case: "afbrudt" with elapsed "45" gives "afbrudt •
        // 45’", and a null elapsed leaves "afbrudt". Any other text, such as "Straffe", is shown
        // alone and elapsed is ignored.
        EventStateEnum.INTERRUPTED -> {
            stateText?.let {
                ListItemTopState(
                    text =
                    if (stateText.equals("Afbrudt", ignoreCase = true)) {
                        elapsed?.let { "$stateText • $it’" } ?: stateText
                    } else {
                        stateText
                    },
                )
            }
        }
        // Shows only the date and a 4dp gap. The state text is not drawn here, so a text such as
        // "FT" appears only through the score row.
        EventStateEnum.FINISHED -> {
            MatchPosterFuzzyDateText(date)
            Spacer(modifier = Modifier.requiredHeight(4.dp))
        }
        // Date, a 4dp gap, then stateText as a large heading (for example "21:30" in the second
        // preview); a null stateText leaves only the date.
        EventStateEnum.NOTSTARTED -> {
            MatchPosterFuzzyDateText(date)
            Spacer(modifier = Modifier.requiredHeight(4.dp))
            stateText?.let {
                TV2Text(
                    text = stateText,
                    style = TV2TextStyle.Heading(FontSize.Large),
                    color = MaterialTheme.TV2ColorScheme.surfacePrimary,
                    textAlign = TextAlign.Center,
                    lineHeight = 26.4.sp,
                )
            }
        }
        // Shows no date, only stateText as a heading; a null stateText draws nothing.
        EventStateEnum.CANCELLED ->
            stateText?.let {
                TV2Text(
                    text = stateText,
                    style = TV2TextStyle.Heading(FontSize.Large),
                    color = MaterialTheme.TV2ColorScheme.surfacePrimary,
                    textAlign = TextAlign.Center,
                    lineHeight = 26.4.sp,
                )
            }
        // Deleted and unknown events draw nothing here, so the card starts directly with the score
        // row.
        EventStateEnum.DELETED -> Unit
        EventStateEnum.UNKNOWN -> Unit
    }
}

/**
 * The red background and padding are drawn even for empty text, so the INPROGRESS branch with a
 * null elapsed still shows a small red block, 6dp by 2.5dp of padding around an empty line.
 */
@Composable
private fun ListItemTopState(text: String = "") {
    TV2Text(
        text = text,
        style = TV2TextStyle.Marker(FontSize.SmallX),
        modifier = Modifier
            .background(MaterialTheme.TV2ColorScheme.primaryRed)
            .padding(horizontal = 6.dp, vertical = 2.5.dp),
        color = MaterialTheme.TV2ColorScheme.surfacePrimary,
        lineHeight = 11.sp,
        textAlign = TextAlign.Center,
    )
}

/**
 * Both scores take weight(1f), so they split the width left after the middle label equally and the
 * middle label stays centred. For example, "2" and "0" with a null stateText render as "2 - 0",
 * and "FT" renders as "2 FT 0". With only one score present, only that score is drawn and there is
 * no dash.
 */
@Composable
private fun ListItemScoreView(stateText: String?, score1: String?, score2: String?) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        score1?.let {
            TV2Text(
                text = score1,
                style = TV2TextStyle.Heading(FontSize.Large),
                color = MaterialTheme.TV2ColorScheme.surfacePrimary,
                textAlign = TextAlign.Center,
                modifier = Modifier.weight(1f),
                lineHeight = 26.4.sp,
            )
        }
        // The standard String?.equals returns false for a null receiver, so a null stateText falls
        // through to the dash check. "FT" is drawn even when both scores are null.
        if (stateText.equals("FT", ignoreCase = true)) {
            // stateText is already known to equal "FT" here; let only rebinds it.
            stateText?.let {
                TV2Text(
                    text = stateText,
                    style = TV2TextStyle.Heading(FontSize.SmallX),
                    color = MaterialTheme.TV2ColorScheme.neutral400,
                    textAlign = TextAlign.Center,
                    lineHeight = 15.4.sp,
                )
            }
        }
        // The dash appears only when both scores are present and stateText is not "FT" in any case.
        // With "FT", the state text takes the dash's place between the two scores.
        if (score1 != null && score2 != null && !stateText.equals("FT", ignoreCase = true)) {
            TV2Text(
                text = " - ",
                style = TV2TextStyle.Heading(FontSize.SmallX),
                color = MaterialTheme.TV2ColorScheme.neutral400,
                textAlign = TextAlign.Center,
                lineHeight = 15.4.sp,
            )
        }
        score2?.let {
            TV2Text(
                text = score2,
                style = TV2TextStyle.Heading(FontSize.Large),
                color = MaterialTheme.TV2ColorScheme.surfacePrimary,
                textAlign = TextAlign.Center,
                modifier = Modifier.weight(1f),
                lineHeight = 26.4.sp,
            )
        }
    }
}

/**
 * Stacks a 40dp logo over the short name. The placeholder drawable shows while the image loads and
 * the error drawable replaces it if the load fails. FillWidth scales the image to the 40dp width.
 */
@Composable
private fun ListItemTeamDataView(image: String?, shortName: String, countryCode: String) {
    Column(
        modifier = Modifier.wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val context = LocalContext.current
        AsyncImage(
            modifier = Modifier.requiredSize(40.dp),
            model = ImageRequest.Builder(context).data(image).build(),
            contentDescription = "",
            placeholder = painterResource(R.drawable.paper_plane_basic_icon),
            error = painterResource(R.drawable.ic_tv2_logo_sport),
            contentScale = ContentScale.FillWidth,
        )
        // No maxLines is set, so a long short name wraps and can make the team block, and the
        // card, taller.
        TV2Text(
            text = shortName,
            style = TV2TextStyle.Navigation(FontSize.Small),
            color = MaterialTheme.TV2ColorScheme.surfacePrimary,
            textAlign = TextAlign.Center,
            lineHeight = 15.4.sp,
        )
    }
}

/**
 * Keying remember on dateTime parses and formats once per distinct string instead of on every
 * recomposition. The formatter passed to fuzzyDate uses the "d. MMMM" pattern with a Danish
 * locale: a day number, a period, then the full Danish month name.
 */
@Composable
private fun MatchPosterFuzzyDateText(dateTime: String, modifier: Modifier = Modifier) {
    val text = remember(dateTime) {
        val time: ZonedDateTime = dateTime.toZonedDateTime()
        time.fuzzyDate(DateTimeFormatter.ofPattern("d. MMMM", Locale("da")))
    }
    TV2Text(
        text = text,
        style = TV2TextStyle.Body(FontSize.SmallX),
        modifier = modifier,
        color = MaterialTheme.TV2ColorScheme.surfacePrimary,
    )
}

/**
 * Covers the INTERRUPTED branch with the state text "Straffe". Because that is not "Afbrudt", the
 * red badge shows "Straffe" alone and the elapsed value is not appended.
 */
@Preview
@Composable
private fun MatchPosterListItemPreview() {
    MatchPosterListItemView(
        item =
        TeamEventPoster(
            SportViewItemType.TEAMEVENTPOSTER,
            "urn:example:free:sport:football:event:112:24590:896750:4698035",
            EventState(
                eventState = EventStateEnum.INTERRUPTED,
                stateText = "Straffe",
            ),
            "Straffe",
            true,
            Team(
                "urn:example:free:sport:football:participant:team:161730",
                "2",
                null,
                false,
                "Defensa y Justicia",
                "DEY",
                "https://images.example/participants/161730/",
                "ar",
                ":EFHh}tR0YXU9Fbw^ikXx^oLV@ayRkWCt7s:0Za}znWB?boeI=WCD+ay%foeWBazRPayznay_MofD%jtM|WC%#WWMyoes,j@kqWXAdazIAjZozWVxtbHRnazX9a}oyoei^af",
            ),
            Team(
                "urn:example:free:sport:football:participant:team:10096",
                "0",
                null,
                false,
                "Union",
                "UNI",
                "https://images.example/participants/10096/",
                "ar",
                ":jM@Zo^*~oIWxuW=xtt7%gS4IooJxZoeWBj[~oIVbHtQR*xtRjoKRQjFxtt6R*RkR-W;ozW=kCt7MyRjV[WCjZt6ozNHR+f+s:o0xut7M{V@jFaytQWqt7oeWBWCoyoejZjs",
            ),
            "Apertura",
            "2025-04-14T22:00:00+00:00",
            "90",
            "123",
        ),
    )
}

/**
 * Covers the NOTSTARTED branch: the state line shows the fuzzy date, a 4dp gap and "21:30" as a
 * large heading.
 */
@Preview
@Composable
private fun MatchPosterListItemPreview2() {
    MatchPosterListItemView(
        item =
        TeamEventPoster(
            SportViewItemType.TEAMEVENTPOSTER,
            "urn:example:free:sport:football:event:112:24590:896750:4698035",
            EventState(
                eventState = EventStateEnum.NOTSTARTED,
                stateText = "21:30",
            ),
            "21:30",
            true,
            Team(
                "urn:example:free:sport:football:participant:team:161730",
                null,
                null,
                false,
                "Defensa y Justicia",
                "DEY",
                "https://images.example/participants/161730/",
                "ar",
                ":5Ov+e=|00+^AV,@K%-V=efjXmozicVsW:oz00V@TdWVv2Rjv~V@*|n%S5V@b^pItkaK6PbHzpV@.Soyx[r?.mbHmRofkWaeVFVsMxaev#ozy=f6Oso}v~ofnOV@pIjZoJo}",
            ),
            Team(
                "urn:example:free:sport:football:participant:team:10096",
                null,
                null,
                false,
                "Union",
                "UNI",
                "https://images.example/participants/10096/",
                "ar",
                ":GL2aifQ07az0Rj@J*azEOfQ-SfQWDj@I=f708f7-kj@}:aztNfQD:f7%Hj@V^azSefj0kfj\$#f7?Cf7N0fjNbj@kAaga5j@tffjEOj@xqagwMj@IsfQx:fQN0fQodfjs-fQ",
            ),
            "Apertura de whatever we can put here",
            "2025-04-30T19:00:00+00:00",
            "90",
            "123",
        ),
    )
}
