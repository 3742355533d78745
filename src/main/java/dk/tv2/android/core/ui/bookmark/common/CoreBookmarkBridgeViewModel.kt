package dk.tv2.android.core.ui.bookmark.common

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Adds and removes bookmarks for the screens; topBarIconOffset is where the article's bookmark
 * button sits, as an (x, y) pair.
 */
@HiltViewModel
class CoreBookmarkBridgeViewModel @Inject constructor(
    private val bookmarkRepository: CoreBookmarkRepository,
) : ViewModel() {

    val bookmarks: StateFlow<List<String>> = bookmarkRepository.bookmarks

    private val _topBarIconOffset = MutableStateFlow(0f to 0f)
    val topBarIconOffset: StateFlow<Pair<Float, Float>> = _topBarIconOffset.asStateFlow()

    /** bookmark is the list as the caller saw it; uuid is removed from it or put first. */
    fun onBookmark(bookmark: List<String>, uuid: String, doRemove: Boolean) {
        val rest = bookmark.filter { it != uuid }
        bookmarkRepository.setBookmarks(if (doRemove) rest else listOf(uuid) + rest)
    }

    fun setTopBarIconOffset(offset: Pair<Float, Float>) {
        _topBarIconOffset.value = offset
    }
}
