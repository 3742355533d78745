/*
 * Builds the cycling event screen. The public composable sets up the view model for the given urn
 * and collects its state in a lifecycle-aware way. It then hands that state and two action
 * callbacks to a stateless content composable, which sends every user action back through those
 * callbacks. The content picks a header based on whether the event is live and checks the
 * notification permission before toggling push. It also opens and closes SSE on resume and pause.
 * The pager and the sub-navigation row are kept in sync with the state's currentPage in both
 * directions.
 */
package dk.tv2.sport.ui.cycling.event

import androidx.compose.foundation.isSystemInDarkTheme
import android.Manifest
import android.os.Build
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import dk.tv2.android.core.analytics.Analytics
import dk.tv2.android.core.analytics.generator.Analytic
import dk.tv2.android.core.common.resolver.ResolverAction
import dk.tv2.android.core.designsystem.custom.compose.getDrawableResIdFromString
import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.designsystem.widget.FontSize
import dk.tv2.android.core.designsystem.widget.TV2Text
import dk.tv2.android.core.designsystem.widget.TV2TextStyle
import dk.tv2.sport.ui.cycling.event.viewItemComposables.CyclingLogoStageHeaderView
import dk.tv2.sport.ui.cycling.event.viewItemComposables.CyclingStageHeader
import dk.tv2.sport.ui.subNavigation.SubNavigationRow
import dk.tv2.sport.ui.subNavigation.SubNavigationRowItem
import dk.tv2.sport.ui.util.getStageTypeIcon
import dk.tv2.sport.util.ViewAction
import kotlinx.coroutines.launch

@Composable
fun CyclingEventScreen(urn: String, navController: NavController, viewModel: CyclingEventViewModel = hiltViewModel()) {

    // The effect is keyed on urn, so onInitialize runs again only when the urn changes, not on
    // each recomposition or on return from the back stack with the same urn.
    LaunchedEffect(key1 = urn) {
        viewModel.onInitialize(urn)
    }

    // This fires on every resume, including when the app comes back from the background, so the
    // screen analytic can be posted more than once per visit; the safe call posts nothing when no
    // shared Analytics instance exists.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        Analytics.shared?.post(Analytic.eventScreen)
    }

    val state by viewModel.state.collectAsStateWithLifecycle()
    // BackClicked is handled here because only this wrapper holds the NavController; the view
    // model never receives BackClicked through this callback.
    val onAction: (ViewAction) -> Unit = {
        if (it is ViewAction.BackClicked) navController.popBackStack()
        else viewModel.onAction(it)
    }

    val onResolverAction: (ResolverAction) -> Unit = { viewModel.onResolverAction(it) }

    CyclingEventScreenContent(state, onAction, onResolverAction)
}


@OptIn(ExperimentalFoundationApi::class, ExperimentalPermissionsApi::class)
@Composable
private fun CyclingEventScreenContent(
    state: CyclingEventState,
    onAction: (ViewAction) -> Unit,
    onResolverAction: (ResolverAction) -> Unit,
) {

    // The permission state is remembered across recompositions but only read on API 33 and above,
    // where POST_NOTIFICATIONS is a runtime permission.
    val permissionState =
        rememberPermissionState(permission = Manifest.permission.POST_NOTIFICATIONS)
    Column {

        // No header is drawn while cyclingEvent is still null, for example before onInitialize has
        // loaded data.
        state.cyclingEvent?.let { event ->
            if (!event.eventPreview.isLive) {
                // A non-live event gets the logo header; the else branch gives live events the
                // stage header, which also needs the theme and the event preview.
                CyclingLogoStageHeaderView(
                    logoURL = state.logoURL,
                    backgroundURL = state.backgroundURL,
                    onBackClicked = { onAction(ViewAction.BackClicked) },
                    onNotificationClicked = {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // Three cases: if granted, the push toggle is sent with the current
                            // isPushEnabled; if a rationale is due, the view model is asked to
                            // show the permission dialog; otherwise the system prompt is launched,
                            // and that click does not send the toggle, so the user must tap again
                            // after granting.
                            if (permissionState.status.isGranted) {
                                onAction(
                                    ViewAction.SetMatchNotificationAction(
                                        pushtag = event.eventPreview.id,
                                        isSelected = event.eventPreview.isPushEnabled,
                                    )
                                )
                            } else if (permissionState.status.shouldShowRationale) {
                                onAction(ViewAction.ChangePermissionDialogVisibility(true))
                            } else {
                                permissionState.launchPermissionRequest()
                            }
                        } else {
                            // Below API 33 no runtime permission is needed, so the toggle is sent
                            // directly.
                            onAction(
                                ViewAction.SetMatchNotificationAction(
                                    pushtag = event.eventPreview.id,
                                    isSelected = event.eventPreview.isPushEnabled,
                                )
                            )
                        }
                    },
                )
            } else {
                // Its notification handler is a copy of the non-live one, so any change to the
                // permission flow must be made in both places.
                CyclingStageHeader(
                    backgroundURL = state.backgroundURL,
                    isLight = !isSystemInDarkTheme(),
                    event = event.eventPreview,
                    onBackClicked = { onAction(ViewAction.BackClicked) },
                    onNotificationClicked = {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            if (permissionState.status.isGranted) {
                                onAction(
                                    ViewAction.SetMatchNotificationAction(
                                        pushtag = event.eventPreview.id,
                                        isSelected = event.eventPreview.isPushEnabled,
                                    )
                                )
                            } else if (permissionState.status.shouldShowRationale) {
                                onAction(ViewAction.ChangePermissionDialogVisibility(true))
                            } else {
                                permissionState.launchPermissionRequest()
                            }
                        } else {
                            onAction(
                                ViewAction.SetMatchNotificationAction(
                                    pushtag = event.eventPreview.id,
                                    isSelected = event.eventPreview.isPushEnabled,
                                )
                            )
                        }
                    },
                )
            }
        }


        // SSE connects on ON_RESUME and disconnects on ON_PAUSE of the hosting lifecycle owner.
        LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
            onAction(ViewAction.ConnectSSE)
        }

        LifecycleEventEffect(Lifecycle.Event.ON_PAUSE) {
            onAction(ViewAction.DisConnectSSE)
        }

        // The page count lambda reads subPages.size on demand, so the pager follows changes to the
        // list; initialPage only applies when the pager state is first created.
        val pagerState = rememberPagerState(initialPage = state.currentPage) { state.subPages.size }
        val coroutineScope = rememberCoroutineScope()

        // This is the state-to-pager direction. When currentPage changes, for example after a tab
        // tap, the pager animates there. The guard skips the animation when the pager already
        // shows that page, which is the case after a swipe has been reported back.
        LaunchedEffect(state.currentPage) {
            if (state.currentPage != pagerState.currentPage) {
                // The animation is launched in the remembered composition scope, so the effect
                // returns at once and a later restart of the effect does not cancel an animation
                // already running.
                coroutineScope.launch { pagerState.animateScrollToPage(state.currentPage) }
            }
        }

        // This is the pager-to-state direction. settledPage only changes once scrolling stops, so
        // pages passed during a swipe are not reported. Example: a swipe from 0 to 1 settles at 1
        // while currentPage is 0, so SubPageSelected(1) is sent. Once the state reaches 1, the
        // effect above finds the pager already there and does nothing.
        LaunchedEffect(key1 = pagerState.settledPage) {
            snapshotFlow { pagerState.settledPage }.collect {
                if (state.currentPage != it) {
                    onAction(ViewAction.SubPageSelected(it))
                }
            }
        }

        SubNavigationRow(
            content = {
                state.subPages.forEachIndexed { index, subPage ->
                    val title = subPage.title
                    // The drawable is looked up by the resource name string in subPage.image.
                    val icon = getDrawableResIdFromString(LocalContext.current, subPage.image)
                    val selected = state.currentPage == index
                    // weight(1f) gives each tab an equal share of the row width.
                    SubNavigationRowItem(title, icon, selected, Modifier.weight(1f)) {
                        // A tab tap only updates state; the pager then moves through the
                        // currentPage effect above.
                        onAction(ViewAction.SubPageSelected(index))
                    }
                }
            }
        )

        // The stage info row is shown only when a logo URL is present, whether or not the event is
        // live.
        if (state.logoURL != null) {
            Row(
                modifier = Modifier
                    .padding(start = 8.dp, top = 12.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.Top,
            ) {
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(50))
                        .background(color = MaterialTheme.TV2ColorScheme.surfaceSecondary)
                        .padding(8.dp)
                ) {

                    // If this chain yields null, for example when there is no event yet or no
                    // stageType, the hilly drawable is used instead.
                    val iconRes = state.cyclingEvent?.eventPreview?.stageType?.let { getStageTypeIcon(it) }
                    Icon(
                        painter = painterResource(id = iconRes ?: dk.tv2.sport.R.drawable.hilly),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = MaterialTheme.TV2ColorScheme.contentSecondary
                    )
                }

                Column {
                    state.cyclingEvent?.let {
                        TV2Text(
                            text = it.eventPreview.stageName,
                            textStyle = TV2TextStyle.Heading(FontSize.SmallX),
                            color = MaterialTheme.TV2ColorScheme.contentSecondary,
                        )
                        // The second line appears only when name is set; listOfNotNull drops a
                        // null season, so name "X" with season "Y" shows "X Y", and with no season
                        // it shows just "X".
                        state.name?.let { name ->
                            TV2Text(
                                text = listOfNotNull(name, state.season).joinToString(" "),
                                textStyle = TV2TextStyle.Heading(FontSize.SmallX),
                                color = MaterialTheme.TV2ColorScheme.contentSecondary,
                            )
                        }
                    }
                }
            }
        }
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.Top,
            snapPosition = SnapPosition.Start
        ) { page ->
            val subPage: (@Composable () -> Unit)? = state.pageContents[page]
            val scrollPosition = state.scrollPosition[page]
            val listState = rememberLazyListState()

            if (scrollPosition != null) {
                LaunchedEffect(page) {
                    listState.scrollToItem(scrollPosition)
                }
            }
            if (subPage != null) {

                Column (
                    content = {
                        subPage()
                    }
                )
            }
        }
    }

}
