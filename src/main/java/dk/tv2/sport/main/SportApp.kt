/*
 * Root composable that turns events from activity-scoped view models into navigation, and chooses
 * between the login page and the main screens. Four streams are collected as state: main events,
 * core resolve events, sport resolve events and navigation events. Each has its own LaunchedEffect
 * that maps the event to a route on one shared NavHostController, to an action on the activity, or
 * to a deep-link string. Deep-link strings, whether from the launch intent or from events, all go
 * through handleDeepLink, which parses them into an action type and navigates. After handling, the
 * resolve, sport and navigation effects report the event back to their view model; the main-event
 * effect does not.
 */
package dk.tv2.sport.main

import android.net.Uri
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import dk.tv2.android.core.analytics.util.NavigationSource
import dk.tv2.android.core.common.activity.findActivity
import dk.tv2.android.core.common.sharesheet.launchTextShareSheet
import dk.tv2.android.core.designsystem.TV2SportTheme
import dk.tv2.android.core.editorial.domain.data.network.response.viewitem.ContentType
import dk.tv2.android.core.editorial.ui.resolver.CoreResolveBridgeState
import dk.tv2.android.core.editorial.ui.resolver.EditorialResolvableType
import dk.tv2.android.core.login.domain.usecase.LoginUseCase
import dk.tv2.android.core.login.ui.loginWall.LoginPage
import dk.tv2.android.core.login.ui.onetrust.showPreferenceCenterUI
import dk.tv2.android.core.sharedsport.ui.resolver.SportResolveBridgeState
import dk.tv2.android.core.ui.mypage.CoreMyPageItem
import dk.tv2.android.core.ui.navigation.CoreNavigationState
import dk.tv2.android.core.ui.navigation.CoreNavigationViewModel
import dk.tv2.sport.main.navigation.MainEvent
import dk.tv2.sport.main.navigation.MainNavHost
import dk.tv2.sport.main.navigation.bottomnavigation.BottomNavigationView
import dk.tv2.sport.ui.navigation.NavGraphRoute
import dk.tv2.sport.util.compose.mainActivity
import dk.tv2.sport.util.deeplink.DeepLinkActionType
import dk.tv2.sport.util.deeplink.parseDeepLinkActionFromUri
import dk.tv2.sport.util.navigation.Screen
import timber.log.Timber

/**
 * Both view models default to Hilt instances scoped to the hosting activity, so other composables
 * using the same owner get the same instances; the cast throws ClassCastException if the found
 * activity is not a ViewModelStoreOwner.
 */
@Composable
fun SportApp(
    loginUseCase: LoginUseCase,
    modifier: Modifier = Modifier,
    mainViewModel: MainViewModel = hiltViewModel(LocalContext.current.findActivity() as ViewModelStoreOwner),
    navigationViewModel: CoreNavigationViewModel = hiltViewModel(LocalContext.current.findActivity() as ViewModelStoreOwner),
) {
    val context = LocalContext.current
    val mainActivity = context.mainActivity

    // Starting from null gives the first composition no event, and the main-event effect below
    // returns early on that null.
    val coreEvent by mainViewModel.event.collectAsStateWithLifecycle(initialValue = null)
    // One controller is remembered across recompositions and shared by every effect below, by the
    // bottom bar and by the nav host, so they all act on a single back stack.
    val rootNavController = rememberNavController()
    val navigationState by navigationViewModel.state.collectAsStateWithLifecycle()

    val resolveBridgeState by mainViewModel.resolveBridgeState.collectAsStateWithLifecycle()
    val sportResolveBridgeState by mainViewModel.sportResolveBridgeState.collectAsStateWithLifecycle()

    // The start graph is fixed to Home and is only passed on to MainNavHost.
    val route: NavGraphRoute = NavGraphRoute.Home

    // This login flag gates deep-link handling, main-event navigation and which content is drawn,
    // so a change relaunches the intent effect and swaps the content.
    val collectedIsLoggedIn by loginUseCase.isLoggedIn().collectAsState()

    val activity = context.findActivity()
    // Keyed on the intent and the login state, so a link that arrives while logged out is handled
    // once the user has logged in through the login page.
    LaunchedEffect(activity.intent, collectedIsLoggedIn) {
        // The intent is read when the effect runs, not when it was launched, so it reflects any
        // data cleared by an earlier run.
        val intent = mainActivity.intent

        val data = intent?.data
        // Logged out, the data is left on the intent; once the flag turns true the effect
        // relaunches and handles it then.
        if (data != null && collectedIsLoggedIn) {
            handleDeepLink(
                deepLink = data.toString(),
                navController = rootNavController,
                onLogin = { mainViewModel.onLogInRequested(mainActivity) },
                onRegister = { mainViewModel.onRegisterRequested(mainActivity) },
            )

            // Consume the deep link so it is not handled again
            intent.data = null
        }
    }

    // Keys are compared by equality, so if the same event value is emitted twice in a row, the
    // effect does not run again for the second one.
    LaunchedEffect(coreEvent) {
        coreEvent ?: return@LaunchedEffect
        // Logged out, the login page stands in place of the screens, so there is nothing to navigate.
        if (!collectedIsLoggedIn) return@LaunchedEffect
        // Only OnShowArticle navigates; any other main event is ignored here.
        when (val it = coreEvent) {
            is MainEvent.OnShowArticle -> rootNavController.navigate(
                Screen.SportArticle(
                    articleId = it.articleId,
                    contentType = it.contentType.value,
                    navigationSource = it.navigationSource,
                    pinnedViewId = it.pinnedViewId
                )
            )

            else -> {}
        }
    }

    // The effect runs once per distinct event value from the core resolve bridge; a null event
    // exits before the view model is told anything.
    LaunchedEffect(resolveBridgeState.event) {
        val event = resolveBridgeState.event ?: return@LaunchedEffect
        // Articles opened this way pass empty strings for navigation source and pinned view, reels
        // pass an empty first argument, and news lists become a custom-scheme deep link whose id
        // and title are URI-encoded. A title such as "A & B" becomes "A%20%26%20B", so it stays
        // one query value. That link goes through handleDeepLink with no-op login and register
        // callbacks.
        when (event) {
            is CoreResolveBridgeState.OpenArticleEvent -> rootNavController.navigate(
                Screen.SportArticle(
                    articleId = event.showArticleData.identifier,
                    contentType = event.showArticleData.contentType.value,
                    "",
                    ""
                )
            )

            is CoreResolveBridgeState.OpenDeeplinkEvent -> handleDeepLink(
                deepLink = event.value,
                navController = rootNavController,
                onLogin = { mainViewModel.onLogInRequested(mainActivity) },
                onRegister = { mainViewModel.onRegisterRequested(mainActivity) },
            )

            is CoreResolveBridgeState.OpenExternalLink -> mainActivity.openExternalLink(event.link)
            is CoreResolveBridgeState.OpenReel -> event.pair.let { (video, relatedTitle) ->
                rootNavController.navigate(
                    Screen.ReelList(
                        "",
                        video.videoId,
                        relatedTitle
                    )
                )
            }

            is CoreResolveBridgeState.OpenSectionScreen -> rootNavController.navigate(
                Screen.Section(
                    title = event.section.title,
                    id = event.section.id
                )
            )

            is CoreResolveBridgeState.OpenShareSheet -> mainActivity.launchTextShareSheet(event.sheet)
            is CoreResolveBridgeState.OpenNewsList -> handleDeepLink(
                deepLink = "dk.tv2.sport://newsList?id=${Uri.encode(event.newsListId)}&title=${Uri.encode(event.newsListTitle)}",
                navController = rootNavController,
                onLogin = { },
                onRegister = { },
            )

            else -> {}
        }

        // This is reached after every branch, including the empty else, so every non-null event is
        // reported as handled.
        mainViewModel.onResolveEventHandled(event)
    }

    // Opening a tournament pops the back stack up to and including Sections before pushing, so
    // going back from the tournament skips the sections screen. A tournament list is pushed on top
    // without popping.
    LaunchedEffect(sportResolveBridgeState.event) {
        val event = sportResolveBridgeState.event ?: return@LaunchedEffect
        when (event) {
            is SportResolveBridgeState.OpenTournamentEvent -> rootNavController.navigate(
                Screen.Tournament(event.urn)
            ) { popUpTo(NavGraphRoute.Sections) { inclusive = true } }

            is SportResolveBridgeState.OpenTournamentList -> rootNavController.navigate(
                Screen.TournamentList(event.urn)
            )
        }

        // Reported after either branch, once per non-null event.
        mainViewModel.onSportEventHandled(event)
    }

    // Each navigation event is mapped to a push, a pop, an activity action or a deep link.
    // Bookmark articles get an empty content type and a link source built from a bookmark article
    // source. Resolve events are forwarded to the main view model rather than handled here.
    LaunchedEffect(navigationState.event) {
        val event = navigationState.event ?: return@LaunchedEffect
        when (event) {
            is CoreNavigationState.ArticlePodcastEpisodeTitleClick -> {}
            // Going back from bookmarks pushes Home instead of popping the stack.
            CoreNavigationState.BookmarkNavigateBack -> rootNavController.navigate(NavGraphRoute.Home)
            is CoreNavigationState.BookmarkNavigateToArticle -> rootNavController.navigate(Screen.SportArticle(
                articleId = event.id,
                contentType = "",
                navigationSource = NavigationSource.Link.getSource(NavigationSource.Article(NavigationSource.Bookmark.name)),
                pinnedViewId = "",
            ))
            is CoreNavigationState.CoreResolveEvent -> mainViewModel.onNavigationResolveEvent(event.event)
            is CoreNavigationState.MyPageRowClick -> when (event.item) {
                CoreMyPageItem.Notification -> rootNavController.navigate(Screen.NotificationSettings)
                CoreMyPageItem.LatestNews -> rootNavController.navigate(Screen.LatestNewsSettings)
                // Opens the consent preference centre on the activity; the view model's callback
                // receives consent changes made there.
                CoreMyPageItem.OneTrust -> mainActivity.showPreferenceCenterUI(mainViewModel::onIsConsentGivenChanged)
                CoreMyPageItem.Developer -> rootNavController.navigate(Screen.DeveloperMode)
                // This and the remaining My Page items have no action in this composable.
                CoreMyPageItem.CustomerService -> {}
                CoreMyPageItem.PrivacyPolicy -> {}
                CoreMyPageItem.Location -> {}
                CoreMyPageItem.Photo -> {}
                CoreMyPageItem.WaterTemperature -> {}
                CoreMyPageItem.LocalNews -> {}
                CoreMyPageItem.DarkMode -> {}
                CoreMyPageItem.Feedback -> {}
            }
            // Home and My Page are pushed as new destinations, with no back-stack options.
            CoreNavigationState.NavigateToHome -> rootNavController.navigate(NavGraphRoute.Home)
            CoreNavigationState.NavigateToMyPage -> rootNavController.navigate(Screen.MyPage)
            is CoreNavigationState.OpenDeepLink -> handleDeepLink(
                deepLink = event.deepLink,
                navController = rootNavController,
                onLogin = { mainViewModel.onLogInRequested(mainActivity) },
                onRegister = { mainViewModel.onRegisterRequested(mainActivity) },
            )
            is CoreNavigationState.PodcastListNavigateToPodcast -> {}
            // popBackStack returns false when there is nothing to pop; that result is ignored
            // here.
            CoreNavigationState.PodcastNavigateBack -> {
                rootNavController.popBackStack()
            }
            is CoreNavigationState.SectionListNavigateToSection -> rootNavController.navigate(
                Screen.Section(
                    title = event.item.title,
                    id = event.item.id
                ))
            is CoreNavigationState.SetCurrentArticleUuid -> {}
        }
        // Every navigation event is reported as handled once its branch returns, including the
        // empty ones.
        navigationViewModel.onEventHandled(event)
    }

    TV2SportTheme {
        // The surface is transparent, so it draws no background of its own behind the content.
        Surface(Modifier.fillMaxSize(), color = Color.Transparent) {
            SportAppContent(
                controller = rootNavController,
                mainViewModel = mainViewModel,
                mainActivity = mainActivity,
                isLoggedIn = collectedIsLoggedIn,
                route = route
            )
        }
    }
}

@Composable
private fun SportAppContent(
    controller: NavHostController,
    mainViewModel: MainViewModel,
    mainActivity: MainActivity,
    isLoggedIn: Boolean,
    route: NavGraphRoute
) {

    // When logged out, the login page replaces the whole scaffold. Its button logs in; a link the
    // app was opened with stays on the intent and is handled after login (SportApp).
    if (isLoggedIn.not()) {
        // Only a login callback is passed; there is no register path from this page.
        LoginPage(
            onLogin = { mainViewModel.onLogInRequested(mainActivity) }
        )
    } else {
        // The same controller drives both the bottom bar and the nav host. Only the bottom inset
        // from the scaffold is applied to the host, so content stops above the bottom bar.
        SportScaffold(
            controller,
            { BottomNavigationView(controller) },
            { innerPadding ->
                MainNavHost(
                    controller,
                    route,
                    Modifier
                        .padding(bottom = innerPadding.calculateBottomPadding())
                        .fillMaxSize()
                )
            }
        )
    }
}

/**
 * Turns a deep-link string into one navigation step or a login or register callback. Callers pass
 * the shared root controller, and the callbacks depend on the caller, so the same action can do
 * nothing when a caller passes no-ops.
 */
private fun handleDeepLink(
    deepLink: String,
    navController: NavController,
    onLogin: () -> Unit,
    onRegister: () -> Unit,
) {
    // Any exception while parsing yields null, and the link is then dropped without logging.
    runCatching { Uri.parse(deepLink) }
        .getOrNull()
        ?.let {
            // The parsed result carries the action type plus whichever ids, title and pinned view
            // the action needs.
            val link = parseDeepLinkActionFromUri(it)
            // The branches list action types with no else, so a new action type needs its own
            // branch here to do anything.
            when (link.action) {

                // An unrecognised URI is only logged; nothing is navigated.
                DeepLinkActionType.NONE -> {
                    Timber.e("Deep link failed. Unknown URI: $it")
                }

                DeepLinkActionType.OPEN_FRONT_PAGE -> {
                    navController.navigate(Screen.Home)
                }

                // Articles from links are always opened as the ARTICLE content type with a
                // push-link navigation source, whatever their actual type.
                DeepLinkActionType.OPEN_ARTICLE -> {
                    navController.navigate(
                        Screen.SportArticle(
                            link.articleId,
                            contentType = ContentType.ARTICLE.value,
                            navigationSource = NavigationSource.Link.getSource(NavigationSource.Push),
                            link.articlePinnedViewId
                        )
                    )
                }

                // The resolvable type depends on whether the id contains "event" (case-sensitive).
                // For example, "event-42" gives Event with isLazy false, while "football"
                // gives Section with isLazy true.
                DeepLinkActionType.OPEN_NEWS_LIST -> {
                    navController.navigate(
                        Screen.NewsList(
                            urn = link.sectionId,
                            type = if (!link.sectionId.contains("event")) EditorialResolvableType.Section.type else EditorialResolvableType.Event.type,
                            isLazy = !link.sectionId.contains("event"),
                            title = link.title
                        )
                    )
                }

                DeepLinkActionType.OPEN_LATEST_NEWS_SETTINGS -> {
                    navController.navigate(Screen.LatestNewsSettings)
                }

                // The schedule screen is built with its default arguments.
                DeepLinkActionType.OPEN_BROADCAST_SCHEDULE -> {
                    navController.navigate(Screen.BroadcastSchedule())
                }

                // The reel id is read from the same articleId field that article links use.
                DeepLinkActionType.OPEN_REEL -> {
                    navController.navigate(
                        Screen.ReelList(
                            reelId = link.articleId
                        )
                    )
                }
                // Login and register are delegated; on the news-list path from the resolve bridge
                // these callbacks do nothing.
                DeepLinkActionType.OPEN_LOGIN -> {
                    onLogin()
                }

                DeepLinkActionType.OPEN_REGISTER -> {
                    onRegister()
                }

                DeepLinkActionType.OPEN_RESULTS -> {
                    navController.navigate(Screen.Results)
                }

                // Both event screens read the same eventId field of the parsed link.
                DeepLinkActionType.OPEN_CYCLING_EVENT -> {
                    navController.navigate(Screen.CyclingEvent(link.eventId))
                }

                DeepLinkActionType.OPEN_TEAM_EVENT -> {
                    navController.navigate(Screen.TeamEvent(link.eventId))
                }

                DeepLinkActionType.OPEN_TOURNAMENT -> {
                    navController.navigate(Screen.Tournament(link.tournamentId))
                }

                // Here the tournament list takes the link's sportId, while the sport resolve event
                // passes its urn to the same screen.
                DeepLinkActionType.OPEN_TOURNAMENT_LIST -> {
                    navController.navigate(Screen.TournamentList(link.sportId))
                }
            }
        }
}
