/*
 * Holds the fixed composable content blocks for the broadcast schedule screen: a toolbar with a
 * centred title, plus row-scoped button labels for using filters, clearing filters and watching
 * live. Each block is created once as a stored lambda value, so every composition reuses the same
 * instance, while its text and icons are still looked up from resources at composition time. The
 * row-scoped blocks need a RowScope receiver, so they can only run inside row content such as a
 * button's content slot. playButtonLabel is the entry point for the watch-live label.
 */
package dk.tv2.sport.broadcastschedule

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import dk.tv2.android.core.designsystem.custom.toolbar.CenterTitleAppToolBar
import dk.tv2.sport.R

@Suppress("ktlint")
internal object ComposableSingletonsBroadcastScheduleScreenKt {
  /**
   * The title string is resolved during composition, so it follows the current locale and
   * configuration.
   */
  val `lambda$1548124571`:
    @Composable
    () -> Unit =
    @Composable {
      CenterTitleAppToolBar(
        title = stringResource(id = R.string.broadcasting_schedule_title),
      )
    }

  val `lambda$-1936883781`:
    @Composable
    RowScope.() -> Unit =
    @Composable {
      // The 6 dp end padding keeps the text off the trailing edge of the surrounding row.
      Text(text = stringResource(id = R.string.broadcast_schedule_broadcast_schedule_use_filters),
          modifier = Modifier.padding(end = 6.dp))
    }

  val `lambda$-1422633082`:
    @Composable
    RowScope.() -> Unit =
    @Composable {
      Text(text = stringResource(id = R.string.broadcast_schedule_clear_filters),
          modifier = Modifier.padding(end = 6.dp))
      // The content description reuses the visible clear-filters text, so screen readers announce
      // the icon with the same words as the label beside it.
      Icon(painter = painterResource(id = R.drawable.ic_close_dark), contentDescription =
          stringResource(id = R.string.broadcast_schedule_clear_filters), modifier =
          Modifier.height(height = 14.dp))
    }

  val `lambda$1434683015`:
    @Composable
    RowScope.() -> Unit =
    @Composable {
      // Height is applied before padding, so the 2 dp top and bottom padding fall inside the 16 dp
      // and leave 12 dp for the arrow drawable.
      Icon(painter = painterResource(id = R.drawable.ic_arrow_right_white), contentDescription =
          stringResource(id = R.string.broadcast_schedule_watch_live), modifier =
          Modifier.height(height = 16.dp).padding(top = 2.dp, end = 8.dp, bottom = 2.dp))
      Text(text = stringResource(id = R.string.broadcast_schedule_watch_live), modifier =
          Modifier.padding(end = 6.dp))
    }
}

/**
 * Calls the stored watch-live lambda with this row as its receiver, so callers write
 * playButtonLabel() inside their own row content.
 */
@Composable
internal fun RowScope.playButtonLabel() = ComposableSingletonsBroadcastScheduleScreenKt.`lambda$1434683015`(this)
