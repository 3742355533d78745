/*
 * Maps a section to its pager screens through SectionTabsFactory, using the stored context and
 * configuration.
 */
package dk.tv2.sport.section

import android.content.Context
import dk.tv2.newslibrary.model.Section
import dk.tv2.newsuilibrary.adapter.MainPagerAdapterItem
import dk.tv2.sport.model.SportContentConfig
import dk.tv2.sport.util.SectionTabsFactory

class SectionScreensProvider(
        private val context: Context,
        private val configuration: SportContentConfig) {

    /**
     * A null section yields an empty list without calling the factory.
     */
    fun getScreenForSection(section: Section?): List<MainPagerAdapterItem> =
            if (section == null) emptyList() else SectionTabsFactory.make(section, configuration, context)

}
