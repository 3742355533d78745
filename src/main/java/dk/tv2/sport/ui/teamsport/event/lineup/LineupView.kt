/*
 * Lays out a team-sport event lineup as one vertical column. The column holds an optional
 * full-field diagram of both sides' starting participants, three two-sided participant lists
 * (substitutions, benched, unavailable) and a coaches block. LineupView treats the first and last
 * entries of fieldFormations as the first (top/home) and second (bottom/away) side. It turns their
 * lists into persistent lists and resolves the two team colors once, then shares them across the
 * three list sections. FullFieldView stacks the first side's header, the grass image with players
 * drawn over it, and the second side's header. CoachesItem shows each side's coach names in its
 * own column.
 */
package dk.tv2.sport.ui.teamsport.event.lineup

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.designsystem.custom.getComposeColor
import dk.tv2.android.core.designsystem.widget.FontSize
import dk.tv2.android.core.designsystem.widget.TV2Text
import dk.tv2.android.core.designsystem.widget.TV2TextStyle
import dk.tv2.android.core.sharedsport.domain.entity.events.lineup.EventLineup
import dk.tv2.android.core.sharedsport.domain.entity.events.lineup.LineupParticipant
import dk.tv2.android.core.sharedsport.domain.entity.events.lineup.ParticipantFormation
import dk.tv2.sport.R
import dk.tv2.sport.util.ViewAction
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList

@Composable
fun LineupView(
    eventLineup: EventLineup,
    onAction: (ViewAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // first() and last() throw on an empty fieldFormations list. With exactly one formation
        // both calls return the same element, so that one team fills both sides.
        val firstParticipantFormation = eventLineup.fieldFormations.first()
        val secondParticipantFormation = eventLineup.fieldFormations.last()
        // The field is drawn when at least one side has starting participants. For example, 11
        // participants against 0 still shows the diagram, while 0 against 0 skips it and leaves
        // only the list sections.
        if (firstParticipantFormation.participants.isNotEmpty() || secondParticipantFormation.participants.isNotEmpty()) {
            FullFieldView(firstParticipantFormation, secondParticipantFormation)
        }

        // getComposeColor yields null when the formation's color cannot be used. The first side
        // then falls back to the sport primary color and the second side to the sport secondary
        // color.
        val firstParticipantColor =
            firstParticipantFormation.color.getComposeColor() ?: MaterialTheme.TV2ColorScheme.brandsSportPrimary
        val secondParticipantColor =
            secondParticipantFormation.color.getComposeColor() ?: MaterialTheme.TV2ColorScheme.brandsSportSecondary

        // Unlike the benched and unavailable sections, a missing substitutions list is passed on
        // as null rather than replaced with an empty list. LineupParticipantsView therefore
        // receives whichever form the formation holds.
        LineupParticipantsView(
            label = stringResource(id = R.string.participant_substitution_label),
            homeParticipants = firstParticipantFormation.substitutions?.toPersistentList(),
            awayParticipants = secondParticipantFormation.substitutions?.toPersistentList(),
            homeTeamColor = firstParticipantColor,
            awayTeamColor = secondParticipantColor,
            participantType = "Substitution",
        )

        LineupParticipantsView(
            label = stringResource(id = R.string.participant_benched_label),
            homeParticipants = firstParticipantFormation.benched?.toPersistentList() ?: persistentListOf(),
            awayParticipants = secondParticipantFormation.benched?.toPersistentList() ?: persistentListOf(),
            homeTeamColor = firstParticipantColor,
            awayTeamColor = secondParticipantColor,
            participantType = "Benched",
        )

        LineupParticipantsView(
            label = stringResource(id = R.string.participant_unavailable_label),
            homeParticipants = firstParticipantFormation.unavailable?.toPersistentList() ?: persistentListOf(),
            awayParticipants = secondParticipantFormation.unavailable?.toPersistentList() ?: persistentListOf(),
            homeTeamColor = firstParticipantColor,
            awayTeamColor = secondParticipantColor,
            participantType = "Unavailable",
        )

        // The coaches block is always added, even when both sides have no coaches. In that case
        // only its heading appears.
        CoachesItem(
            homeCoaches = firstParticipantFormation.coaches?.toPersistentList() ?: persistentListOf(),
            awayCoaches = secondParticipantFormation.coaches?.toPersistentList() ?: persistentListOf(),
        )
    }
}

@Composable
private fun FullFieldView(firstParticipantFormation: ParticipantFormation, secondParticipantFormation: ParticipantFormation) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // SpaceBetween pushes the team name to the start edge and the formation text to the end
        // edge of the same row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            TV2Text(
                text = firstParticipantFormation.name,
                tv2TextStyle = TV2TextStyle.Heading(fontSize = FontSize.Medium),
            )
            TV2Text(
                text = firstParticipantFormation.formation,
                tv2TextStyle = TV2TextStyle.Heading(fontSize = FontSize.Medium),
                textAlign = TextAlign.End,
            )
        }

        // Children of a Box are drawn in order, so the grass image is painted first and
        // FieldLineUpView lands on top of it. Both children are anchored at the top-start corner.
        Box(contentAlignment = Alignment.TopStart) {
            // aspectRatio(0.65f) sets height to width divided by 0.65. A 360dp-wide field is
            // therefore about 554dp tall, a vertical pitch that is taller than it is wide.
            Image(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(0.65f),
                painter = painterResource(id = R.drawable.img_grass_vertical),
                contentDescription = null,
                contentScale = ContentScale.FillWidth,
            )
            // The first side's participants are passed as the top team and the second side's as
            // the bottom team. This matches the header placed above the field and the header
            // placed below it.
            FieldLineUpView(
                topTeamParticipants = firstParticipantFormation.participants.toPersistentList(),
                bottomTeamParticipants = secondParticipantFormation.participants.toPersistentList(),
                fieldDisplayType = FieldDisplayType.FULL_FIELD,
            )
        }
        // The second side's name and formation go below the field, next to the bottom team they
        // describe.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            TV2Text(
                text = secondParticipantFormation.name,
                tv2TextStyle = TV2TextStyle.Heading(fontSize = FontSize.Medium),
            )
            TV2Text(
                text = secondParticipantFormation.formation,
                tv2TextStyle = TV2TextStyle.Heading(fontSize = FontSize.Medium),
                textAlign = TextAlign.End,
            )
        }
    }
}

@Composable
private fun CoachesItem(
    homeCoaches: PersistentList<LineupParticipant>,
    awayCoaches: PersistentList<LineupParticipant>,
) {
    // The shared surfaceSecondary background sets the heading and both coach columns apart from
    // the sections above.
    Column(
        modifier = Modifier.background(MaterialTheme.TV2ColorScheme.surfaceSecondary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TV2Text(
            text = stringResource(id = R.string.participant_trainer_label),
            tv2TextStyle = TV2TextStyle.Heading(fontSize = FontSize.Medium),
            modifier = Modifier.padding(16.dp),
        )
        // Absolute.SpaceBetween keeps the first side's coaches on the left and the second side's
        // on the right, whatever the layout direction. Padding is applied before fillMaxWidth, so
        // the 16dp inset lies inside the full width.
        Row(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Absolute.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // Each coach's name gets its own line. When the two sides have different numbers of
            // coaches, the Top alignment of the row keeps both columns starting at the same
            // height.
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                homeCoaches.forEach { coach ->
                    TV2Text(
                        text = coach.name,
                        tv2TextStyle = TV2TextStyle.Marker(fontSize = FontSize.SmallX),
                        textAlign = TextAlign.Start,
                    )
                }
            }
            // The second side's names are set with TextAlign.End so they read toward the right
            // edge of their column.
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                awayCoaches.forEach { coach ->
                    TV2Text(
                        text = coach.name,
                        tv2TextStyle = TV2TextStyle.Marker(fontSize = FontSize.SmallX),
                        textAlign = TextAlign.End,
                    )
                }
            }
        }
    }
}
