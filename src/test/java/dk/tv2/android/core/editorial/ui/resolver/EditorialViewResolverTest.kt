/*
 * Serves a section of two articles and composes EditorialViewResolver.ResolveView for its urn
 * inside a Robolectric activity. It clicks teasers through the Compose test rule and collects
 * whatever reaches the callbacks in clicks. With TeaserListViewArgs the list's click data decides
 * the result: a plain teaser arrives as ShowArticleData, and a reel arrives as its video paired
 * with the urn. Without args the click arrives as a ResolverAction. The last test drives
 * CoreResolveBridge directly, checking that it holds one event at a time and that handling an
 * older event keeps a newer one.
 */
package dk.tv2.android.core.editorial.ui.resolver

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import dk.tv2.android.core.common.network.AppEnvironment
import dk.tv2.android.core.common.network.serverendpoint.ServerEndpoint
import dk.tv2.android.core.common.resolver.ResolverAction
import dk.tv2.android.core.common.util.AppIdentifier
import dk.tv2.android.core.editorial.CoreBackendRule
import dk.tv2.android.core.editorial.domain.data.network.response.resolve.LinkResource
import dk.tv2.android.core.editorial.domain.data.network.response.resolve.LinkResourceType
import dk.tv2.android.core.editorial.domain.data.network.response.viewitem.GenericNewsTeaser
import dk.tv2.android.core.editorial.domain.entity.article.ShowArticleData
import dk.tv2.android.core.editorial.domain.repository.resolve.ResolveRepository
import dk.tv2.android.core.editorial.ui.teaserlist.TeaserListViewClickData
import dk.tv2.android.core.editorial.ui.teaserlist.TeaserListViewModel
import dk.tv2.android.core.editorial.ui.teaserlist.teaserlistview.TeaserListViewArgs
import dk.tv2.android.core.player.entity.CoreVideo
import dk.tv2.android.core.ui.mypage.latestnews.CoreLatestNewsSettings
import java.io.File
import kotlin.reflect.KClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * An editorial urn shown as a teaser list hands a teaser click on as an article to open, as a reel with the list as
 * its context, or as a resolver action; the resolve bridge turns links and clicks into one waiting event at a time.
 */
@RunWith(RobolectricTestRunner::class)
class EditorialViewResolverTest {
    @get:Rule
    val core = CoreBackendRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    private val urn = "urn:tv2:navl:section?id=clips"
    /**
     * Every recording callback appends here, so tests read the entries by the order of their
     * clicks.
     */
    private val clicks = mutableListOf<Any>()

    /** Shows the urn through the resolver, its list's view model made as the app's Hilt graph makes it. */
    private fun show(args: TeaserListViewArgs?) {
        // "c1" is a reel teaser with video "v11" and "c2" is a plain article; both sit in section
        // "clips", titled "Klip".
        val data = core.folder.newFolder("clips")
        File(data, "core.json").writeText(
            """{"sections": [{"id": "clips", "title": "Klip", "articles": ["c1", "c2"]}], "articles": [
               {"id": "c1", "title": "Mål i Parken", "teaserType": "reel", "video": {"id": "v11"}}, {"id": "c2", "title": "Holdet er klar"}]}""",
        )
        core.serve(data)
        // A store owner that exists only for this composition and is handed to it below as
        // LocalViewModelStoreOwner.
        val owner = object : ViewModelStoreOwner {
            override val viewModelStore = ViewModelStore()
        }
        // Puts the list's view model into owner's store under the key "teaserlist $urn" before
        // anything is composed, built with the rule's editorial API. The factory ignores
        // modelClass and always builds a TeaserListViewModel, which is why the cast is unchecked.
        ViewModelProvider.create(owner, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : androidx.lifecycle.ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T =
                TeaserListViewModel(ResolveRepository(core.editorialApi), CoreLatestNewsSettings(RuntimeEnvironment.getApplication())) as T
        })["teaserlist $urn", TeaserListViewModel::class]
        // setup() moves the activity through its lifecycle before setContent is called on it.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                EditorialViewResolver(showTitle = true).ResolveView(urn, onResolverActionClick = { clicks += it }, teaserListViewArgs = args)
            }
        }
        // Returns only once "c2"'s title is on screen, or fails after 20 seconds. The tests
        // therefore click only after the list has loaded.
        compose.waitUntil(20_000) { compose.onAllNodesWithText("Holdet er klar").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun withClickDataATeaserOpensAsAnArticleAndAReelWithItsList() {
        // Only onReelClick and onTeaserClick record into clicks; every other callback does
        // nothing.
        val clickData = TeaserListViewClickData(
            onCandidateButtonClick = {}, onDeeplinkClick = {}, onPromoClick = {}, onReelClick = { video, context -> clicks += video to context },
            onResolvedItemClick = {}, onResultWidgetButtonClick = {}, onTeaserClick = { clicks += it }, onViewItemEventWidgetClick = { _, _ -> },
            openExternalLink = {}, openInternalLink = {}, showVideoScreen = {}, onElectionCountdownCTAButtonClick = {},
            onFeaturedTournamentItemClick = {}, onSectionListItemClick = {},
        )
        val appEnvironment = AppEnvironment(AppIdentifier.SPORT, 1, { false }, false, ServerEndpoint.Production, "")
        show(TeaserListViewArgs(appEnvironment, "section", urn, clickData))

        compose.onNodeWithText("Holdet er klar").performClick()
        compose.onNodeWithText("Mål i Parken").performClick()
        // The first click was on "c2". It arrives as ShowArticleData with the section title "Klip"
        // as parentDeck.
        val article = clicks[0] as ShowArticleData
        assertEquals("c2" to "Klip", article.referenceId to article.parentDeck)
        // The reel click on "c1" gives its video "v11" paired with the list's urn as context.
        assertEquals(CoreVideo(videoId = "v11") to urn, clicks[1])
    }

    @Test
    fun withoutClickDataATeaserClickIsAResolverAction() {
        show(null)
        compose.onNodeWithText("Holdet er klar").performClick()
        // Without click data the whole teaser is wrapped in HandleTeaserClick. single() also
        // checks that exactly one click was recorded.
        assertEquals("c2", ((clicks.single() as ResolverAction.HandleTeaserClick).teaser as GenericNewsTeaser).referenceId)
    }

    @Test
    fun theBridgeOpensVideoLinksAsReelsAndKeepsANewerEventWhenAnOlderIsHandled() {
        val bridge = CoreResolveBridge()
        // A call with no video produces no event.
        bridge.openReelsScreen(null, urn)
        assertNull(bridge.state.value.event)

        val video = CoreVideo(videoId = "v11")
        // A brightcove link that carries a video becomes OpenReel, with the urn as its context.
        bridge.handleLink(LinkResource(LinkResourceType.brightcove, "", video), urn)
        val reel = CoreResolveBridgeState.OpenReel(video to urn)
        assertEquals(reel, bridge.state.value.event)

        bridge.onOpenDeepLink("dk.tv2.sport://results")
        // The deeplink has already replaced the reel as the waiting event. Handling the older reel
        // event must leave the deeplink in place.
        bridge.onEventHandled(reel)
        assertEquals(CoreResolveBridgeState.OpenDeeplinkEvent("dk.tv2.sport://results"), bridge.state.value.event)
    }
}
