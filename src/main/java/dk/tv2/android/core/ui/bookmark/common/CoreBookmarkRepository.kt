/*
 * Stores the bookmarked article ids as one comma-joined string in private preferences, and mirrors
 * them in a StateFlow that readers collect. The flow is loaded once, at construction. setBookmarks
 * replaces both the flow value and the stored string, so every change must go through it.
 */
package dk.tv2.android.core.ui.bookmark.common

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The bookmarked article ids, newest first, kept in the app's preferences.
 */
@Singleton
class CoreBookmarkRepository @Inject constructor(
    @ApplicationContext context: Context,
) {
    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * An absent or empty stored string gives an empty list, because empty pieces are dropped.
     */
    private val _bookmarks = MutableStateFlow(
        preferences.getString(KEY_BOOKMARKS, null)?.split(SEPARATOR)?.filter { it.isNotEmpty() }.orEmpty(),
    )
    val bookmarks: StateFlow<List<String>> = _bookmarks.asStateFlow()

    fun setBookmarks(bookmarks: List<String>) {
        _bookmarks.value = bookmarks
        // apply writes in the background, after the flow already holds the new list.
        preferences.edit().putString(KEY_BOOKMARKS, bookmarks.joinToString(SEPARATOR)).apply()
    }

    private companion object {
        const val PREFERENCES_NAME = "core_bookmarks"
        const val KEY_BOOKMARKS = "bookmarks"
        /**
         * Ids must not contain this separator, or they split into several ids on the next load.
         */
        const val SEPARATOR = ","
    }
}
