package dk.tv2.android.core.editorial.ui.resolver

import androidx.compose.runtime.Composable
import dk.tv2.android.core.common.resolver.ResolverAction
import dk.tv2.android.core.common.resolver.ViewResolver
import dk.tv2.android.core.editorial.domain.entity.article.ShowArticleData
import dk.tv2.android.core.editorial.ui.teaserlist.TeaserListView
import dk.tv2.android.core.editorial.ui.teaserlist.teaserlistview.TeaserListViewArgs

/**
 * Shows editorial urns (urn:tv2:navl:...) as teaser lists loaded from the core backend; showTitle
 * says whether the list's own title is drawn above it.
 */
class EditorialViewResolver(private val showTitle: Boolean) : ViewResolver {

    override fun canResolve(urn: String): Boolean = urn.startsWith(EDITORIAL_URN_PREFIX)

    @Composable
    override fun Resolve(urn: String, onClick: (ResolverAction) -> Unit, args: Any?) {
        ResolveView(urn = urn, onResolverActionClick = onClick, teaserListViewArgs = args as? TeaserListViewArgs)
    }

    /**
     * With args, a teaser click goes to their click data as an article to open (or, for a reel
     * teaser, its video with the list's urn as the reels' data context), and a featured tournament,
     * banner or section click to theirs; without, a teaser click goes to onResolverActionClick.
     */
    @Composable
    fun ResolveView(
        urn: String,
        onResolverActionClick: (ResolverAction) -> Unit,
        teaserListViewArgs: TeaserListViewArgs?,
    ) {
        val listUrn = teaserListViewArgs?.url ?: urn
        TeaserListView(
            urn = listUrn,
            showTitle = showTitle,
            isLazy = teaserListViewArgs?.isLazyTeaserList ?: true,
            onTeaserClick = { teaser, deckTitle ->
                val clickData = teaserListViewArgs?.clickData
                val video = teaser.video
                when {
                    clickData == null -> onResolverActionClick(ResolverAction.HandleTeaserClick(teaser))
                    video != null && teaser.teaserType == TEASER_TYPE_REEL -> clickData.onReelClick(video, listUrn)
                    else -> clickData.onTeaserClick(
                        ShowArticleData(
                            referenceId = teaser.referenceId,
                            parentDeck = teaser.parentDeck ?: deckTitle.orEmpty(),
                            externalURL = teaser.externalURL,
                            contentType = teaser.contentType,
                            video = teaser.video,
                            teaserType = teaser.teaserType,
                        ),
                    )
                }
            },
            onTournamentClick = { teaserListViewArgs?.clickData?.onFeaturedTournamentItemClick?.invoke(it) },
            onBannerClick = { teaserListViewArgs?.clickData?.onPromoClick?.invoke(it) },
            onSectionClick = { teaserListViewArgs?.clickData?.onSectionListItemClick?.invoke(it) },
        )
    }

    companion object {
        const val EDITORIAL_URN_PREFIX = "urn:tv2:navl:"
        const val TEASER_TYPE_REEL = "reel"
    }
}
