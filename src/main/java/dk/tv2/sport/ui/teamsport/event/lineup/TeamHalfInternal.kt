/*
 * Tells the top half of the lineup apart from the bottom half.
 */
package dk.tv2.sport.ui.teamsport.event.lineup

internal enum class TeamHalfInternal {
    TOP, BOTTOM
}
