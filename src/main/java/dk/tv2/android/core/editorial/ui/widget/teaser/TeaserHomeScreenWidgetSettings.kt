package dk.tv2.android.core.editorial.ui.widget.teaser

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import dk.tv2.android.core.editorial.ui.resolver.EditorialViewResolver
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Which list each home-screen widget shows, by widget id, kept in the app's preferences; a widget
 * not configured shows the latest news.
 */
@Singleton
class TeaserHomeScreenWidgetSettings @Inject constructor(
    @ApplicationContext context: Context,
) {
    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun urnFor(appWidgetId: Int): String = preferences.getString(appWidgetId.toString(), null) ?: LATEST_NEWS_URN

    fun setUrn(appWidgetId: Int, urn: String) {
        preferences.edit().putString(appWidgetId.toString(), urn).apply()
    }

    companion object {
        private const val PREFERENCES_NAME = "core_teaser_widgets"
        val LATEST_NEWS_URN = "${EditorialViewResolver.EDITORIAL_URN_PREFIX}latest"

        fun subjectUrn(subjectId: String) = "${EditorialViewResolver.EDITORIAL_URN_PREFIX}subject?id=$subjectId"
    }
}
