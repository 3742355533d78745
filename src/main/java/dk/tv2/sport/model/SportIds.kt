/*
 * Translates sport ids into strings the app shows. getSportNameForId turns numeric section ids
 * into text identifiers, such as "20" into "handball", and getSportNameById turns those
 * identifiers into localized names from the app's string resources. Both lookups match exactly and
 * return null for anything they don't recognize.
 */
package dk.tv2.sport.model

import android.content.Context
import dk.tv2.sport.R

object SportIds {

    const val SOCCER_IDENTIFIER = "soccer"
    const val FORMULA_ONE_IDENTIFIER = "formula1"
    private const val BADMINTON_IDENTIFIER = "badminton"
    private const val TENNIS_IDENTIFIER = "tennis"
    /**
     * A numeric id kept among the text identifiers; both lookups accept it alongside "cycling", so
     * either one gives the same cycling name.
     */
    private const val CYCLING_IDENTIFIER2 = "30"
    const val HANDBALL_IDENTIFIER = "handball"
    const val BASKETBALL_IDENTIFIER = "basketball"
    const val ICE_HOCKEY_IDENTIFIER = "icehockey"
    const val MOTORSPORT_IDENTIFIER = "motorsport"
    const val CYCLING_IDENTIFIER = "cycling"

    /**
     * Matching is exact and case-sensitive, so "Soccer", a null id or any numeric id other than
     * "30" yields null.
     */
    fun getSportNameById(context: Context, sportId: String?): String? {
        return when (sportId) {
            BADMINTON_IDENTIFIER -> context.getString(R.string.sport_badminton)
            ICE_HOCKEY_IDENTIFIER -> context.getString(R.string.sport_icehockey)
            SOCCER_IDENTIFIER -> context.getString(R.string.sport_soccer)
            TENNIS_IDENTIFIER -> context.getString(R.string.sport_tennis)
            CYCLING_IDENTIFIER2 -> context.getString(R.string.sport_cycling)
            HANDBALL_IDENTIFIER -> context.getString(R.string.sport_handball)
            MOTORSPORT_IDENTIFIER -> context.getString(R.string.sport_motorsport)
            FORMULA_ONE_IDENTIFIER -> context.getString(R.string.sport_formula)
            BASKETBALL_IDENTIFIER -> context.getString(R.string.sport_basketball)
            CYCLING_IDENTIFIER -> context.getString(R.string.sport_cycling)
            else -> null
        }
    }

    /**
     * The sport API's path name for a section's sport id, as the loaders switch on them; null for
     * an unknown id.
     */
    @JvmStatic
    fun getSportNameForId(sportId: String?): String? = when (sportId) {
        "1" -> SOCCER_IDENTIFIER
        "20" -> HANDBALL_IDENTIFIER
        "5" -> ICE_HOCKEY_IDENTIFIER
        "23" -> BASKETBALL_IDENTIFIER
        "22" -> MOTORSPORT_IDENTIFIER
        // Both cycling ids fold into "cycling", so "30" comes back as "cycling", which
        // getSportNameById can then resolve.
        CYCLING_IDENTIFIER2, CYCLING_IDENTIFIER -> CYCLING_IDENTIFIER
        else -> null
    }
}
