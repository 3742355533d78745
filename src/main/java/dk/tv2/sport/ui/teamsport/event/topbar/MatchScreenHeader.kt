/*
 * Draws the header of a team match screen: a blurred two-colour backdrop made from each team's
 * blurhash, a row with back and notification-bell buttons, and the two teams with the score and
 * status between them. TeamEventHeaderScreen decodes both blurhashes, hands the bitmaps to
 * BlurhashImages, then lays out TeamInfoView, ResultView and TeamInfoView in a row. The caller's
 * offsetPercentage reaches every child, and as it rises from 0 their content moves down, shrinks
 * and, for team names, fades. Clicks leave only as ViewAction values through onAction, and the
 * bell first checks notification permission on Android 13 and later.
 */
package dk.tv2.sport.ui.teamsport.event.topbar

import android.Manifest
import android.graphics.Bitmap
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import dk.isten.andro.msuhlbase.util.blurhash.BlurHashDecoder
import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.sport.R
import dk.tv2.sport.domain.entity.teamevent.TeamEvent
import dk.tv2.sport.util.ViewAction
import dk.tv2.sport.util.drawable.getFlagResIdFromString

/**
 * Reads only teamEvent.main and redraws it as given, so the bell icon and scores change only when
 * the caller passes a new teamEvent. At offsetPercentage 0 every element is at full size and in
 * its resting place.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun TeamEventHeaderScreen(
    teamEvent: TeamEvent,
    modifier: Modifier = Modifier,
    offsetPercentage: Float = 0f,
    onAction: (ViewAction) -> Unit
) {
    // Screen width in pixels, used as the target width of both scaled blur bitmaps so each spans
    // the display.
    val widthPixels = LocalResources.current.displayMetrics.widthPixels
    // A tenth of the horizontal dpi, which BlurhashImages then uses as a dp amount; for example,
    // xdpi 420 gives 42, so each image is pushed 42dp sideways.
    val blurOffset = LocalResources.current.displayMetrics.xdpi / 10
    // remember has no key, so the blurhash is decoded only on first composition and later
    // teamEvent values with another blurHash keep the first bitmap. The hash is decoded at 225x200
    // and stretched with filtering to widthPixels x 800; a null decode result leaves the state
    // null.
    val p1BlurHash = remember {
        mutableStateOf(
            BlurHashDecoder.decode(teamEvent.main.p1.blurHash, 225, 200)
                ?.let {
                    Bitmap.createScaledBitmap(
                        it,
                        widthPixels,
                        800,
                        true
                    )
                }?.asImageBitmap()
        )
    }
    // Same decode and scaling as for the first team, from the second team's blurHash.
    val p2BlurHash = remember {
        mutableStateOf(
            BlurHashDecoder.decode(teamEvent.main.p2.blurHash, 225, 200)
                ?.let {
                    Bitmap.createScaledBitmap(
                        it,
                        widthPixels,
                        800,
                        true
                    )
                }?.asImageBitmap()
        )
    }

    // Notification permission state; it is read only inside the click handler on API 33 and above.
    val permissionState = rememberPermissionState(
        Manifest.permission.POST_NOTIFICATIONS
    )
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The blurred background is drawn only when both blurhashes decode to a bitmap. The
        // buttons, team names and scores are drawn either way.
        p1BlurHash.value.let { p1StateBlurHash ->
            p2BlurHash.value.let { p2StateBlurHash ->
                if (p1StateBlurHash != null && p2StateBlurHash != null) BlurhashImages(
                    player1BlurHash = p1StateBlurHash,
                    player2BlurHash = p2StateBlurHash,
                    blurOffset = blurOffset
                )

                // The inner Box is padded by the top system-bar inset so the buttons sit below the
                // status bar even though the backdrop starts at the top.
                val density = LocalDensity.current
                Box(
                    modifier = Modifier.padding(
                        top = WindowInsets.systemBars.asPaddingValues(density)
                            .calculateTopPadding()
                    ), contentAlignment = Alignment.TopStart
                ) {
                    // Shift of the button row in pixels, converted back to dp below; for example,
                    // at density 3 and offsetPercentage 0.5, 30dp is 90px, times 0.5 gives 45px,
                    // which is 15dp down.
                    val offsetValue =
                        LocalDensity.current.run { 30.dp.roundToPx() } * offsetPercentage
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                            .offset(y = LocalDensity.current.run { offsetValue.toDp() }),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Only reports the click; what going back means is left to the onAction
                        // handler.
                        IconButton(onClick = { onAction(ViewAction.BackClicked) }) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_back_arrow),
                                contentDescription = "Back button",
                                modifier = Modifier
                                    .background(
                                        color = Color.White.copy(
                                            alpha = 0.5f
                                        ), shape = RoundedCornerShape(100)
                                    )
                                    .size(32.dp)
                            )
                        }
                        // On API 33+ there are three outcomes: if granted, the toggle is sent with
                        // the event id and the current isPushEnabled; if a rationale is due, the
                        // caller is asked to show its dialog; otherwise the system prompt opens.
                        // Granting from that prompt sends no action, so the user has to tap the
                        // bell again.
                        IconButton(onClick = {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                when {
                                    permissionState.status.isGranted -> {
                                        onAction(
                                            ViewAction.SetMatchNotificationAction(
                                                teamEvent.main.id,
                                                teamEvent.main.isPushEnabled
                                            )
                                        )
                                    }

                                    permissionState.status.shouldShowRationale -> {
                                        onAction(
                                            ViewAction.ChangePermissionDialogVisibility(
                                                true
                                            )
                                        )
                                    }

                                    else -> { // Ask for permission
                                        permissionState.launchPermissionRequest()
                                    }
                                }
                            } else {
                                // Below API 33 posting notifications needs no runtime grant, so
                                // the toggle is sent at once.
                                onAction(
                                    ViewAction.SetMatchNotificationAction(
                                        teamEvent.main.id,
                                        teamEvent.main.isPushEnabled
                                    )
                                )
                            }
                        }) {
                            // The icon mirrors teamEvent.main.isPushEnabled and so only changes
                            // once the caller supplies an updated event.
                            Icon(
                                painter = painterResource(
                                    id =
                                    if (teamEvent.main.isPushEnabled)
                                        R.drawable.ic_bell_active
                                    else R.drawable.ic_bell_inactive
                                ),
                                contentDescription = "Notifications",
                                modifier = Modifier
                                    .background(
                                        color = MaterialTheme.TV2ColorScheme.buttonBackground.copy(
                                            alpha = 0.4f
                                        ), shape = RoundedCornerShape(100)
                                    )
                                    .size(28.dp)
                                    .padding(8.dp),
                                tint = MaterialTheme.TV2ColorScheme.surfacePrimary
                            )
                        }
                    }

                    // Fills the padded Box below the system bar and centres the team-score-team
                    // row vertically in it.
                    Row(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(16.dp),
                        horizontalArrangement = Arrangement.SpaceAround,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // One weight modifier serves both team columns, so they get equal shares
                        // of the width left after ResultView takes its natural width.
                        val weightModifier = Modifier.weight(0.4f)
                        // A missing logo URL is passed as an empty string.
                        TeamInfoView(
                            team = teamEvent.main.p1.teamName,
                            logo = teamEvent.main.p1.image ?: "",
                            countryCode = teamEvent.main.p1.countryCode,
                            modifier = weightModifier,
                            offsetPercentage = offsetPercentage
                        )
                        ResultView(
                            p1Score = teamEvent.main.p1.score,
                            p2Score = teamEvent.main.p2.score,
                            status = teamEvent.main.state.stateText,
                            offsetPercentage = offsetPercentage
                        )
                        TeamInfoView(
                            team = teamEvent.main.p2.teamName,
                            logo = teamEvent.main.p2.image ?: "",
                            countryCode = teamEvent.main.p2.countryCode,
                            modifier = weightModifier,
                            offsetPercentage = offsetPercentage
                        )
                    }
                }
            }
        }
    }
}

/**
 * Stacks two image layers on black: the first team's image, shifted left, shows on the left and is
 * erased towards the right, while the second, shifted right, is erased on the left and shows
 * towards the right. Each layer is composited offscreen so the DstOut rectangle erases only that
 * image's own pixels, not the black box or the other layer below it.
 */
@Composable
fun BlurhashImages(
    player1BlurHash: ImageBitmap, player2BlurHash: ImageBitmap, blurOffset: Float,
    modifier: Modifier = Modifier
) {
    Box(modifier = Modifier.background(Color.Black)) {

        // ContentScale.None draws the bitmap at its own pixel size, widthPixels x 800, without
        // fitting it to the bounds.
        Image(
            bitmap = player1BlurHash,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .offset(x = -blurOffset.dp)
                .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
                .drawWithContent {
                    // With DstOut the gradient's alpha is how much of the image is removed: 0.4 at
                    // the left edge rising to full removal.
                    val colors = listOf(
                        Color.Black.copy(alpha = 0.4f),
                        Color.Black
                    )

                    drawContent()
                    // For a width of 1000px, 40% of the image is erased at x=0, about 70% at x=400
                    // and all of it from x=800 onward.
                    drawRect(
                        brush = Brush.horizontalGradient(
                            colors = colors,
                            startX = size.width * 0,
                            endX = size.width * 0.80f
                        ), blendMode = BlendMode.DstOut
                    )
                },
            contentScale = ContentScale.None
        )
        Image(
            bitmap = player2BlurHash,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .offset(x = blurOffset.dp)
                .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
                .drawWithContent {
                    val colors = listOf(
                        Color.Black,
                        Color.Transparent
                    )

                    drawContent()
                    // startX is in pixels and endX is left at its default, so everything left of
                    // 250px is fully erased and erasure fades out towards the right edge.
                    drawRect(
                        brush = Brush.horizontalGradient(
                            colors = colors,
                            startX = 250f
                        ), blendMode = BlendMode.DstOut
                    )
                },
            contentScale = ContentScale.None
        )
    }
}

/**
 * Previews a finished match with both scores present.
 */
@Preview
@Composable
private fun ResultViewPreview() {
    ResultView("3", "1", "Afsluttet")
}

@Preview
@Composable
private fun ResultViewNullPreview() {
    // Previews a missing first score, which shows as empty text.
    ResultView(null, "1", "Afsluttet")
}

@Preview
@Composable
private fun TournamentViewPreview() {
    TournamentView("3F Superliga")
}

/**
 * Shows first score, status and second score in one row. The y offset comes first and the scale
 * after it, so the shift is not reduced by the scale; caller modifiers are added after both. Null
 * values are shown as empty text.
 */
@Composable
fun ResultView(p1Score: String?, p2Score: String?, status: String?, offsetPercentage: Float = 0f, modifier: Modifier = Modifier) {
    val offset = LocalDensity.current.run { 15.dp.roundToPx() } * offsetPercentage
    // Scale falls with offsetPercentage but never below 0.8; for example, 0.1 gives 0.9 and
    // anything from 0.2 up gives 0.8.
    val scaleValue = (1 - offsetPercentage).coerceIn(0.8f, 1f)
    Row(
        modifier = Modifier
            .offset(y = LocalDensity.current.run { offset.toDp() })
            .scale(scaleValue)
            .then(modifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = p1Score ?: "",
            color = Color.White,
            fontWeight = FontWeight(700),
            fontSize = 24.sp,
            lineHeight = 26.4.sp
        )
        Text(
            text = status ?: "",
            modifier = Modifier.padding(horizontal = 4.dp),
            color = Color(0xE0FFFFFF),
            fontSize = 14.sp,
            lineHeight = 15.4.sp,
            fontWeight = FontWeight(400)
        )
        Text(
            text = p2Score ?: "",
            color = Color.White,
            fontWeight = FontWeight(700),
            fontSize = 24.sp,
            lineHeight = 26.4.sp
        )
    }
}

/**
 * Shows a tournament name in the same secondary style and colour as the match status text.
 */
@Composable
fun TournamentView(tournament: String, modifier: Modifier = Modifier) {
    Text(
        text = tournament,
        color = Color(0xE0FFFFFF),
        fontSize = 14.sp,
        lineHeight = 15.4.sp,
        fontWeight = FontWeight(400)
    )
}

/**
 * Shows a team's logo above its name. Scale is applied outside the offset here, so the downward
 * shift is drawn at the reduced scale, unlike in ResultView.
 */
@Composable
fun TeamInfoView(
    team: String,
    logo: String,
    countryCode: String,
    offsetPercentage: Float = 0f,
    modifier: Modifier = Modifier
) {
    // For example, offsetPercentage 0.4 gives a 10dp shift, opacity 0.6 and scale 0.7 after
    // clamping 0.6 up to the 0.7 floor.
    val offset = LocalDensity.current.run { 25.dp.roundToPx() } * offsetPercentage
    val opacity = 1 - offsetPercentage
    val scaleValue = opacity.coerceIn(0.7f, 1f)
    Column(
        modifier = Modifier
            .scale(scaleValue)
            .offset(y = LocalDensity.current.run { offset.toDp() })
            .then(modifier),
        verticalArrangement = Arrangement.SpaceAround,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Loads the logo URL and shows a paper-plane icon while loading; if loading fails it shows
        // a flag chosen from countryCode.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(logo)
                .build(),
            contentDescription = "$team-$logo",
            modifier = Modifier
                .width(48.dp)
                .padding(bottom = 12.dp),
            placeholder = painterResource(id = R.drawable.paper_plane_basic_icon),
            error = painterResource(
                id = getFlagResIdFromString(
                    LocalContext.current,
                    countryCode
                )
            ),
            contentScale = ContentScale.FillWidth
        )

        // Only the team name takes the opacity; the logo is scaled and moved but stays fully
        // opaque.
        Text(
            text = team,
            modifier = Modifier.alpha(opacity),
            color = Color.White,
            fontSize = 14.sp,
            lineHeight = 15.4.sp,
            fontWeight = FontWeight(500)
        )
    }

}

/**
 * Previews the halfway state: 12.5dp shift, name at half opacity and scale clamped to 0.7.
 */
@Preview
@Composable
private fun TeamInfoViewPreview() {
    TeamInfoView("OB", "", "dk", 0.5f)
}
