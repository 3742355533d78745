package dk.tv2.sport.broadcastschedule

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.sport.R

// Header of the schedule sheet: the filter label with a close button beside it.
@Composable
private fun BroadcastScheduleDragHandle(
    closeSheet: () -> Unit
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.TV2ColorScheme.baseNavigationBackground)
    ) {
        val (filterRef, closeRef) = createRefs()

        // Filter Schedule text
        Text(
            text = stringResource(id = R.string.broadcast_schedule_filter_schedule),
            modifier = Modifier
                .constrainAs(filterRef) {
                    start.linkTo(parent.start)
                    centerVerticallyTo(parent)
                },
            fontSize = 14.sp,
            textAlign = TextAlign.Start
        )

        // Close button
        TextButton(
            onClick = {
                closeSheet()
            },
            modifier = Modifier
                .constrainAs(closeRef) {
                    // Centred on the label rather than the parent, so the button and label always
                    // share one horizontal centre line whatever their heights.
                    centerVerticallyTo(filterRef)
                    // The button sits at the far end, leaving the label at the start with the free
                    // width between them.
                    end.linkTo(parent.end)
                }
                .height(32.dp),
            contentPadding = PaddingValues(horizontal = 14.dp, vertical = 0.dp)
        ) {
            // The icon comes from the player module's resources, while its content description
            // from this module lets screen readers announce the button as close.
            Icon(
                painter = painterResource(
                    id = dk.tv2.player.R.drawable.ic_close
                ),
                contentDescription = stringResource(id = R.string.close)
            )
        }
    }
}
