/*
 * Draws a player's shirt as a tinted fill icon under a black outline icon with the shirt number on
 * top, then stacks small incident badges from a PlayerEventHistory in the corners. PlayerShirtIcon
 * passes its size string to PlayerShirtOverlay, which passes it on to OverlayIncidentIcon. Each of
 * the three maps that same string to its own dimensions through separate when expressions, so one
 * string gives different pixel sizes at each level. Any string other than the handled literals
 * falls to each when's else branch.
 */
package dk.tv2.sport.ui.teamsport.event.lineup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.sharedsport.domain.entity.events.IncidentType
import dk.tv2.android.core.sharedsport.domain.entity.events.lineup.PlayerEventHistory
import dk.tv2.sport.R
import dk.tv2.sport.ui.util.contrastColor
import dk.tv2.sport.util.drawable.getIncidentIconFromType

/**
 * The layout is a square whose side is height, and the caller's modifier is chained after that
 * fixed size.
 */
@Composable
fun PlayerShirtIcon(
    shirtNumber: Int?, modifier: Modifier = Modifier,
    history: PlayerEventHistory? = null,
    size: String = "Small",
    shirtColor: Color = Color.Gray,
    height: Dp = 0.dp,
) {
    val shirtSize = when (size) {
        "Medium" -> 40.dp
        "Large" -> 56.dp
        else -> 24.dp
    }
    // Only "Medium" and "Large" are matched, so "Small" and any unknown string give 6.sp.
    val numberSize = when (size) {
        "Medium" -> 12.sp
        "Large" -> 18.sp
        else -> 6.sp
    }
    ConstraintLayout(
        modifier = Modifier
            .size(height)
            .then(modifier)
    ) {
        // Every constrainAs block is empty, so each child stays unconstrained at the layout's
        // top-start corner. The children overlap in declaration order, with later ones drawn on
        // top.
        val (shirtOutline, shirtFill, numberRef, overlayRef) = createRefs()

        // The fill is declared before the outline so the black outline draws over the tinted
        // shape.
        Icon(
            painter = painterResource(R.drawable.shirt_fill),
            contentDescription = stringResource(R.string.player_shirt_description),
            modifier = Modifier
                .constrainAs(shirtFill) {
                }
                .size(height),
            tint = shirtColor
        )
        Icon(
            painter = painterResource(R.drawable.shirt), contentDescription = null,
            modifier = Modifier
                .constrainAs(shirtOutline) {
                }
                .size(height),
            tint = Color.Black
        )

        // A null shirtNumber shows an empty string. The text colour comes from contrastColor on
        // shirtColor with a 0.5f threshold, choosing between white and black.
        Text(
            text = shirtNumber?.toString() ?: "",
            modifier = Modifier
                .constrainAs(numberRef) {
                },
            color = shirtColor.contrastColor(0.5f, Color.White, Color.Black),
            fontSize = numberSize,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        PlayerShirtOverlay(
            history = history,
            modifier = Modifier.constrainAs(overlayRef) { },
            size = size
        )
    }


}

/**
 * Lays badges for one player's history into the four corners of a square Box, one corner per
 * incident kind.
 */
@Composable
fun PlayerShirtOverlay(
    history: PlayerEventHistory?,
    modifier: Modifier = Modifier,
    size: String = "Small",
) {
    // "Small" and "Medium" both map to 40.dp and only "Large" differs, so the default "Small"
    // gives a 40.dp overlay. Only strings outside these three give 24.dp.
    val iconSize = when (size) {
        "Medium" -> 40.dp
        "Large" -> 56.dp
        "Small" -> 40.dp
        else -> 24.dp
    }
    Box(
        modifier = Modifier
            .size(iconSize)
            .then(modifier)
    ) {
        // With no history this adds only an empty Box. The card and substitution boxes below are
        // still added, but they stay empty.
        if (history == null) {
            Box(
                modifier = Modifier
                    .size(iconSize)
                    .run {
                        align(Alignment.BottomEnd)
                    },
                contentAlignment = Alignment.Center
            ) {

            }
        }
        // The badge appears in the top-left only when penaltyMissed is non-null and above zero. A
        // value of 0 leaves an empty box.
        history?.penaltyMissed?.let { pm ->
            Box(modifier = Modifier
                .wrapContentSize()
                .run {
                    align(Alignment.TopStart)
                },
                contentAlignment = Alignment.TopStart
            ) {
                if (pm > 0) {
                    OverlayIncidentIcon(
                        R.drawable.football_miss,
                        size = size
                    )
                }
            }
        }
        // The ball badge sits top-right and needs goalCount above zero.
        history?.goalCount?.let { gc ->
            Box(
                modifier = Modifier
                    .wrapContentSize()
                    .run {
                        align(Alignment.TopEnd)
                    },
                contentAlignment = Alignment.TopStart
            ) {
                if (gc > 0) {
                    OverlayIncidentIcon(
                    R.drawable.sport_football,
                    size = size
                )
                // The count bubble needs both more than one goal and the "Large" size. For
                // example, goalCount 2 with "Medium" shows the ball alone, while goalCount 3 with
                // "Large" adds a black "3" circle.
                if (gc > 1 && size == "Large") {
                    Text(text = "$gc",
                        modifier = Modifier
                            .size(8.dp)
                            .background(Color.Black, CircleShape)
                            .align(Alignment.TopEnd),
                        color = Color.White,
                        fontSize = 6.sp,
                        fontWeight = FontWeight.Bold,
                        style = TextStyle(textAlign = TextAlign.Center)
                    )
                    }
                }
            }
        }

        // This bottom-right box is always added. It holds an icon only when card is non-null, and
        // that drawable is resolved from the context by getIncidentIconFromType.
        Box(modifier = Modifier
            .wrapContentSize()
            .run {
                align(Alignment.BottomEnd)
            },
            contentAlignment = Alignment.Center
        ) {
            history?.card?.let { card ->
                OverlayIncidentIcon(
                    LocalContext.current.getIncidentIconFromType(
                        card
                    ),
                    size = size
                )
            }
        }
        Box(
            modifier = Modifier
                .wrapContentSize()
                .run {
                    align(Alignment.BottomStart)
                },
            contentAlignment = Alignment.TopStart
        ) {
            // Show the substitution icon if any substitution field is set
            if (history?.subName != null || history?.subElapsed != null)
                OverlayIncidentIcon(
                    R.drawable.substitution,
                    size = size
                )
        }

    }
}

/**
 * The BoxScope receiver limits calls to inside a Box. icon is a drawable resource id. The badge
 * sizes are "Small" 10.dp, "Medium" 14.dp, "Large" 18.dp, and 6.dp otherwise.
 */
@Composable
private fun BoxScope.OverlayIncidentIcon(
    icon: Int,
    modifier: Modifier = Modifier,
    size: String = "Small",
) {
    val iconSize = when (size) {
        "Medium" -> 14.dp
        "Large" -> 18.dp
        "Small" -> 10.dp
        else -> 6.dp
    }
    // The background is drawn before the padding, so the translucent circle fills the whole badge
    // and the image is inset 2.dp inside it. Color.Unspecified keeps the drawable's own colours,
    // and the caller's modifier comes last.
    Icon(
        painter = painterResource(icon),
        modifier = Modifier
            .size(iconSize)
            .background(
                MaterialTheme.TV2ColorScheme.surfacePrimary
                    .copy(alpha = 0.8f), CircleShape
            )
            .padding(2.dp)
            .then(modifier),
        contentDescription = null,
        tint = Color.Unspecified,
    )
}

/**
 * Sample call using "Medium" and a history built from positional arguments. Height is left at its
 * 0.dp default.
 */
@Composable
private fun PlayerShirtIconPreview() {
    PlayerShirtIcon(
        shirtNumber = 10,
        history = PlayerEventHistory(
            2,
            "Substitute",
            "45+2",
            IncidentType.YELLOW_CARD,
            1,
        ),
        size = "Medium",
    )
}
