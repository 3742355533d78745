/*
 * Bundles the click handlers a teaser list hands to its item views, one function per kind of
 * tapped element, so the list needs a single object instead of many parameters. The secondary
 * constructor takes the app's handler names and routes them onto these fields.
 * onDeepLinkWithActionClick drives both the candidate button and the result-widget button, so
 * changing it changes both. Event-widget clicks and election-countdown CTA clicks get empty
 * lambdas there, so those taps do nothing for instances built that way.
 */
package dk.tv2.android.core.editorial.ui.teaserlist

import dk.tv2.android.core.common.resolver.ResolverAction
import dk.tv2.android.core.editorial.domain.data.network.response.viewitem.EditorialCountdownItem
import dk.tv2.android.core.editorial.domain.data.network.response.viewitem.ViewItemBanner
import dk.tv2.android.core.editorial.domain.data.network.response.viewitem.ViewItemEventWidget
import dk.tv2.android.core.editorial.domain.entity.article.ShowArticleData
import dk.tv2.android.core.player.entity.CoreVideo
import dk.tv2.android.core.sharedsport.domain.entity.section.Section

/**
 * Because this is a data class, equals and hashCode compare the function values, and lambdas that
 * don't override equals compare by identity, so two instances built from freshly created lambdas
 * are not equal. copy() can swap out one handler and keep the rest. Parameter labels in the
 * function types, such as clickFollowButton or sportName, are only documentation, and callers pass
 * arguments by position.
 */
data class TeaserListViewClickData(
    val onCandidateButtonClick: (String) -> Unit,
    val onDeeplinkClick: (String) -> Unit,
    val onPromoClick: (ViewItemBanner) -> Unit,
    val onReelClick: (CoreVideo, String) -> Unit,
    val onResolvedItemClick: (ResolverAction) -> Unit,
    val onResultWidgetButtonClick: (String) -> Unit,
    val onTeaserClick: (ShowArticleData) -> Unit,
    val onViewItemEventWidgetClick: (ViewItemEventWidget, clickFollowButton: Boolean) -> Unit,
    val openExternalLink: (String) -> Unit,
    val openInternalLink: (String) -> Unit,
    val showVideoScreen: (CoreVideo) -> Unit,
    val onElectionCountdownCTAButtonClick: (item: EditorialCountdownItem) -> Unit,
    val onFeaturedTournamentItemClick: (sportName: String) -> Unit,
    val onSectionListItemClick: (Section) -> Unit,
) {
    /**
     * The form the app builds: its names map onto the fields above; onItemClick, onVideoClick and
     * onEpgTeaserClick have no view in the list and are not kept.
     */
    constructor(
        onVideoClick: (CoreVideo, String) -> Unit,
        onItemClick: (Any) -> Unit,
        onDeepLinkClick: (String) -> Unit,
        onViewItemBannerClick: (ViewItemBanner) -> Unit,
        onReelItemClick: (CoreVideo, String) -> Unit,
        onResolverActionClick: (ResolverAction) -> Unit,
        onLayoutActionClick: (String) -> Unit,
        onArticleItemClick: (ShowArticleData) -> Unit,
        onBannerLinkClick: (String) -> Unit,
        onDeepLinkWithActionClick: (String) -> Unit,
        onShowVideoClick: (CoreVideo) -> Unit,
        onEpgTeaserClick: (Any) -> Unit,
        onTournamentItemClick: (String) -> Unit,
        onSectionListItemClick: (Section) -> Unit,
    ) : this(
        onCandidateButtonClick = onDeepLinkWithActionClick,
        onDeeplinkClick = onDeepLinkClick,
        onPromoClick = onViewItemBannerClick,
        onReelClick = onReelItemClick,
        onResolvedItemClick = onResolverActionClick,
        onResultWidgetButtonClick = onDeepLinkWithActionClick,
        onTeaserClick = onArticleItemClick,
        onViewItemEventWidgetClick = { _, _ -> },
        openExternalLink = onBannerLinkClick,
        openInternalLink = onLayoutActionClick,
        showVideoScreen = onShowVideoClick,
        onElectionCountdownCTAButtonClick = {},
        onFeaturedTournamentItemClick = onTournamentItemClick,
        onSectionListItemClick = onSectionListItemClick,
    )
}
