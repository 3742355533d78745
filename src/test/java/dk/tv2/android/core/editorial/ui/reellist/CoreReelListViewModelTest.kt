/*
 * Loads CoreReelListViewModel with a data context and a video id, waits until loading ends, and
 * checks which teasers became reels and which index is selected. The data context is a section urn
 * or null. With no context, the reels come from the default data for that video. With a section
 * urn, they are the section's articles that have a video, in section order.
 */
package dk.tv2.android.core.editorial.ui.reellist

import dk.tv2.android.core.editorial.CoreBackendRule
import dk.tv2.android.core.editorial.await
import dk.tv2.android.core.editorial.domain.repository.resolve.ResolveRepository
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The reel list shows the video teasers of the list a reel was opened from, from that reel on. */
@RunWith(RobolectricTestRunner::class)
class CoreReelListViewModelTest {
    @get:Rule
    val core = CoreBackendRule()

    /**
     * Each call builds a new view model. The first state that is not loading is returned, whether
     * it holds reels or an error.
     */
    private fun loaded(dataContext: String?, videoId: String?): CoreReelListState {
        val viewModel = CoreReelListViewModel(ResolveRepository(core.editorialApi))
        viewModel.load(dataContext, videoId)
        return viewModel.state.await { !it.isLoading }
    }

    @Test
    fun aReelOpenedByItselfShowsTheReels() {
        val state = loaded(null, "v1")
        assertEquals(listOf("a3"), state.reels.map { it.referenceId })
        assertEquals("Starten i Lille", state.reels[0].video?.title)
    }

    @Test
    fun aListsReelsAreItsVideosFromTheOneClicked() {
        val data = core.folder.newFolder("reels")
        File(data, "core.json").writeText(
            """{"sections": [{"id": "clips", "title": "Klip", "articles": ["c1", "c2", "c3"]}], "articles": [
               {"id": "c1", "title": "Mål 1", "video": {"id": "v11"}}, {"id": "c2", "title": "Tekst"},
               {"id": "c3", "title": "Mål 2", "video": {"id": "v13"}}]}""",
        )
        // Article "c2" has no video, so it is left out. That leaves "c1" and "c3", and "c3" with
        // video "v13" sits at index 1.
        core.serve(data)
        val urn = "urn:tv2:navl:section?id=clips"

        val state = loaded(urn, "v13")
        assertEquals(listOf("c1", "c3"), state.reels.map { it.referenceId })
        assertEquals(1, state.selectedIndex)
        // A video id that matches no reel in the list selects index 0.
        assertEquals(0, loaded(urn, "gone").selectedIndex)
    }

    @Test
    fun anUnknownListShowsTheError() {
        // A section id the backend does not have ends with isError set.
        assertTrue(loaded("urn:tv2:navl:section?id=none", null).isError)
    }
}
