/*
 * Renders a lineup card for a team-sport event: a heading, then a home column on the left and an
 * away column on the right. Each participant passes through ParticipantItem, which picks a row
 * style from the participantType string. Each style then picks a left-aligned variant for home
 * rows or a mirrored right-aligned variant for away rows. In every row the name column takes the
 * leftover width through a RowScope weight, so long names are cut with an ellipsis instead of
 * squeezing the shirt, arrows or minute. A preview feeds one sample list to both sides.
 */
package dk.tv2.sport.ui.teamsport.event.lineup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.designsystem.widget.FontSize
import dk.tv2.android.core.designsystem.widget.TV2Text
import dk.tv2.android.core.designsystem.widget.TV2TextStyle
import dk.tv2.android.core.sharedsport.domain.entity.events.lineup.LineupParticipant
import dk.tv2.android.core.sharedsport.domain.entity.events.lineup.PlayerEventHistory
import dk.tv2.sport.R
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList

/**
 * Null and empty lists count the same. If only one side has entries, the other column is still
 * laid out with weight 1f and stays empty, so the filled side keeps only half the width.
 * participantType is passed unchanged to every row on both sides.
 */
@Composable
fun LineupParticipantsView(
    label: String,
    homeParticipants: PersistentList<LineupParticipant>?,
    awayParticipants: PersistentList<LineupParticipant>?,
    homeTeamColor: Color,
    awayTeamColor: Color,
    modifier: Modifier = Modifier,
    participantType: String = "Substitution",
) {
    // Nothing to show when neither team has participants
    if (homeParticipants.isNullOrEmpty() && awayParticipants.isNullOrEmpty()) {
        // Returning here emits nothing at all, not even the background or the label.
        return
    }

    // The caller's modifier comes after the built-in background and 12.dp padding in the chain.
    // Extra padding passed in therefore lands inside the coloured box, not outside it.
    Column(
        modifier = Modifier
            .background(MaterialTheme.TV2ColorScheme.surfaceSecondary)
            .padding(12.dp)
            .then(modifier),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        TV2Text(
            text = label,
            style = TV2TextStyle.Heading(FontSize.Medium),
            color = MaterialTheme.TV2ColorScheme.contentPrimary,
        )

        // Both columns are weighted 1f, so each gets half of the row width left after the 8.dp
        // gap.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // List order is kept. The two columns are laid out independently. A row with a
                // second text line on one side shifts that side's later rows relative to the other
                // side.
                homeParticipants?.forEach { participant ->
                    ParticipantItem(participant, isLeftAligned = true, teamColor = homeTeamColor, participantType = participantType)
                }
            }

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                awayParticipants?.forEach { participant ->
                    ParticipantItem(participant, isLeftAligned = false, teamColor = awayTeamColor, participantType = participantType)
                }
            }
        }
    }
}

@Composable
private fun ParticipantItem(
    participant: LineupParticipant,
    isLeftAligned: Boolean,
    teamColor: Color,
    participantType: String = "Substitution",
) {
    // Matching is exact and case-sensitive, and there is no else branch. A participantType such as
    // "benched" or any other string draws nothing for the participant, while the card and label
    // still show.
    when (participantType) {
        "Substitution" -> SubstitutionInfoRow(participant = participant, isLeftAligned = isLeftAligned, teamColor = teamColor)
        "Benched" -> BenchedInfoRow(participant = participant, isLeftAligned = isLeftAligned, teamColor = teamColor)
        "Unavailable" -> UnavailableInfoRow(participant = participant, isLeftAligned = isLeftAligned, teamColor = teamColor)
    }
}

@Composable
private fun SubstitutionInfoRow(participant: LineupParticipant, isLeftAligned: Boolean, teamColor: Color) {
    // Home rows get true and away rows get false, so both sides reach this branch with the same
    // participant data.
    if (isLeftAligned) {
        LeftAlignedSubstitutionRow(participant, teamColor)
    } else {
        RightAlignedSubstitutionRow(participant, teamColor)
    }
}

@Composable
private fun LeftAlignedSubstitutionRow(participant: LineupParticipant, teamColor: Color) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // When history or subElapsed is null this emits nothing, and the arrow icon moves to the
        // start of the row.
        SubElapsedItem(participant.history?.subElapsed)
        SubIndicatorIcon()
        Spacer(modifier = Modifier.width(4.dp))
        PlayerShirtIcon(
            shirtNumber = participant.shirtNumber,
            size = "Medium",
            shirtColor = teamColor,
        )
        Spacer(modifier = Modifier.width(4.dp))
        // Placed last and weighted, the name column fills whatever width remains after the minute,
        // arrows, spacers and shirt.
        ParticipantNameAndSub(participant.name, participant.history?.subName, isLeftAligned = true)
    }
}

@Composable
private fun RightAlignedSubstitutionRow(participant: LineupParticipant, teamColor: Color) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // In the mirrored row the weighted name column comes first and takes all free width. That
        // is what pushes the shirt, arrows and minute to the right edge. With a weighted child
        // there is no spare space for Arrangement.End to distribute.
        ParticipantNameAndSub(participant.name, participant.history?.subName, isLeftAligned = false)
        Spacer(modifier = Modifier.width(8.dp))
        PlayerShirtIcon(
            shirtNumber = participant.shirtNumber,
            size = "Medium",
            shirtColor = teamColor,
        )
        Spacer(modifier = Modifier.width(8.dp))
        SubIndicatorIcon()
        SubElapsedItem(participant.history?.subElapsed)
    }
}

@Composable
private fun RowScope.ParticipantNameAndSub(name: String, subName: String?, isLeftAligned: Boolean) {
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TV2Text(
            text = name,
            style = TV2TextStyle.Marker(FontSize.SmallX),
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.TV2ColorScheme.contentPrimary,
            overflow = TextOverflow.Ellipsis,
            textAlign = if (isLeftAligned) TextAlign.Start else TextAlign.End,
            maxLines = 1,
        )
        if (subName != null) {
            TV2Text(
                text = subName,
                style = TV2TextStyle.Body(FontSize.SmallX),
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.TV2ColorScheme.contentSecondary,
                overflow = TextOverflow.Ellipsis,
                textAlign = if (isLeftAligned) TextAlign.Start else TextAlign.End,
                maxLines = 1,
            )
        }
    }
}

@Composable
private fun SubIndicatorIcon() {
    // Stacks two 12.dp arrows, up in green over down in red, giving a 24.dp-tall marker. A null
    // contentDescription marks both icons as decorative for accessibility services.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.arrow_up),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = MaterialTheme.TV2ColorScheme.primaryGreen,
        )
        Icon(
            painter = painterResource(id = R.drawable.arrow_down),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = MaterialTheme.TV2ColorScheme.primaryRed,
        )
    }
}

@Composable
private fun SubElapsedItem(subElapsed: String?) {
    // The minute is not ellipsized and takes only the width it needs. It is never squeezed by the
    // weighted name column, which gives way first.
    if (subElapsed != null) {
        TV2Text(
            text = subElapsed,
            style = TV2TextStyle.Body(FontSize.SmallX),
            color = MaterialTheme.TV2ColorScheme.contentPrimary,
            maxLines = 1,
        )
    }
}

/**
 * Benched rows show no minute or arrows, only shirt and name, with the player's role as an
 * optional second line.
 */
@Composable
private fun BenchedInfoRow(participant: LineupParticipant, isLeftAligned: Boolean, teamColor: Color) {
    if (isLeftAligned) {
        LeftAlignedBenchedRow(participant, teamColor)
    } else {
        RightAlignedBenchedRow(participant, teamColor)
    }
}

@Composable
private fun LeftAlignedBenchedRow(participant: LineupParticipant, teamColor: Color) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Benched rows are the only rows in this file that pass participant.history on to
        // PlayerShirtIcon. Substitution and unavailable rows give only the number, size and
        // colour.
        PlayerShirtIcon(
            shirtNumber = participant.shirtNumber,
            history = participant.history,
            size = "Medium",
            shirtColor = teamColor,
        )
        Spacer(modifier = Modifier.width(8.dp))
        ParticipantNameAndRole(name = participant.name, isLeftAligned = true, role = participant.role)
    }
}

@Composable
private fun RightAlignedBenchedRow(participant: LineupParticipant, teamColor: Color) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The mirrored order puts name then shirt, so the weighted name column pushes the shirt to
        // the right edge.
        ParticipantNameAndRole(name = participant.name, isLeftAligned = false, role = participant.role)
        Spacer(modifier = Modifier.width(4.dp))
        PlayerShirtIcon(
            shirtNumber = participant.shirtNumber,
            history = participant.history,
            size = "Medium",
            shirtColor = teamColor,
        )
    }
}

@Composable
private fun androidx.compose.foundation.layout.RowScope.ParticipantNameAndRole(
    name: String,
    isLeftAligned: Boolean,
    role: String? = null,
) {
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TV2Text(
            text = name,
            style = TV2TextStyle.Marker(FontSize.SmallX),
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.TV2ColorScheme.contentPrimary,
            overflow = TextOverflow.Ellipsis,
            textAlign = if (isLeftAligned) TextAlign.Start else TextAlign.End,
            maxLines = 1,
        )
        if (role != null) {
            TV2Text(
                text = role,
                style = TV2TextStyle.Body(FontSize.SmallX),
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.TV2ColorScheme.contentSecondary,
                overflow = TextOverflow.Ellipsis,
                textAlign = if (isLeftAligned) TextAlign.Start else TextAlign.End,
                maxLines = 1,
            )
        }
    }
}

@Composable
private fun UnavailableInfoRow(participant: LineupParticipant, isLeftAligned: Boolean, teamColor: Color) {
    if (isLeftAligned) {
        LeftAlignedUnavailableRow(participant, teamColor)
    } else {
        RightAlignedUnavailableRow(participant, teamColor)
    }
}

/**
 * Identical to the benched layout except that no history reaches PlayerShirtIcon.
 */
@Composable
private fun LeftAlignedUnavailableRow(participant: LineupParticipant, teamColor: Color) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PlayerShirtIcon(
            shirtNumber = participant.shirtNumber,
            size = "Medium",
            shirtColor = teamColor,
        )
        Spacer(modifier = Modifier.width(8.dp))
        ParticipantNameAndRole(name = participant.name, isLeftAligned = true, role = participant.role)
    }
}

/**
 * Mirrors LeftAlignedUnavailableRow with a 4.dp gap, matching the right-aligned benched row.
 */
@Composable
private fun RightAlignedUnavailableRow(participant: LineupParticipant, teamColor: Color) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ParticipantNameAndRole(name = participant.name, isLeftAligned = false, role = participant.role)
        Spacer(modifier = Modifier.width(4.dp))
        PlayerShirtIcon(
            shirtNumber = participant.shirtNumber,
            size = "Medium",
            shirtColor = teamColor,
        )
    }
}

@Preview(showBackground = true)
@Composable
fun LineupParticipantsViewPreview() {
    // Every entry has a substitute name and minute, so every row shows the two-line name column
    // and the elapsed text. The fifth entry's longer names exercise the one-line ellipsis. It also
    // builds its history positionally, while the others name subName and subElapsed.
    val samplePlayersLongList = listOf(
        LineupParticipant(
            id = "1",
            name = "Player A",
            shirtNumber = 10,
            history = PlayerEventHistory(
                subName = "Player V",
                subElapsed = "66'",
            ),
        ),
        LineupParticipant(
            id = "2",
            name = "Player B",
            shirtNumber = 7,
            history = PlayerEventHistory(
                subName = "Player X",
                subElapsed = "70'",
            ),
        ),
        LineupParticipant(
            id = "3",
            name = "Player C",
            shirtNumber = 22,
            history = PlayerEventHistory(
                subName = "Player Y",
                subElapsed = "75'",
            ),
        ),
        LineupParticipant(
            id = "4",
            name = "Player D",
            shirtNumber = 5,
            history = PlayerEventHistory(
                subName = "Player Z",
                subElapsed = "80'",
            ),
        ),
        LineupParticipant(
            id = "5",
            name = "Player E Long Name",
            shirtNumber = 11,
            history = PlayerEventHistory(
                1,
                "Player W Very Long",
                "85'",
            ),
        ),
        LineupParticipant(
            id = "6",
            name = "Player F",
            shirtNumber = 1,
            history = PlayerEventHistory(
                subName = "Player Q",
                subElapsed = "88'",
            ),
        ),
    )

    MaterialTheme {
        // participantType is left at its default, so the preview renders substitution rows only.
        // The same list goes to both sides, giving two identical columns that differ only in shirt
        // colour and alignment.
        LineupParticipantsView(
            label = "Udskiftere",
            homeParticipants = samplePlayersLongList.toPersistentList(),
            awayParticipants = samplePlayersLongList.toPersistentList(),
            homeTeamColor = Color.Red,
            awayTeamColor = Color.Cyan,
        )
    }
}
