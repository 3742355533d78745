/*
 * Shows a sport editorial screen: a toolbar picked from the screen type and resolvable type, then
 * either tabs of resolved editorial views or one resolved view. The view model's state flow drives
 * the screen. Each new state value rebuilds the tab list, and each tab passes a URN to
 * EditorialViewResolver with its click callbacks routed back to view model methods. A section
 * value in state fires the section-navigation callback, after which the view model is asked to
 * clear it. A screen analytic is posted on resume for the sections list.
 */
package dk.tv2.sport.ui.editorial

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dk.tv2.android.core.analytics.Analytics
import dk.tv2.android.core.analytics.generator.Analytic
import dk.tv2.android.core.common.network.AppEnvironment
import dk.tv2.android.core.common.resolver.ResolverAction
import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.designsystem.custom.tabs.Tab
import dk.tv2.android.core.designsystem.custom.tabs.TabsView
import dk.tv2.android.core.designsystem.custom.toolbar.CenterTitleAppToolBar
import dk.tv2.android.core.designsystem.custom.toolbar.LeftLogoAppToolbar
import dk.tv2.android.core.designsystem.custom.toolbar.MyPageIcon
import dk.tv2.android.core.editorial.domain.entity.article.ShowArticleData
import dk.tv2.android.core.editorial.ui.resolver.EditorialResolvableType
import dk.tv2.android.core.editorial.ui.resolver.EditorialViewResolver
import dk.tv2.android.core.editorial.ui.teaserlist.TeaserListViewClickData
import dk.tv2.android.core.editorial.ui.teaserlist.teaserlistview.TeaserListViewArgs
import dk.tv2.android.core.player.entity.CoreVideo
import dk.tv2.android.core.sharedsport.domain.entity.section.Section
import dk.tv2.sport.R

/**
 * The default view model is keyed by resolvable type, title and urn. For example, Section,
 * "Fodbold" and "123" give the key "Section Fodbold 123", so screens with different values get
 * separate instances. Only type, resolvableType and urn reach the factory.
 */
@Composable
fun SportEditorialView(
    type: SportEditorialType,
    resolvableType: EditorialResolvableType,
    modifier: Modifier = Modifier,
    onNavigateToMyPageScreen: () -> Unit = {},
    onNavigateBack: () -> Unit = {},
    isLazy: Boolean = true,
    urn: String = "",
    title: String = "",
    viewModel: SportEditorialViewModel = hiltViewModel(
        key = "$resolvableType $title $urn",
        creationCallback = { factory: SportEditorialViewModel.Companion.SportEditorialViewModelFactory ->
            factory.create(type, resolvableType, urn)
        }
    ),
    onSportSectionClick: (urn: String, sectionName: String) -> Unit = { _, _ -> }
) {
   // Collection runs only while the lifecycle is at least STARTED, so state emitted while stopped
   // is picked up on return.
   val state =  viewModel.state.collectAsStateWithLifecycle()

    // The tabs are rebuilt only when the collected state value changes. A new frontpage tab list
    // or a new urn in state therefore produces new Tab objects.
    val tabs = remember(state.value) {
        getTabList(
            type = type,
            isLazy = isLazy,
            state = state.value,
            onTeaserClick = viewModel::onTeaserClick,
            onDeepLinkClick = viewModel::onDeepLinkClick,
            onShowVideoScreen = viewModel::onShowVideoScreen,
            onOpenExternalLink = viewModel::onOpenExternalLink,
            onReelItemClick = viewModel::onReelItemClick,
            onResolverActionClick = viewModel::onResolverActionClick,
            onFeaturedTournamentItemClick = viewModel::onTournamentClick,
            onSectionListItemClick = viewModel::onSectionListItemClick,
            appEnvironment = viewModel.appEnvironment,
            resolvableType = resolvableType,
        )
    }
    // This fires on every ON_RESUME, so coming back to the sections list from another screen posts
    // the analytic again.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        if (type == SportEditorialType.SectionsList) {
            Analytics.shared?.post(Analytic.sportSectionListScreen)
        }
    }
    // The effect restarts whenever the section changes. A null or empty section does nothing. A
    // non-empty one navigates with the current urn and is then cleared in the view model.
    LaunchedEffect(state.value.section) {
        if (!state.value.section.isNullOrEmpty()) {
            onSportSectionClick(state.value.urn, state.value.section.orEmpty())
            viewModel.clearStateSection()
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.TV2ColorScheme.surfaceSecondary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        when (type) {
            // `isLoggedIn == true` treats a null login state as logged out, so the icon shows the
            // logged-out look until state says otherwise.
            SportEditorialType.Frontpage -> LeftLogoAppToolbar(
                logoIcon = R.drawable.ic_tv2_logo_sport,
                rightNavigation = {
                    MyPageIcon(isLoggedIn = state.value.isLoggedIn == true, onNavigateToMyPageScreen = onNavigateToMyPageScreen )
                    Spacer(modifier = Modifier.width(12.dp))
                },
            )

            SportEditorialType.SectionsList -> CenterTitleAppToolBar(
                title = "Sportsgrene",
            )

            else -> {
                // Every type other than Frontpage and SectionsList lands here. Event screens
                // always get a fixed title with back navigation, whatever isLazy is.
                if (resolvableType == EditorialResolvableType.Event) {
                    CenterTitleAppToolBar(
                        title = "Nyheder",
                        onBackClick = onNavigateBack,
                    )
                } else {
                    // For non-Event types, a non-lazy screen shows no toolbar at all, and the
                    // content starts at the top of the column.
                    if (isLazy) {
                        CenterTitleAppToolBar(
                            title = title,
                            onBackClick = onNavigateBack,
                        )
                    }
                }
            }
        }

        // Only Event and Section use the tab list. The other three types ignore it and resolve the
        // urn parameter directly, with no teaser list arguments.
        when (resolvableType) {
            EditorialResolvableType.Event,
            EditorialResolvableType.Section,
            -> TabsView(
                selectedIndex = state.value.selectedTabIndex,
                onTabSelected = viewModel::onTabSelected,
                tabs = tabs,
                contentColor = MaterialTheme.TV2ColorScheme.brandsSportSecondary,
                underlineColor = MaterialTheme.TV2ColorScheme.brandsSportPrimary,
            )

            // Here resolver actions go to the view model, unlike the tab path, where the
            // resolver-level handler is empty.
            EditorialResolvableType.WeatherCarousel,
            EditorialResolvableType.LatestNewsDeck,
            EditorialResolvableType.SectionPreview,
            -> EditorialViewResolver(false).ResolveView(
                urn = urn,
                onResolverActionClick = viewModel::onResolverActionClick,
                teaserListViewArgs = null,
            )
        }
    }
}

/**
 * Builds (title, url) pairs and turns each into a Tab that resolves its url. If frontpage or its
 * tabs is null, the elvis falls back to one untitled tab for state.urn. An empty frontpage tab
 * list instead yields zero tabs.
 */
private fun getTabList(
    type: SportEditorialType,
    isLazy: Boolean,
    state: SportEditorialState,
    onTeaserClick: (ShowArticleData) -> Unit,
    onDeepLinkClick: (deepLink: String) -> Unit,
    onShowVideoScreen: (video: CoreVideo) -> Unit,
    onOpenExternalLink: (url: String) -> Unit,
    onReelItemClick: (video: CoreVideo, title: String) -> Unit,
    onResolverActionClick: (ResolverAction) -> Unit,
    onFeaturedTournamentItemClick: (tournament: String) -> Unit,
    onSectionListItemClick: (section: Section) -> Unit,
    appEnvironment: AppEnvironment,
    resolvableType: EditorialResolvableType,
) = (when (type) {
    // Each frontpage tab's sectionId is used as the URN to resolve, and its title becomes the tab
    // label.
    SportEditorialType.Frontpage -> state.frontpage?.tabs?.map { it.title to it.sectionId }

    // The sections list is always a single tab with a fixed section URN. The state urn is ignored.
    SportEditorialType.SectionsList -> listOf("Sportsgrene" to "urn:tv2:navl:section?id=sectionslist")
    // A bare id is expanded to a full event or section URN
    SportEditorialType.URN -> listOf(
        "" to if (!state.urn.startsWith("urn:")) {
            // For example, state.urn "123" becomes "urn:tv2:navl:event?id=123" for Event and
            // "urn:tv2:navl:section?id=123" for any other resolvable type.
            if (resolvableType == EditorialResolvableType.Event) {
                "urn:tv2:navl:event?id=${state.urn}"
            } else {
                "urn:tv2:navl:section?id=${state.urn}"
            }
        } else {
            // A value already starting with "urn:" is passed through unchanged.
            state.urn
        },
    )
} ?: listOf("" to state.urn)).map { (title, url) ->
    Tab(
        title = title,
    ) {
        // The same url is given as the resolver urn and inside the teaser list args. parentType is
        // the resolvable type's enum name. A banner click posts tappedPromo with the banner's
        // event before following its action as a deep link. Item, video and EPG teaser clicks do
        // nothing. Layout actions follow the deep-link path, and banner links go to the
        // external-link handler.
        EditorialViewResolver(false).ResolveView(
            urn = url,
            teaserListViewArgs = TeaserListViewArgs(
                appEnvironment = appEnvironment,
                parentType = resolvableType.name,
                url = url,
                clickData = TeaserListViewClickData(
                    onItemClick = {},
                    onDeepLinkClick = onDeepLinkClick,
                    onViewItemBannerClick = { viewItemBanner ->
                        Analytics.shared?.post(Analytic.tappedPromo, viewItemBanner.event)
                        onDeepLinkClick(viewItemBanner.action)
                    },
                    onReelItemClick = onReelItemClick,
                    onResolverActionClick = onResolverActionClick,
                    onLayoutActionClick = onDeepLinkClick,
                    onArticleItemClick = onTeaserClick,
                    onVideoClick = { _, _ -> },
                    onBannerLinkClick = onOpenExternalLink,
                    onDeepLinkWithActionClick = onOpenExternalLink,
                    onShowVideoClick = onShowVideoScreen,
                    onEpgTeaserClick = {},
                    onTournamentItemClick = onFeaturedTournamentItemClick,
                    onSectionListItemClick = onSectionListItemClick,
                ),
                tabTitle = title,
                editorialType = type.value,
                isLazyTeaserList = isLazy,
            ),
            onResolverActionClick = { },
        )
    }
}
