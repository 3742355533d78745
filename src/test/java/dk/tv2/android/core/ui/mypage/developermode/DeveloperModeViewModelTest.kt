/*
 * Builds DeveloperModeViewModel over an AdRepository and a ServerEndpointRepository that share the
 * CoreBackendRule's coreDataStore. It then waits on the view model's state with await until a
 * predicate holds. Because both repositories read and write that one store, a second view model
 * built later in the test sees what the first one saved, and that second view model is what the
 * test treats as the app after a restart.
 */
package dk.tv2.android.core.ui.mypage.developermode

import dk.tv2.android.core.ad.domain.di.AdModule
import dk.tv2.android.core.ad.domain.repository.AdRepository
import dk.tv2.android.core.common.network.AppEnvironment
import dk.tv2.android.core.common.network.serverendpoint.ServerEndpoint
import dk.tv2.android.core.common.util.AppIdentifier
import dk.tv2.android.core.domain.repository.serverendpoint.ServerEndpointRepository
import dk.tv2.android.core.editorial.CoreBackendRule
import dk.tv2.android.core.editorial.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Developer mode shows the stored server endpoint and debug native ads setting, and saves a change of either. */
@RunWith(RobolectricTestRunner::class)
class DeveloperModeViewModelTest {
    @get:Rule
    val core = CoreBackendRule()

    private fun viewModel(): DeveloperModeViewModel {
        // Production is passed as the environment's endpoint, and the loaded selection is expected
        // to match it before any change is stored.
        val appEnvironment = AppEnvironment(AppIdentifier.SPORT, 1, { false }, false, ServerEndpoint.Production, "")
        return DeveloperModeViewModel(
            AdRepository(AdModule.provideAdApi(core.retrofit), appEnvironment, core.coreDataStore),
            ServerEndpointRepository(core.coreDataStore),
        )
    }

    @Test
    fun anotherEndpointIsSavedAndTheAppRestartsAndTheDebugAdsSettingIsKept() {
        val viewModel = viewModel()
        val loaded = viewModel.state.await { !it.isLoading }
        assertEquals(ServerEndpoint.Production, loaded.selectedEndpoint)
        assertFalse(loaded.isDebugNativeAd)

        // The click handler is taken from the state snapshot itself rather than called on the view
        // model.
        loaded.onEndpointClick(ServerEndpoint.Stage)
        assertEquals(ServerEndpoint.Stage, viewModel.state.await { it.shouldRestartApp }.selectedEndpoint)
        // Read straight from the store, blocking, to check that the choice was persisted and is
        // not only held in memory.
        assertEquals(ServerEndpoint.Stage, core.coreDataStore.getServerEndpointBlocking())

        viewModel.state.value.onIsDebugNativeAdClick()
        viewModel.state.await { it.isDebugNativeAd }

        // A new view model over the same store. It must load Stage and the debug ads setting that
        // was toggled above.
        val afterRestart = viewModel().state.await { !it.isLoading }
        assertEquals(ServerEndpoint.Stage, afterRestart.selectedEndpoint)
        assertTrue(afterRestart.isDebugNativeAd)
    }
}
