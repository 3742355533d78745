package dk.tv2.sport.model.controller

import dk.tv2.sport.model.SportIds

/**
 * A section's sport id written as the sport API's path name; an unknown id stays as it is.
 */
class Name(private val sportId: String) {
    override fun toString(): String = SportIds.getSportNameForId(sportId) ?: sportId
}
