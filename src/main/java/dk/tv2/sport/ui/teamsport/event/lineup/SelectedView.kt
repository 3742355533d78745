/*
 * Names which of the two teams in the lineup is selected.
 */
package dk.tv2.sport.ui.teamsport.event.lineup

internal enum class SelectedView {
    TOP_TEAM, BOTTOM_TEAM
}
