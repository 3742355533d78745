/*
 * Draws a tournament's header: a dark box of fixed aspect ratio with an optional blurred
 * background image that fades in from the left, a top row with back and notification buttons, and
 * the tournament's name, subtitle and country below. Every user intent leaves only through
 * onAction as a ViewAction. The only state the composable keeps is the remembered
 * notification-permission state. The notification button checks POST_NOTIFICATIONS through the
 * accompanist permissions API, which needs the file-wide opt-in, before asking onAction to change
 * push settings. getSubtitleText builds the second text line from the tournament's gender and
 * season.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package dk.tv2.sport.ui.tournament

import android.Manifest
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import dk.isten.andro.msuhlbase.util.blurhash.BlurHashDecoder
import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.designsystem.TV2SportTheme
import dk.tv2.android.core.designsystem.widget.TV2Text
import dk.tv2.android.core.designsystem.widget.FontSize
import dk.tv2.android.core.designsystem.widget.TV2TextStyle
import dk.tv2.android.core.sharedsport.domain.entity.TournamentPreview
import dk.tv2.sport.R
import dk.tv2.sport.util.ViewAction
import dk.tv2.sport.util.drawable.getFlagResIdFromString

/**
 * The caller's modifier is chained after the fixed width, ratio and black background, so it cannot
 * undo them. A width of 380dp gives a height of 200dp from the 1.9 ratio.
 */
@Composable
fun TextTournamentHeader(
    tournament: TournamentPreview,
    onAction: (ViewAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The decoded bitmap may be null; in that case no image is drawn and only the translucent
    // black background of the box shows.
    val backgroundImage = BlurHashDecoder.decode(tournament.blurHash, 20, 20, 0.8f)
    // Remembered across recompositions, so the click handler below reads the current grant and
    // rationale status when the button is tapped.
    val permissionState = rememberPermissionState(Manifest.permission.POST_NOTIFICATIONS)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1.9f)
            .background(Color.Black.copy(alpha = 0.7f))
            .then(modifier),
        contentAlignment = Alignment.TopStart
    ) {
        if (backgroundImage != null) {
            // Offscreen compositing gives the image its own layer, so the DstIn gradient below
            // removes alpha from the image only and not from the black box behind it.
            Image(
                bitmap = backgroundImage.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
                    .drawWithContent {
                        // Masks the image so it fades in from transparent on the left
                        val colors = listOf(
                            Color.Transparent,
                            Color.Black
                        )
                        // drawContent must run before the mask rectangle, otherwise there would be
                        // no image pixels for DstIn to keep.
                        drawContent()
                        // DstIn keeps the drawn image scaled by the gradient's alpha: zero at the
                        // left edge, full at the right edge, and half at half the width.
                        drawRect(
                            brush = Brush.horizontalGradient(
                                colors,
                                startX = size.width * 0f,
                                endX = size.width * 1f
                            ),
                            blendMode = BlendMode.DstIn
                        )
                    },
                contentScale = ContentScale.Crop
            )
        }

        // Status bar insets push the controls below the system bar while the background image
        // still fills the top of the box.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .windowInsetsPadding(WindowInsets.statusBars)
                .fillMaxSize()
        ) {
            Row(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .padding(horizontal = 12.dp)
                    .fillMaxWidth()
                    .wrapContentHeight(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The back button has no logic of its own; it only forwards BackClicked to the
                // caller.
                IconButton(
                    onClick = {
                        onAction.invoke(ViewAction.BackClicked)
                    },
                ) {
                    Icon(
                        painterResource(R.drawable.ic_arrow_back_regular),
                        contentDescription = "Tilbage ikon",
                        tint = Color.White
                    )
                }

                // On a grant, the click passes the tournament id together with the current
                // isPushEnabled value, not a new one; what to do with that value is left to
                // onAction.
                IconButton(
                    onClick = {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            when {
                                permissionState.status.isGranted -> onAction(
                                    ViewAction.SetTournamentNotificationAction(
                                        tournament.id, tournament.isPushEnabled,
                                    )
                                )

                                // When the user has denied the permission before and the system
                                // suggests a rationale, the screen is asked to show its own dialog
                                // instead of prompting again.
                                permissionState.status.shouldShowRationale -> onAction(
                                    ViewAction.ChangePermissionDialogVisibility(
                                        true,
                                    )
                                )

                                else -> {
                                    // Opens the system prompt; nothing is sent through onAction on
                                    // this click, so changing push settings takes another tap
                                    // after the permission is granted.
                                    permissionState.launchPermissionRequest()
                                }
                            }
                        } else {
                            onAction(
                                ViewAction.SetTournamentNotificationAction(
                                    tournament.id, tournament.isPushEnabled,
                                )
                            )
                        }
                    },
                ) {
                    // The bell icon reflects the current push state. RoundedCornerShape(100) means
                    // 100 percent corners, which gives a round backing behind the icon with its
                    // 8dp padding.
                    Icon(
                        painter = painterResource(
                            if (tournament.isPushEnabled) R.drawable.ic_bell_active
                            else R.drawable.ic_bell_inactive
                        ),
                        contentDescription = "Notifikations ikon",
                        modifier = Modifier
                            .background(MaterialTheme.TV2ColorScheme.neutral600, RoundedCornerShape(100))
                            .padding(8.dp),
                        tint = Color.White
                    )
                }
            }

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp),
            ) {
                TV2Text(
                    text = tournament.name,
                    style = TV2TextStyle.Heading(FontSize.Large),
                    color = MaterialTheme.TV2ColorScheme.surfacePrimary,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 2.dp)
                )

                TV2Text(
                    text = getSubtitleText(tournament),
                    style = TV2TextStyle.Body(FontSize.Small),
                    color = MaterialTheme.TV2ColorScheme.surfacePrimary,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 2.dp)
                )

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 2.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The flag is resolved from countryCode through getFlagResIdFromString and
                    // handed to Coil as request data, drawn at a fixed 16dp size.
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(getFlagResIdFromString(LocalContext.current,tournament.countryCode))
                            .build(),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(vertical = 2.dp)
                            .padding(end = 4.dp)
                            .size(16.dp)
                    )
                    // A null country name shows as empty text instead of the word null.
                    TV2Text(
                        text = tournament.countryName.orEmpty(),
                        style = TV2TextStyle.Body(FontSize.Small),
                        color = MaterialTheme.TV2ColorScheme.surfacePrimary,
                    )
                }
            }
        }
    }
}

/**
 * Any gender other than male, in any letter case and including null, yields Kvindeliga. For
 * example, gender "MALE" lowercases to "male" and gives the season followed by a space and
 * Herreliga.
 */
fun getSubtitleText(tournament: TournamentPreview): String {
    val gender = when (tournament.gender?.lowercase()) {
        "male" -> "Herreliga"
        else -> "Kvindeliga"
    }
    return "${tournament.season} $gender"
}

/**
 * Preview-only entry point; it wraps the content in TV2SportTheme so the MaterialTheme color
 * lookups run inside the app theme.
 */
@Composable
@Preview(showBackground = true)
private fun TournamentHeaderPreview() {
    TV2SportTheme {
        TournamentHeaderPreviewConten()
    }
}
