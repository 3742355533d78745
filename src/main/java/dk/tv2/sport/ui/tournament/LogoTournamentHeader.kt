/*
 * Draws a 200 dp tournament header. It layers a horizontal gradient from the tournament's two
 * colours, an optional background image, the logo at the bottom centre, and a top row with back
 * and notification buttons. Taps are not handled here; they go to the caller as ViewAction values
 * through onAction. On Android 13 and newer, the notification button checks the POST_NOTIFICATIONS
 * permission before it forwards the toggle. The opt-in covers the Accompanist permission API used
 * for that check.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package dk.tv2.sport.ui.tournament

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import dk.tv2.android.core.designsystem.custom.getComposeColor
import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.sharedsport.domain.entity.TournamentPreview
import dk.tv2.sport.R
import dk.tv2.sport.util.ViewAction

@Composable
fun LogoTournamentHeader(
    tournament: TournamentPreview,
    onAction: (ViewAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Its status is read inside the click handler, so the check uses the grant state at tap time,
    // not at composition.
    val permissionState = rememberPermissionState(
        android.Manifest.permission.POST_NOTIFICATIONS
    )

    // Either colour falls back to gray when getComposeColor yields null. With one colour missing
    // the gradient runs between gray and the other colour; with both missing it is plain gray.
    val primary = tournament.primaryColor.getComposeColor() ?: Color.Gray
    val secondary = tournament.secondaryColor.getComposeColor() ?: Color.Gray

    // The caller's modifier is chained last with then, so it applies after the built-in width,
    // height and gradient rather than replacing them.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(200.dp)
            .background(
                brush = Brush.horizontalGradient(
                    colors = listOf(primary, secondary)
                )
            )
            .fillMaxSize()
            .then(modifier),
        contentAlignment = Alignment.Center
    ) {
        // Box children draw in order, so this image, stretched with FillBounds over the whole box,
        // covers the gradient when a URL exists; with a null URL the gradient shows through.
        tournament.backgroundURL?.let { backgroundUrl ->
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(backgroundUrl)
                    .build(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
        }
        // The logo draws over the background. It is at most 120 dp tall, keeps its aspect ratio
        // through Fit, and sits 16 dp above the bottom edge.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(tournament.logoURL)
                .build(),
            contentDescription = "",
            modifier = Modifier
                .height(120.dp)
                .align(Alignment.BottomCenter)
                .padding(bottom = 16.dp),
            contentScale = ContentScale.Fit
        )

        // Status bar insets keep the buttons out from under the system bar. SpaceBetween puts back
        // at the left and the bell at the right.
        Row(
            modifier = Modifier
                .windowInsetsPadding(WindowInsets.statusBars)
                .padding(16.dp)
                .fillMaxWidth()
                .wrapContentHeight()
                .align(Alignment.TopCenter),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Keyed on onAction, so this lambda is rebuilt only when the callback changes.
            val back = remember(onAction) { { onAction(ViewAction.BackClicked) } }
            IconButton(onClick = back) {
                backIcon()
            }

            // Also keyed on tournament, so the captured id and isPushEnabled are refreshed when
            // the tournament changes instead of sending stale values.
            val onNotificationClick = remember(onAction, permissionState, tournament) {
                {
                    // POST_NOTIFICATIONS is a runtime permission only from API 33, so older
                    // versions send the action directly in the else branch.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // The current isPushEnabled goes with the id; working out the new state is
                        // left to the receiver of the action.
                        if (permissionState.status.isGranted) {
                            onAction(
                                ViewAction.SetTournamentNotificationAction(
                                    tournament.id,
                                    tournament.isPushEnabled
                                )
                            )
                        } else if (permissionState.status.shouldShowRationale) {
                            // When a rationale is due, the caller is asked to show its own dialog
                            // instead of the system prompt.
                            onAction(
                                ViewAction.ChangePermissionDialogVisibility(
                                    true
                                )
                            )
                        } else {
                            // Reached when neither a grant nor a rationale applies, for example on
                            // the first tap. No action is sent on this tap, so the toggle takes
                            // another tap after the grant.
                            permissionState.launchPermissionRequest()
                        }
                    } else {
                        onAction(
                            ViewAction.SetTournamentNotificationAction(
                                tournament.id,
                                tournament.isPushEnabled
                            )
                        )
                    }
                }
            }
            IconButton(onClick = onNotificationClick) {
                // The drawable follows isPushEnabled. RoundedCornerShape(100) means 100 percent
                // corners, which gives a circular, translucent backdrop behind the white icon.
                Icon(
                    painter = painterResource(
                        id = if (tournament.isPushEnabled) R.drawable.ic_bell_active
                        else R.drawable.ic_bell_inactive
                    ),
                    contentDescription = "Notifikations ikon",
                    modifier = Modifier
                        .background(
                            color = MaterialTheme.TV2ColorScheme.neutral600.copy(alpha = 0.4f),
                            shape = RoundedCornerShape(100)
                        )
                        .padding(8.dp),
                    tint = Color.White
                )
            }
        }
    }
}
