/*
 * Drives CoreArticleViewModel against the backend served by CoreBackendRule. Each test waits on
 * its state flow with await until a predicate holds. It then checks the loaded article, the
 * related teasers and the error flag, and reads the events that the click handlers push into the
 * two bridges. Each test builds its own view model through viewModel(id). In the failure test the
 * backend is stopped before that call, so the view model's first load is the one that fails. The
 * bridges are fields, so a test can read what a click sent right after making it.
 */
package dk.tv2.android.core.editorial.ui.article

import dk.tv2.android.core.ad.domain.di.AdModule
import dk.tv2.android.core.ad.domain.repository.AdRepository
import dk.tv2.android.core.ad.domain.usecase.AdUseCase
import dk.tv2.android.core.common.network.AppEnvironment
import dk.tv2.android.core.common.network.serverendpoint.ServerEndpoint
import dk.tv2.android.core.common.util.AppIdentifier
import dk.tv2.android.core.editorial.CoreBackendRule
import dk.tv2.android.core.editorial.await
import dk.tv2.android.core.editorial.domain.data.network.response.viewitem.GenericNewsTeaser
import dk.tv2.android.core.editorial.domain.repository.article.ArticleRepository
import dk.tv2.android.core.editorial.domain.repository.resolve.ResolveRepository
import dk.tv2.android.core.editorial.ui.article.util.liveblog.CoreLiveBlogHandler
import dk.tv2.android.core.editorial.ui.podcastlist.CorePodcastBridge
import dk.tv2.android.core.editorial.ui.resolver.CoreResolveBridge
import dk.tv2.android.core.editorial.ui.resolver.CoreResolveBridgeState
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The article screen's view model on the backend stand-in: the article, its related list, live blog refreshes and clicks. */
@RunWith(RobolectricTestRunner::class)
class CoreArticleViewModelTest {
    @get:Rule
    val core = CoreBackendRule()

    /**
     * The view model writes its events and its selected episode into these bridges, and the
     * assertions read their latest value without waiting.
     */
    private val resolveBridge = CoreResolveBridge()
    private val podcastBridge = CorePodcastBridge()

    /**
     * Every call makes a new view model but reuses the test's two bridges. The ad use case is
     * built on the rule's Retrofit and data store, so its calls go to the same backend as the
     * article calls.
     */
    private fun viewModel(id: String): CoreArticleViewModel {
        val appEnvironment = AppEnvironment(AppIdentifier.SPORT, 1, { false }, false, ServerEndpoint.Production, "")
        return CoreArticleViewModel(
            id, "", "", "article", appEnvironment, ArticleRepository(core.editorialApi), CoreLiveBlogHandler(),
            podcastBridge, resolveBridge, ResolveRepository(core.editorialApi),
            AdUseCase(AdRepository(AdModule.provideAdApi(core.retrofit), appEnvironment, core.coreDataStore)),
        )
    }

    @Test
    fun showsTheArticleItsItemsAndRelatedArticles() {
        val viewModel = viewModel("a1")
        // Waits for both the article and the related teasers, so the assertions below never see a
        // state in which only one of them has arrived.
        val state = viewModel.state.await { it.article != null && it.relatedTeasers.isNotEmpty() }
        assertEquals("FC København klar til derbyet", state.article?.title)
        assertEquals(
            listOf("Træneren har udtaget sin startopstilling til derbyet i Parken.", "Kampen begynder klokken 18."),
            state.article?.items?.map { it.text },
        )
        assertEquals(listOf("a2"), state.relatedTeasers.map { it.referenceId })
        assertFalse(state.isError)

        // The click result is read straight off the bridge with a cast, so the OpenArticleEvent
        // for "a2" must already be there when onRelatedTeaserClick returns.
        viewModel.onRelatedTeaserClick(state.relatedTeasers[0])
        val event = resolveBridge.state.value.event as CoreResolveBridgeState.OpenArticleEvent
        assertEquals("a2", event.showArticleData.identifier)
    }

    @Test
    fun aLiveBlogIsFetchedAgainWhileOpen() {
        val viewModel = viewModel("a2")
        // The first load of live blog "a2" gives three items, of types text, poll and question, in
        // that order.
        assertEquals(listOf("text", "poll", "question"), viewModel.state.await { it.article != null }.article?.items?.map { it.type })

        // The live blog has gained an item on the backend.
        val later = core.folder.newFolder("later")
        File(later, "core.json").writeText(
            """{"articles": [{"id": "a2", "title": "AGF fører over FC Midtjylland", "isLiveBlog": true,
               "items": [{"id": "a2-2", "text": "2-0 til AGF."}, {"id": "a2-1", "text": "AGF kom foran efter et kvarter."}]}]}""",
        )
        core.serve(later)
        // The handler's refresh interval is passed as tick. The predicate can only hold after a
        // later fetch, because the first load returned three items and the new data has two.
        val refreshed = viewModel.state.await(tick = CoreLiveBlogHandler.REFRESH_INTERVAL_MILLIS) { it.article?.items?.size == 2 }
        // The item order of the JSON is kept, so the first item is the newer "2-0" entry.
        assertEquals("2-0 til AGF.", refreshed.article?.items?.first()?.text)
    }

    @Test
    fun aFailedLoadShowsTheErrorAndRetryLoadsTheArticle() {
        // Stopped before the view model exists, so its first load fails and the state reaches
        // isError with no article.
        core.stop()
        val viewModel = viewModel("a1")
        assertNull(viewModel.state.await { it.isError }.article)

        // serve() with no folder serves the default data again, and onRetry reloads "a1" on the
        // same view model rather than on a new one.
        core.serve()
        viewModel.onRetry()
        assertEquals("a1", viewModel.state.await { it.article != null }.article?.id)
    }

    @Test
    fun podcastShareAndExternalTeaserClicksReachTheApp() {
        val viewModel = viewModel("a3")
        val article = viewModel.state.await { it.article != null }.article!!

        // onPodcastClick both returns the episode and places it in podcastBridge.selectedEpisode;
        // here that is "p1-e2" in both places.
        assertEquals("p1-e2", viewModel.onPodcastClick()?.id)
        assertEquals("p1-e2", podcastBridge.selectedEpisode.value.id)

        // The share event carries the loaded article's url. The earlier article!! and the url!!
        // here throw if the data lacks either of them.
        viewModel.onShareClick()
        assertEquals(CoreResolveBridgeState.OpenShareSheet(article.url!!), resolveBridge.state.value.event)

        // A teaser that has an externalURL opens as an external link, even though it also has a
        // referenceId.
        viewModel.onRelatedTeaserClick(GenericNewsTeaser(referenceId = "x", externalURL = "https://other.example/x"))
        assertEquals(CoreResolveBridgeState.OpenExternalLink("https://other.example/x"), resolveBridge.state.value.event)
    }
}
