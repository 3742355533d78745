/*
 * Starts MainActivity on the real SportsApplication with the main looper paused, then checks the
 * platform work that follows: consent, Play in-app updates, external links and sharing. Each step
 * that posts work is followed by settle(), so dialogs, snackbars and started activities exist
 * before they are read. The update tests swap the app component's AppUpdateManager provider for
 * FakeAppUpdateManager before the activity is built. The companion object starts the backend once
 * for the whole class and stops it afterwards.
 */
package dk.tv2.sport.main

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import dk.tv2.android.core.analytics.Analytics
import dk.tv2.android.core.editorial.ui.resolver.CoreResolveBridgeState
import dk.tv2.android.core.login.ui.onetrust.showPreferenceCenterUI
import dk.tv2.sport.StartApp
import dk.tv2.sport.app.CoreDomain
import dk.tv2.sport.app.SportsApplication
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog

/** The platform jobs MainActivity starts: consent, app update, links out of the app and sharing. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = SportsApplication::class)
class MainActivityPlatformTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<SportsApplication>()

    @Test
    fun consentAskedAtFirstStartReachesAnalyticsTheBridgeAndTheAppsCheck() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Settling lets the first-start consent dialog be shown before answerConsent looks for it.
        settle()
        answerConsent(DialogInterface.BUTTON_POSITIVE)
        val viewModel = ViewModelProvider(activity)[MainViewModel::class.java]
        // Accepting must reach three places: Analytics' shared instance, the view model's bridge
        // state and CoreDomain's CMP check.
        assertTrue(Analytics.shared!!.isConsentGiven)
        assertTrue(viewModel.resolveBridgeState.value.isConsentGiven)
        assertTrue(CoreDomain.isCmpAccepted())

        // changed later from My Page
        activity.showPreferenceCenterUI(viewModel::onIsConsentGivenChanged)
        // Declining in the preference centre, with onIsConsentGivenChanged as its callback, must
        // turn all three back off.
        answerConsent(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(Analytics.shared!!.isConsentGiven)
        assertFalse(viewModel.resolveBridgeState.value.isConsentGiven)
        assertFalse(CoreDomain.isCmpAccepted())
    }

    @Test
    fun aDownloadedUpdateShowsTheSnackbarWhoseActionCompletesIt() {
        // A flexible update with priority 2 is offered; the confirmation dialog is checked only
        // after logIn.
        val update = playWithUpdate(AppUpdateType.FLEXIBLE, priority = 2)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        logIn()
        assertTrue(update.isConfirmationDialogVisible)
        // The fake's accept, start and complete calls walk the download through its states, and
        // settling afterwards lets the snackbar appear.
        update.userAcceptsUpdate()
        update.downloadStarts()
        update.downloadCompletes()
        settle()

        compose.onNodeWithText("En opdatering er lige blevet downloadet").assertExists()
        compose.onNodeWithText("Genstart").performClick()
        settle()
        // The snackbar's Genstart action must start the install, which the fake shows as its
        // install splash screen.
        assertTrue(update.isInstallSplashScreenVisible)
    }

    @Test
    fun theUpdateFlowFollowsPriorityAndStaleness() {
        // Each case gets a fresh fake and a fresh activity, and the activity is torn down
        // afterwards. The result names whichever flow the fake saw started.
        fun flowFor(type: Int, priority: Int, staleDays: Int?): String {
            val update = playWithUpdate(type, priority).apply { setClientVersionStalenessDays(staleDays) }
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
            settle()
            activity.pause().stop().destroy()
            return when {
                update.isImmediateFlowVisible -> "immediate"
                update.isConfirmationDialogVisible -> "flexible"
                else -> "none"
            }
        }
        // Immediate type with priority 4 gives the immediate flow; flexible with priority 5 gives
        // the dialog; priority 0 but 7 days stale also gives the dialog; priority 1 and 6 days
        // stale gives nothing.
        assertEquals("immediate", flowFor(AppUpdateType.IMMEDIATE, priority = 4, staleDays = null))
        assertEquals("flexible", flowFor(AppUpdateType.FLEXIBLE, priority = 5, staleDays = null))
        assertEquals("flexible", flowFor(AppUpdateType.FLEXIBLE, priority = 0, staleDays = 7))
        assertEquals("none", flowFor(AppUpdateType.FLEXIBLE, priority = 1, staleDays = 6))
    }

    @Test
    fun linksOpenOutsideTheAppAndShareOpensTheShareSheet() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        logIn()
        val viewModel = ViewModelProvider(activity)[MainViewModel::class.java]
        // Drops the activities started during startup and login, so nextStartedActivity returns
        // only the ones triggered below.
        shadowOf(app).clearNextStartedActivities()

        viewModel.onNavigationResolveEvent(CoreResolveBridgeState.OpenExternalLink("https://example.com/live"))
        settle()
        val link = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals(Uri.parse("https://example.com/live"), link.data)
        // Leaving the app must also log an exit_link event carrying the URL under the Analytics
        // tag.
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { "exit_link" in it.msg && "https://example.com/live" in it.msg })

        viewModel.onNavigationResolveEvent(CoreResolveBridgeState.OpenShareSheet("https://example.com/artikel"))
        settle()
        val share = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // getParcelableExtra without a class argument is deprecated on newer APIs, hence the
        // suppression.
        @Suppress("DEPRECATION")
        val send = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("https://example.com/artikel", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    /** Play as it answers when an update of the type and priority is out (the library's own fake), handed to the app's graph. */
    private fun playWithUpdate(type: Int, priority: Int): FakeAppUpdateManager {
        val fake = FakeAppUpdateManager(app).apply {
            // The fake reports version code 2 as available for the given update type.
            setUpdateAvailable(2, type)
            setUpdatePriority(priority)
        }
        val component = app.generatedComponent()
        // Reflection overwrites the component's provider field, so later requests for
        // AppUpdateManager get this fake. If the field name does not match, getDeclaredField
        // throws NoSuchFieldException.
        component.javaClass.getDeclaredField("provideInAppUpdateManagerProvider").apply { isAccessible = true }
            .set(component, dagger.internal.Provider<AppUpdateManager> { fake })
        return fake
    }

    private fun answerConsent(button: Int) {
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(button).performClick()
        settle()
    }

    private fun logIn() {
        compose.onNodeWithText("Log ind").performClick()
        settle()
    }

    private fun settle() {
        // Forty rounds of idling with 50 ms sleeps, about two seconds in all, give background
        // threads time to post back to the paused looper. Compose is then waited on until idle.
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        compose.waitForIdle()
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = StartApp.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = StartApp.stopBackend()
    }
}
