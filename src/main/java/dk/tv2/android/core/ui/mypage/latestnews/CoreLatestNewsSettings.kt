/*
 * Keeps the set of followed subject ids in private SharedPreferences and mirrors it in a
 * StateFlow. As a singleton, every view model sees the same flow, so a change made on one screen
 * shows on any other.
 */
package dk.tv2.android.core.ui.mypage.latestnews

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The ids of the subjects the user follows in latest news, kept in the app's preferences.
 */
@Singleton
class CoreLatestNewsSettings @Inject constructor(
    @ApplicationContext context: Context,
) {
    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Read once at construction; a missing key gives an empty set.
     */
    private val _followedSubjectIds = MutableStateFlow(preferences.getStringSet(KEY_SUBJECTS, null).orEmpty())
    val followedSubjectIds: StateFlow<Set<String>> = _followedSubjectIds.asStateFlow()

    fun setFollowed(subjectId: String, isFollowed: Boolean) {
        val ids = if (isFollowed) _followedSubjectIds.value + subjectId else _followedSubjectIds.value - subjectId
        _followedSubjectIds.value = ids
        // plus and minus build a new set, so the set read from preferences is never changed in
        // place. apply writes in the background after the flow has been updated.
        preferences.edit().putStringSet(KEY_SUBJECTS, ids).apply()
    }

    private companion object {
        const val PREFERENCES_NAME = "core_latest_news"
        const val KEY_SUBJECTS = "followed_subjects"
    }
}
