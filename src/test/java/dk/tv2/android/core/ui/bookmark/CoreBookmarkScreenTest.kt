/*
 * Stores bookmarks through CoreBookmarkBridgeViewModel in a CoreBookmarkRepository on the
 * application context. It then shows CoreBookmarkScreen with a CoreBookmarkViewModel that reads
 * the same repository and fetches each article's title through the rule's API. Clicks reach
 * CoreNavigationViewModel.onEvent. A removal is checked through a new repository instance, which
 * shows that the change was stored and not only held in memory.
 */
package dk.tv2.android.core.ui.bookmark

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import dk.tv2.android.core.editorial.CoreBackendRule
import dk.tv2.android.core.editorial.domain.repository.article.ArticleRepository
import dk.tv2.android.core.ui.bookmark.common.CoreBookmarkBridgeViewModel
import dk.tv2.android.core.ui.bookmark.common.CoreBookmarkRepository
import dk.tv2.android.core.ui.navigation.CoreNavigationState
import dk.tv2.android.core.ui.navigation.CoreNavigationViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Articles bookmarked from the article screen are listed by title, open, and are removed, across starts. */
@RunWith(RobolectricTestRunner::class)
class CoreBookmarkScreenTest {
    @get:Rule
    val core = CoreBackendRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun bookmarkedArticlesAreListedOpenedAndRemoved() {
        val repository = CoreBookmarkRepository(app)
        val bridge = CoreBookmarkBridgeViewModel(repository)
        // onBookmark takes the current list and puts an added id at the front. "a1" and then "a3"
        // therefore give ["a3", "a1"], which is why the screen lists the Tour de France title
        // first.
        bridge.onBookmark(bridge.bookmarks.value, "a1", doRemove = false)
        bridge.onBookmark(bridge.bookmarks.value, "a3", doRemove = false)
        val navigation = CoreNavigationViewModel()
        val viewModel = CoreBookmarkViewModel(repository, ArticleRepository(core.editorialApi))
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            CoreBookmarkScreen(onNavigationEvent = navigation::onEvent, viewModel = viewModel)
        }
        // The title of "a1" appears only after its article has been fetched, so the wait covers
        // loading.
        compose.waitUntil(20_000) { compose.onAllNodesWithText("FC København klar til derbyet").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(listOf("Tour de France: første etape i gang", "FC København klar til derbyet"), viewModel.items.value.map { it.title })

        compose.onNodeWithText("FC København klar til derbyet").performClick()
        assertEquals(CoreNavigationState.BookmarkNavigateToArticle("a1"), navigation.state.value.event)

        // The first "Fjern" button belongs to the first row, "a3", so only "a1" stays bookmarked.
        compose.onAllNodesWithText("Fjern")[0].performClick()
        compose.waitForIdle()
        assertEquals(listOf("a1"), CoreBookmarkRepository(app).bookmarks.value)
    }

    @Test
    fun theArticlesBookmarkButtonAddsToTheFrontOrRemoves() {
        val bridge = CoreBookmarkBridgeViewModel(CoreBookmarkRepository(app))
        // Adding "a2", already in ["a1", "a2"], moves it to the front instead of adding it twice,
        // which gives ["a2", "a1"].
        bridge.onBookmark(listOf("a1", "a2"), "a2", doRemove = false)
        assertEquals(listOf("a2", "a1"), bridge.bookmarks.value)
        // Removing "a2" leaves ["a1"], and a new repository reads that back.
        bridge.onBookmark(bridge.bookmarks.value, "a2", doRemove = true)
        assertEquals(listOf("a1"), CoreBookmarkRepository(app).bookmarks.value)
    }
}
