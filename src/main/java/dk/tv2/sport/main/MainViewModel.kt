/*
 * Acts as the main screen's ViewModel, passing UI actions to the editorial and sport resolve
 * bridges, the login use case and the Play Core update manager. The UI reads both bridge states,
 * this ViewModel's own `MainState` and a one-off `MainEvent` flow. Each bridge event the UI acts
 * on is sent back through the matching handled method. For in-app updates, `onUpdateDownloaded`
 * first raises the snackbar flag in state, and `onCompleteUpdate` then asks the update manager to
 * finish the install.
 */
package dk.tv2.sport.main

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.play.core.appupdate.AppUpdateManager
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.tv2.android.core.analytics.Analytics
import dk.tv2.android.core.editorial.domain.data.network.response.viewitem.ContentType
import dk.tv2.android.core.editorial.ui.resolver.CoreResolveBridge
import dk.tv2.android.core.editorial.ui.resolver.CoreResolveBridgeState
import dk.tv2.android.core.login.domain.usecase.LoginUseCase
import dk.tv2.android.core.sharedsport.ui.resolver.SportResolveBridge
import dk.tv2.android.core.sharedsport.ui.resolver.SportResolveBridgeState
import dk.tv2.sport.main.navigation.MainEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MainViewModel @Inject constructor(
    private val resolveBridge: CoreResolveBridge,
    private val sportResolveBridge: SportResolveBridge,
    private val loginUseCase: LoginUseCase,
    private val appUpdateManager: AppUpdateManager
) : ViewModel() {

    /**
     * Exposes the bridge's own flow directly rather than a copy, so the UI sees every bridge
     * change without this ViewModel mirroring it.
     */
    val resolveBridgeState: StateFlow<CoreResolveBridgeState> = resolveBridge.state
    val sportResolveBridgeState: StateFlow<SportResolveBridgeState> = sportResolveBridge.state

    private val _state = MutableStateFlow(MainState.EMPTY)
    val state: StateFlow<MainState> = _state.asStateFlow()

    /**
     * With a replay of 1, a collector that subscribes after an emit, such as after a configuration
     * change, still receives the most recent event.
     */
    private val _event = MutableSharedFlow<MainEvent>(replay = 1)
    val event: SharedFlow<MainEvent> = _event.asSharedFlow()

    fun onNavigationResolveEvent(event: CoreResolveBridgeState.Event) {
        // Only the six listed event types are forwarded, each to its matching bridge call; any
        // other event type reaches the empty else branch and is ignored by this method.
        when (event) {
            is CoreResolveBridgeState.OpenReel -> {
                // The pair's first and second values are passed as two separate arguments.
                resolveBridge.openReelsScreen(
                    event.pair.first,
                    event.pair.second
                )
            }
            is CoreResolveBridgeState.OpenSectionScreen -> resolveBridge.onOpenSectionScreen(event.section)
            is CoreResolveBridgeState.OpenShareSheet -> resolveBridge.onOpenShareSheet(event.sheet)
            is CoreResolveBridgeState.OpenExternalLink -> resolveBridge.onOpenExternalLink(event.link)
            is CoreResolveBridgeState.OpenArticleEvent -> resolveBridge.onTeaserClick(event.showArticleData)
            is CoreResolveBridgeState.OpenDeeplinkEvent -> resolveBridge.onOpenDeepLink(event.value)
            else -> {}
        }
    }

    /**
     * Called after the UI has acted on an event, so the bridge is told that event was handled.
     */
    fun onResolveEventHandled(event: CoreResolveBridgeState.Event) {
        resolveBridge.onEventHandled(event)
    }

    fun onSportEventHandled(event: SportResolveBridgeState.SportEvent) {
        sportResolveBridge.onEventHandled(event)
    }

    fun onShowWidgetSearch(appWidgetId: Int) {
        _event.tryEmit(MainEvent.OnShowWidgetConfiguration(appWidgetId))
    }

    fun onShowArticle(articleId: String, pinnedViewId: String, navigationSource: String, contentType: ContentType) {
        _event.tryEmit(MainEvent.OnShowArticle(articleId, pinnedViewId, navigationSource, contentType))
    }

    fun onLogInRequested(
        activity: Activity,
        onSuccess: () -> Unit = {},
        onFailure: () -> Unit = {}
    ) {
        // Runs in `viewModelScope`, so the login call is cancelled if the ViewModel is cleared;
        // the callbacks are passed to the use case unchanged.
        viewModelScope.launch {
            loginUseCase.safeLogin(
                activity,
                onSuccess,
                onFailure
            )
        }
    }

    fun onRegisterRequested(
        activity: Activity,
        onSuccess: () -> Unit = {},
        onFailure: () -> Unit = {}
    ) {
        viewModelScope.launch {
            loginUseCase.safeRegister(
                activity,
                onSuccess,
                onFailure
            )
        }
    }

    fun onIsConsentGivenChanged(isConsentGiven: Boolean) {
        // `Analytics.shared` may be null, in which case only the resolve bridge learns of the
        // consent change.
        Analytics.shared?.onIsConsentGivenChanged(isConsentGiven)
        resolveBridge.onIsConsentGivenChanged(isConsentGiven)
    }

    fun onUpdateDownloaded() {
        // `copy` keeps every other `MainState` field and sets only the snackbar flag, so a state
        // with the flag false becomes the same state with it true.
        _state.value = _state.value.copy(showAutoUpdateSnackbar = true)
    }

    fun onCompleteUpdate() {
        appUpdateManager.completeUpdate()
    }
}
