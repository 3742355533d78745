/*
 * Publishes the bookmarked article ids as rows, using each id as its title until the article
 * repository returns the real one. A single coroutine collects the repository's bookmark list. A
 * change made while titles are being fetched waits until that round ends, and only the latest list
 * is seen then.
 */
package dk.tv2.android.core.ui.bookmark

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.tv2.android.core.editorial.domain.repository.article.ArticleRepository
import dk.tv2.android.core.ui.bookmark.common.CoreBookmarkRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/** A bookmarked article: its id, and its title once fetched (the id until then). */
data class BookmarkItem(val id: String, val title: String)

/**
 * Lists the bookmarked articles, newest first, with their titles from the core backend, and
 * removes a bookmark.
 */
@HiltViewModel
class CoreBookmarkViewModel @Inject constructor(
    private val bookmarkRepository: CoreBookmarkRepository,
    private val articleRepository: ArticleRepository,
) : ViewModel() {

    /**
     * Holds fetched titles by id for the view model's whole life and is never cleared, so a
     * re-added bookmark shows its title at once.
     */
    private val titles = mutableMapOf<String, String>()
    private val _items = MutableStateFlow<List<BookmarkItem>>(emptyList())
    val items: StateFlow<List<BookmarkItem>> = _items.asStateFlow()

    init {
        viewModelScope.launch {
            bookmarkRepository.bookmarks.collect { ids ->
                _items.value = ids.map { BookmarkItem(it, titles[it] ?: it) }
                // Fetches run one after another. Each success republishes from the repository's
                // current list, so removals made meanwhile are kept. Example: [a, b] first shows
                // "a" and "b", then "A" and "b" once a's title arrives.
                ids.filterNot { it in titles }.forEach { id ->
                    try {
                        titles[id] = articleRepository.getArticle(id).title
                        _items.value = bookmarkRepository.bookmarks.value.map { BookmarkItem(it, titles[it] ?: it) }
                    } catch (e: Exception) {
                        // A failed fetch leaves the id as the title and is retried on the next
                        // bookmark change.
                        Timber.e(e)
                    }
                }
            }
        }
    }

    fun onRemove(id: String) {
        // List minus drops only the first occurrence of id; an unknown id rewrites the same list.
        bookmarkRepository.setBookmarks(bookmarkRepository.bookmarks.value - id)
    }
}
