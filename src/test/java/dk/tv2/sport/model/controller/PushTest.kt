/*
 * Runs pushes through the real SportsApplication, with StartApp's backend started once for the
 * class, so Airship, the notification provider and the push tag repository are set up as at app
 * start. One test hands a push to Airship's push manager and reads the posted notification back
 * from the shadow NotificationManager. It then sends the notification's content intent. The other
 * test toggles a topic through the repository and waits for the channel tags to follow. The until
 * helper polls while idling the main looper, because tag changes land asynchronously.
 */
package dk.tv2.sport.model.controller

import android.app.NotificationManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.urbanairship.UAirship
import com.urbanairship.push.PushMessage
import dk.tv2.sport.R
import dk.tv2.sport.StartApp
import dk.tv2.sport.app.SportsApplication
import dk.tv2.sport.main.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** Push as the app sets it up at its start: Airship's provider, and the channel's tags kept with the push topics. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = SportsApplication::class)
class PushTest {

    private val app = ApplicationProvider.getApplicationContext<SportsApplication>()

    @Test
    fun pushIsShownAndOpeningItBringsItsDeepLinkToMainActivity() {
        val push = Bundle().apply {
            putString(PushMessage.EXTRA_TITLE, "Mål i derbyet")
            putString(PushMessage.EXTRA_ALERT, "FC København fører 1-0")
            putString(PushMessage.EXTRA_NOTIFICATION_TAG, "match-1")
            putString(PushMessage.EXTRA_ACTIONS, """{"^d": "dk.tv2.sport://article?id=a1"}""")
        }
        UAirship.shared().pushManager.onPushReceived(PushMessage(push))

        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The notification is posted under the push's tag, with the tag's hashCode as its id, so
        // that pair finds it.
        val notification = manager.getNotification("match-1", "match-1".hashCode())
        assertEquals("com.urbanairship.default", notification.channelId)
        assertEquals(R.layout.notification_collapsed, notification.contentView.layoutId)
        assertEquals(R.layout.notification_expanded, notification.bigContentView.layoutId)

        // Sending the content intent and idling the looper lets the open handling run. The started
        // activity must carry the ^d deep link as its data and resolve to MainActivity.
        notification.contentIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Uri.parse("dk.tv2.sport://article?id=a1"), opened.data)
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(opened, 0)!!.activityInfo.name)
    }

    @Test
    fun channelTagsFollowThePushTopicsChosen() {
        val repository = app.pushTagRepository
        // Waits until the repository has loaded its three topics, so the topic list exists before
        // one is toggled.
        until { repository.observePushTags().value.size == 3 }

        repository.setPushTagSelected("sport_fodbold", true)
        until { "sport_fodbold" in UAirship.shared().channel.tags }
        repository.setPushTagSelected("sport_fodbold", false)
        until { "sport_fodbold" !in UAirship.shared().channel.tags }
        // After deselecting, no tag that the app's Airship controller reports as set may begin
        // with sport_.
        assertTrue(app.urbanAirship.getCurrentlySetTags().none { it.startsWith("sport_") })
    }

    private fun until(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * The backend runs before and after all of the class's tests, around the application that each
     * test uses.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = StartApp.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = StartApp.stopBackend()
    }
}
