/*
 * Value type pairing tournament and event ids with a name and value; empty() returns one shared
 * placeholder.
 */
package dk.tv2.newslibrary.model

data class EventAssociation(val tournamentId: String, val eventId: String, val name: String, val value: String) {
    companion object {
        private val EMPTY = EventAssociation("-1", "-1", "NOVALUE", "NOVALUE")

        @JvmStatic
        fun empty() = EMPTY
    }
}
