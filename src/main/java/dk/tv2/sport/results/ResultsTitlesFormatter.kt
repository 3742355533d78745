/*
 * Maps a pager position to a tab title. Both strings are read from resources once, at
 * construction.
 */
package dk.tv2.sport.results

import android.content.res.Resources
import dk.tv2.sport.R

class ResultsTitlesFormatter(resources: Resources) {

    private val resultsTitle: String = resources.getString(R.string.tab_results)
    private val tournamentTitle: String = resources.getString(R.string.tab_tournament)

    fun format(position: Int) : String {
        // Any non-zero position gets the tournament title.
        return if (position != 0) tournamentTitle
        else resultsTitle
    }
}
