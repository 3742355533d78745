/*
 * Builds the app's Compose navigation host. It combines four nested graphs from helper builders
 * with single typed-route destinations for My Page, settings screens, feedback, reel lists and
 * sport articles. The three view models are created with the hosting activity as their
 * ViewModelStoreOwner, so every destination shares one instance of each instead of getting one per
 * back stack entry. The article destination is the main user of them: it reads theme state from
 * one view model, sends bookmark and icon-offset calls to another, and sends podcast and
 * current-article events to the third. Each back action pops navController's back stack.
 */
package dk.tv2.sport.main.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import dk.tv2.android.core.common.activity.findActivity
import dk.tv2.android.core.common.util.AppIdentifier
import dk.tv2.android.core.designsystem.TV2SportTheme
import dk.tv2.android.core.designsystem.custom.compose.dpOffset
import dk.tv2.android.core.designsystem.custom.compose.toFloatPair
import dk.tv2.android.core.designsystem.custom.resources.uimode.isAppInDarkTheme
import dk.tv2.android.core.editorial.domain.entity.podcast.PodcastEpisode
import dk.tv2.android.core.editorial.ui.article.CoreArticleScreen
import dk.tv2.android.core.login.ui.UiModeViewModel
import dk.tv2.android.core.ui.bookmark.common.CoreBookmarkBridgeViewModel
import dk.tv2.android.core.ui.mypage.feedback.CoreFeedbackScreen
import dk.tv2.android.core.ui.navigation.CoreNavigationState
import dk.tv2.android.core.ui.navigation.CoreNavigationViewModel
import dk.tv2.android.core.ui.reellist.CoreReelListScreen
import dk.tv2.sport.app.CoreDomain
import dk.tv2.sport.main.navigation.navGraphs.broadcastScheduleGraph
import dk.tv2.sport.main.navigation.navGraphs.homeGraph
import dk.tv2.sport.main.navigation.navGraphs.resultsGraph
import dk.tv2.sport.main.navigation.navGraphs.sectionsGraph
import dk.tv2.sport.ui.navigation.NavGraphRoute
import dk.tv2.sport.ui.shared.TopBarShellScreen
import dk.tv2.sport.util.navigation.Screen

/**
 * The default view model arguments need LocalContext to resolve, through findActivity, to an
 * activity that is a ViewModelStoreOwner, because the cast throws otherwise; callers can pass
 * their own instances instead.
 */
@Composable
fun MainNavHost(
    navController: NavHostController,
    startDestination: NavGraphRoute,
    modifier: Modifier = Modifier,
    bookmarkBridgeViewModel: CoreBookmarkBridgeViewModel = hiltViewModel(LocalContext.current.findActivity() as ViewModelStoreOwner),
    uiModeViewModel: UiModeViewModel = hiltViewModel(LocalContext.current.findActivity() as ViewModelStoreOwner),
    coreNavigationViewModel: CoreNavigationViewModel = hiltViewModel(LocalContext.current.findActivity() as ViewModelStoreOwner),
) {
    // Remember the graph builder so recompositions don't rebuild the graph
    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = modifier,
        builder = remember<NavGraphBuilder.() -> Unit>(navController, uiModeViewModel, coreNavigationViewModel, bookmarkBridgeViewModel) {
            {
                // Each nested graph builder receives the same controller, so navigation inside
                // those graphs shares this host's back stack.
                homeGraph(navController)
                sectionsGraph(navController)
                resultsGraph(navController)
                broadcastScheduleGraph(navController)
                // The destination's content is the lambda_my_page value itself, passed in without
                // a wrapper, unlike the settings screens below.
                composable<Screen.MyPage>(content = lambda_my_page)
                // The shell supplies its content padding as it, and the Box applies that padding
                // so the inner content is laid out inside the padded area rather than under the
                // top bar.
                composable<Screen.NotificationSettings> {
                    TopBarShellScreen(title = "Notifikationer", onBack = { navController.popBackStack() }) { Box(Modifier.padding(it)) { lambda_notification() } }
                }
                // Feedback is not wrapped in TopBarShellScreen and only receives the back
                // callback.
                composable<Screen.Feedback> {
                    CoreFeedbackScreen(onBack = { navController.popBackStack() })
                }
                composable<Screen.DeveloperMode> {
                    TopBarShellScreen(title = "Udvikler-mode", onBack = { navController.popBackStack() }) { Box(Modifier.padding(it)) { lambda_developer_mode() } }
                }
                composable<Screen.LatestNewsSettings> {
                    TopBarShellScreen(title = "Seneste nyt", onBack = { navController.popBackStack() }) { Box(Modifier.padding(it)) { lambda_latestnew() } }
                }
                // toRoute decodes the typed Screen.ReelList arguments from the back stack entry.
                // Its reelId is passed on as selectedIndex, and its navigationSource and
                // dataContext are forwarded as they are.
                composable<Screen.ReelList> { backStackEntry ->
                    val reelList = backStackEntry.toRoute<Screen.ReelList>()
                    CoreReelListScreen(
                        appIdentifier = AppIdentifier.SPORT,
                        navigationSource = reelList.navigationSource,
                        onBack = { navController.popBackStack() },
                        selectedIndex = reelList.reelId,
                        dataContext = reelList.dataContext
                    )
                }
                // The density is read once per composition of this entry and is later captured by
                // setTopBarIconOffset to turn layout coordinates into dp.
                composable<Screen.SportArticle> { backEntry ->
                    val density = LocalDensity.current.density
                    // collectAsStateWithLifecycle collects only while the entry's lifecycle is at
                    // least STARTED, and a new uiMode or isLoggedIn value recomposes this
                    // destination so the dark-theme flag is derived again.
                    val uiMode by uiModeViewModel.uiMode.collectAsStateWithLifecycle()
                    val isLoggedIn by uiModeViewModel.isLoggedIn.collectAsStateWithLifecycle()
                    val isAppInDarkTheme = isAppInDarkTheme(uiMode, isLoggedIn)
                    val sportArticle = backEntry.toRoute<Screen.SportArticle>()
                    TV2SportTheme {
                        // Several inputs are fixed here: an EMPTY podcast episode, isLoading
                        // false, list reveal enabled and a no-op onEpisodeClick. The UI-mode
                        // switch is shown only when CoreDomain does not report dark mode as
                        // disabled. onBookmark passes the current bookmarked state as doRemove, so
                        // pressing it on an already bookmarked article requests removal. The top
                        // bar icon offset is converted to dp with the captured density and then
                        // passed on as a float pair.
                        CoreArticleScreen(
                            uuid = sportArticle.articleId,
                            pinnedViewId = sportArticle.pinnedViewId,
                            navigationSource = sportArticle.navigationSource,
                            contentType = sportArticle.contentType,
                            isUiModeSwitchEnabled = !CoreDomain.isDarkModeDisabled(),
                            selectedPodcastEpisode = PodcastEpisode.EMPTY,
                            isLoading = false,
                            isArticleListRevealEnabled = true,
                            isDarkModeEnabled = isAppInDarkTheme,
                            onBack = { navController.popBackStack() },
                            onEpisodeClick = { },
                            onPodcastEpisodeTitleClick = { episode ->
                                coreNavigationViewModel.onEvent(CoreNavigationState.ArticlePodcastEpisodeTitleClick(episode))
                            },
                            onBookmark = { isBookmarked, list ->
                                bookmarkBridgeViewModel.onBookmark(
                                    bookmark = list,
                                    uuid = sportArticle.articleId,
                                    doRemove = isBookmarked,
                                )
                            },
                            setTopBarIconOffset = { coordinates ->
                                bookmarkBridgeViewModel.setTopBarIconOffset(dpOffset(coordinates, density).toFloatPair())
                            },
                            setCurrentArticleUuid = { uuid ->
                                coreNavigationViewModel.onEvent(CoreNavigationState.SetCurrentArticleUuid(uuid))
                            },
                        )
                    }
                }
            }
        },
    )
}
