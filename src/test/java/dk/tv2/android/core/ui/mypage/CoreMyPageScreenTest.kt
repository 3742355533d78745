/*
 * Renders CoreMyPageScreen on a Robolectric activity and checks it through the Compose rule, with
 * a CoreNavigationViewModel held by the test so that row clicks can be read back from its state.
 * show builds the screen with a fresh CoreMyPageViewModel and a LoginFeatureViewModel over the
 * given LoginUseCase, so each test sets the login state through how it prepares SignInClient
 * before it calls show. The first test checks the rows, the event a click hands over, and how
 * pending events are cleared. The second logs out through the user's row.
 */
package dk.tv2.android.core.ui.mypage

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.auth0.android.signin.SignInClient
import dk.tv2.android.core.common.util.AppIdentifier
import dk.tv2.android.core.login.domain.usecase.LoginUseCase
import dk.tv2.android.core.ui.login.feature.LoginFeatureViewModel
import dk.tv2.android.core.ui.navigation.CoreNavigationState
import dk.tv2.android.core.ui.navigation.CoreNavigationViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** My Page lists the sport app's rows and hands a row click to the app; a logged-in user can log out. */
@RunWith(RobolectricTestRunner::class)
class CoreMyPageScreenTest {
    /**
     * createEmptyComposeRule attaches to no activity of its own, which is why show builds one with
     * Robolectric and sets the content on it.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Shared by the screen and the assertions: the screen writes row clicks into this object's
     * state, and the tests read and acknowledge them here.
     */
    private val navigation = CoreNavigationViewModel()

    private fun show(loginUseCase: LoginUseCase) {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            CoreMyPageScreen(AppIdentifier.SPORT, "1.2.3", viewModel = CoreMyPageViewModel(), navigationViewModel = navigation,
                loginViewModel = LoginFeatureViewModel(loginUseCase))
        }
    }

    @Test
    fun listsTheRowsAndReportsARowClick() {
        show(LoginUseCase(SignInClient(app)))
        listOf("Notifikationer", "Seneste nyt", "Privatlivsindstillinger", "Version 1.2.3").forEach { compose.onNodeWithText(it).assertExists() }
        // No one is signed in for this test, so the log-out row is expected to be absent.
        compose.onNodeWithText("Log ud").assertDoesNotExist()

        compose.onNodeWithText("Seneste nyt").performClick()
        assertEquals(CoreNavigationState.MyPageRowClick(CoreMyPageItem.LatestNews), navigation.state.value.event)

        // A click that comes before the app has handled the one waiting replaces it, and handling the older one keeps it.
        compose.onNodeWithText("Udvikler-mode").performClick()
        // Acknowledging an event that is no longer the pending one leaves the Developer click in
        // place. Only acknowledging that exact event clears it, as the next two checks show.
        navigation.onEventHandled(CoreNavigationState.MyPageRowClick(CoreMyPageItem.LatestNews))
        assertEquals(CoreNavigationState.MyPageRowClick(CoreMyPageItem.Developer), navigation.state.value.event)
        navigation.onEventHandled(CoreNavigationState.MyPageRowClick(CoreMyPageItem.Developer))
        assertNull(navigation.state.value.event)
    }

    @Test
    fun aLoggedInUserLogsOutFromTheirRow() {
        // The sign-in is made on one SignInClient and the use case is built over a second one, so
        // the test relies on the sign-in being seen by a new client made from the same
        // Application.
        SignInClient(app).signInAs("test@example.com")
        val loginUseCase = LoginUseCase(SignInClient(app))
        show(loginUseCase)
        compose.onNodeWithText("Log ud").performClick()
        compose.onNodeWithText("Log ud").assertDoesNotExist()
        // isLoggedIn exposes a value holder, and after the click its current value must be false.
        assertFalse(loginUseCase.isLoggedIn().value)
    }
}
