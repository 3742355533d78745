/*
 * Per-article view model built through an assisted factory from the article id and navigation
 * arguments. init starts three separate coroutines, for the article, the related list and the ad,
 * and each writes only its own fields into one MutableStateFlow through update. Because of that
 * they can finish in any order without overwriting each other. A live blog article subscribes once
 * to the handler's refresh flow and reloads on each emission, and all of these coroutines end with
 * viewModelScope. Clicks are passed on to the resolve and podcast bridges; nothing navigates from
 * here.
 */
package dk.tv2.android.core.editorial.ui.article

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.tv2.android.core.ad.domain.usecase.AdUseCase
import dk.tv2.android.core.common.network.AppEnvironment
import dk.tv2.android.core.editorial.domain.data.network.response.viewitem.GenericNewsTeaser
import dk.tv2.android.core.editorial.domain.entity.article.ShowArticleData
import dk.tv2.android.core.editorial.domain.entity.podcast.PodcastEpisode
import dk.tv2.android.core.editorial.domain.repository.article.ArticleRepository
import dk.tv2.android.core.editorial.domain.repository.resolve.ResolveRepository
import dk.tv2.android.core.editorial.ui.article.util.liveblog.CoreLiveBlogHandler
import dk.tv2.android.core.editorial.ui.podcastlist.CorePodcastBridge
import dk.tv2.android.core.editorial.ui.resolver.CoreResolveBridge
import dk.tv2.android.core.editorial.ui.resolver.EditorialViewResolver
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Loads one article by id from the core backend, the teasers of its related list and the ad slot
 * of the article page; a live blog is fetched again on each refresh of the live blog handler while the view model lives.
 */
@HiltViewModel(assistedFactory = CoreArticleViewModel.Companion.CoreArticleViewModelFactory::class)
class CoreArticleViewModel @AssistedInject constructor(
    @Assisted("articleId") val articleId: String,
    @Assisted("pinnedViewId") val pinnedViewId: String,
    @Assisted("navigationSource") val navigationSource: String,
    @Assisted("contentType") val contentType: String,
    appEnvironment: AppEnvironment,
    private val articleRepository: ArticleRepository,
    private val liveBlogHandler: CoreLiveBlogHandler,
    private val podcastBridge: CorePodcastBridge,
    private val resolveBridge: CoreResolveBridge,
    private val resolveRepository: ResolveRepository,
    private val adUseCase: AdUseCase,
) : ViewModel() {

    companion object {
        @AssistedFactory
        interface CoreArticleViewModelFactory {
            fun create(
                @Assisted("articleId") articleId: String,
                @Assisted("pinnedViewId") pinnedViewId: String,
                @Assisted("navigationSource") navigationSource: String,
                @Assisted("contentType") contentType: String,
            ): CoreArticleViewModel
        }

        /**
         * The page and placement the ad slot is requested for.
         */
        const val AD_PAGE = "article"
        const val AD_PLACEMENT = "article_bottom"

        /** The urn whose view lists the articles related to an article. */
        fun relatedUrn(articleId: String) = "${EditorialViewResolver.EDITORIAL_URN_PREFIX}related?id=$articleId"
    }

    /**
     * Written only inside this class, and the screen sees the read-only view below.
     */
    private val _state = MutableStateFlow(CoreArticleState())
    val state: StateFlow<CoreArticleState> = _state.asStateFlow()

    /** The episode handed to the audio player, from this or any other screen. */
    val selectedEpisode: StateFlow<PodcastEpisode> = podcastBridge.selectedEpisode

    /**
     * Null until a live blog is first loaded; it then guards against a second refresh
     * subscription.
     */
    private var liveBlogJob: Job? = null

    /**
     * The separate launches let a slow or failing article, related list or ad load leave the other
     * two unaffected.
     */
    init {
        viewModelScope.launch { loadArticle() }
        viewModelScope.launch { loadRelated() }
        viewModelScope.launch { _state.update { it.copy(adView = adUseCase.getAdView(AD_PAGE, AD_PLACEMENT)) } }
    }

    private suspend fun loadArticle() {
        try {
            val article = articleRepository.getArticle(articleId)
            _state.update { it.copy(isLoading = false, isError = false, article = article) }
            // Reloads started by a refresh also pass through here, and the null check keeps them
            // from adding another collector.
            if (article.isLiveBlog && liveBlogJob == null) {
                // collect calls loadArticle in turn, so a slow fetch holds back handling of the
                // next refresh.
                liveBlogJob = viewModelScope.launch { liveBlogHandler.refreshes().collect { loadArticle() } }
            }
        } catch (e: Exception) {
            Timber.e(e)
            // A failed refresh keeps the article already shown.
            _state.update { it.copy(isLoading = false, isError = it.article == null) }
        }
    }

    /**
     * Example: article id "42" resolves the related urn ending in "related?id=42"; a teaser
     * pointing back to "42" is dropped.
     */
    private suspend fun loadRelated() {
        try {
            val related = resolveRepository.resolve(relatedUrn(articleId)).teasers.orEmpty()
            _state.update { it.copy(relatedTeasers = related.filter { teaser -> teaser.referenceId != articleId }) }
        } catch (e: Exception) {
            // On failure relatedTeasers stays as it was (empty at first), so the screen leaves out
            // the related section.
            Timber.e(e)
        }
    }

    /**
     * Sets loading before the fetch so the screen shows the spinner; if the article turns out to
     * be a live blog, the existing job check prevents a double subscription.
     */
    fun onRetry() {
        _state.update { it.copy(isLoading = true, isError = false) }
        viewModelScope.launch { loadArticle() }
    }

    /**
     * Maps the teaser to ShowArticleData, with a missing parentDeck becoming an empty string.
     */
    fun onRelatedTeaserClick(teaser: GenericNewsTeaser) {
        resolveBridge.onTeaserClick(
            ShowArticleData(
                referenceId = teaser.referenceId,
                parentDeck = teaser.parentDeck.orEmpty(),
                externalURL = teaser.externalURL,
                contentType = teaser.contentType,
                video = teaser.video,
                teaserType = teaser.teaserType,
            ),
        )
    }

    /** Plays the article's episode; returns it, or null when the article has none. */
    fun onPodcastClick() = _state.value.article?.podcastEpisode?.also { podcastBridge.onEpisodeClick(it) }

    fun onShareClick() {
        // Before the article loads this does nothing; without a URL the title is shared instead.
        _state.value.article?.let { resolveBridge.onOpenShareSheet(it.url ?: it.title) }
    }
}
