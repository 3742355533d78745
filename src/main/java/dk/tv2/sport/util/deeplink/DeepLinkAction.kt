/*
 * Holds the result of parsing a deep link: the action to take plus the identifiers that action
 * needs. Every field defaults to empty, zero, false or NONE.
 */
package dk.tv2.sport.util.deeplink

import android.net.Uri

/**
 * Unset fields keep their defaults, so callers read only the fields that the chosen action uses.
 */
data class DeepLinkAction(
  val action: DeepLinkActionType = DeepLinkActionType.NONE,
  val articleId: String = "",
  val articlePinnedViewId: String = "",
  val broadcastScheduleId: String = "",
  val deepLink: Uri = Uri.EMPTY,
  val eventId: String = "",
  val hasIntermediates: Boolean = false,
  val isStageCup: Boolean = false,
  val navigationBackgroundUrl: String = "",
  val navigationLogoUrl: String = "",
  val sectionId: String = "",
  val sportId: String = "",
  val sportName: String = "",
  val stageId: String = "",
  val tabIndex: Int = 0,
  var title: String = "",
  val tournamentId: String = "",
  val url: String = "",
)
