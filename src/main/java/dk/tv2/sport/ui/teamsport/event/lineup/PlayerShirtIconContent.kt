/*
 * Builds a player's shirt icon inside a constraint layout scope, stacking a tinted fill, a black
 * outline, the shirt number and an event overlay over the same area. Each composition resets the
 * scope, recreates the references and lays out the four children. A side effect then snapshots the
 * resulting constraints into the shared start and end states or sends them through the channel.
 * The remembered side effect keeps the start and end states it was first given until the scope or
 * channel changes.
 */
package dk.tv2.sport.ui.teamsport.event.lineup

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import dk.tv2.android.core.sharedsport.domain.entity.events.lineup.PlayerEventHistory
import dk.tv2.sport.R
import dk.tv2.sport.ui.util.contrastColor
import kotlinx.coroutines.channels.Channel

@Composable
internal fun PlayerShirtIconContent(
    scope: ConstraintLayoutScope,
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    startConstraintSet: MutableState<RawConstraintSet?>,
    endConstraintSet: MutableState<RawConstraintSet?>,
    channel: Channel<RawConstraintSet>,
    height: Dp,
    shirtColor: Color,
    shirtNumber: Int?,
    numberSize: TextUnit,
    size: String,
    history: PlayerEventHistory?,
) {
    // Marks the content as composed and clears the scope before the references are recreated
    contentTracker.value = Unit
    // Only an unknown source is overwritten, so a source that is already set is kept.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // The reset runs before createRefs so references from the previous pass do not pile up in the
    // scope.
    scope.reset()

    with(scope) {
        val (shirtRef, shirtFillRef, numberRef, overlayRef) = createRefs()

        Icon(
            painter = painterResource(id = R.drawable.shirt_fill),
            contentDescription = stringResource(id = R.string.player_shirt_description),
            modifier = Modifier
                .constrainAs(shirtFillRef, ShirtFillConstraints)
                .size(height),
            tint = shirtColor,
        )

        // Declared after the fill, so the black outline is drawn on top of the tinted shirt.
        Icon(
            painter = painterResource(id = R.drawable.shirt),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(shirtRef, ShirtConstraints)
                .size(height),
            tint = Color.Black,
        )

        Text(
            text = shirtNumber?.toString().orEmpty(),
            modifier = Modifier.constrainAs(numberRef, NumberConstraints),
            color = shirtColor.contrastColor(0.5f, Color.White, Color.Black),
            fontSize = numberSize,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )

        PlayerShirtOverlay(
            history = history,
            modifier = Modifier.constrainAs(overlayRef, OverlayConstraints),
            size = size
        )
    }

    // Keyed on scope and channel, so the same side-effect object survives recompositions and is
    // rebuilt only when either of them changes.
    val sideEffect = remember(scope, channel) {
        PlayerShirtIconSideEffect(
            scope = scope,
            start = startConstraintSet,
            end = endConstraintSet,
            channel = channel
        )
    }
    // SideEffect runs after every successful composition, once the layout above has been declared.
    SideEffect(sideEffect)
}
