/*
 * Defines the closed set of result list user actions, each a data class carrying the value its
 * interaction needs; being sealed, a when over them can be exhaustive without an else branch.
 */
package dk.tv2.sport.ui.shared.resultlist

import dk.tv2.android.core.designsystem.custom.tabs.ChipType
import dk.tv2.sport.util.ViewAction
import java.time.LocalDate

sealed class ResultListAction : ViewAction {
  data class ChipSelectedAction(val chipType: ChipType) : ResultListAction()
  data class DateSelectedAction(val date: LocalDate) : ResultListAction()
  data class TournamentSelectedAction(val urn: String) : ResultListAction()
  data class EventSelectedAction(val id: String) : ResultListAction()
  data class SetNotificationAction(val pushtag: String, val isSelected: Boolean) : ResultListAction()
}
