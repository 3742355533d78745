/*
 * Holds the one view action for a cycling event: a click carrying that event's id.
 */
package dk.tv2.sport.ui.cycling.event

import dk.tv2.sport.util.ViewAction

sealed class CyclingEventAction: ViewAction {
    data class CyclingEventClicked(val eventId: String): CyclingEventAction()
}
