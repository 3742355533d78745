/*
 * Turns a section into its tab title: a localized string for the top-stories type, otherwise the
 * section's own title, or an empty string when that is null.
 */
package dk.tv2.sport.news

import android.content.res.Resources
import dk.tv2.newslibrary.model.Section
import dk.tv2.sport.R

class SectionTitleFormatter(resources: Resources) {

    private val topStoriesTitle = resources.getString(R.string.tab_top_stories)

    fun format(section: Section): String {
        return when (section.type) {
            TYPE_TOP_STORIES -> topStoriesTitle
            else -> section.title ?: ""
        }
    }

    companion object {
        private const val TYPE_TOP_STORIES = "topstory"
    }
}
