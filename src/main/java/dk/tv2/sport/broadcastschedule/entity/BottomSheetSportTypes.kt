/*
 * Pairs a sport type with its element count and a mutable selected flag.
 */
package dk.tv2.sport.broadcastschedule.entity

data class BottomSheetSportTypes(
    val sportType: String,
    val numberOfElements: Int,
    var selected: Boolean,
)
