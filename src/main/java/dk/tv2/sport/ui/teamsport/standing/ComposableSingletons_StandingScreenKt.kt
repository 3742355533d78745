package dk.tv2.sport.ui.teamsport.standing

import androidx.compose.runtime.Composable
import dk.tv2.android.core.designsystem.custom.toolbar.CenterTitleAppToolBar

/**
 * Holds the toolbar lambda once so every caller shares one instance.
 */
internal object ComposableSingletons_StandingScreenKt {
  // Toolbar with a fixed title and a no-op action.
  val lambda: @Composable (() -> Unit) = {
    CenterTitleAppToolBar(
      title = "TV 2",
      actionIconClick = {
      }
      ,
    )
  }
}
