/*
 * Drives the old push receiver and the Play app link on the app's own Application, reading each
 * outcome from the next activity started.
 */
package dk.tv2.sport

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import com.urbanairship.AirshipReceiver
import com.urbanairship.push.PushMessage
import dk.tv2.sport.util.PlayAppUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The old push receiver as the manifest registers it, and the link to the Play app for a broadcast. */
@RunWith(RobolectricTestRunner::class)
class OldPushAndPlayTest : OldScreens() {

    /**
     * Sends the notification-opened broadcast with the push's actions JSON to the app's package
     * and category, so the manifest's receiver takes it, and returns the activity it starts.
     */
    private fun openPush(actions: String): Intent? {
        val push = Bundle().apply { putString(PushMessage.EXTRA_ACTIONS, actions) }
        app.sendBroadcast(Intent(AirshipReceiver.ACTION_NOTIFICATION_OPENED).addCategory(app.packageName)
            .setPackage(app.packageName).putExtra(AirshipReceiver.EXTRA_PUSH_BUNDLE, push))
        // The looper is paused, so the receiver only runs once the looper is idled.
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun pushWithADeepLinkOpensTheLinkAndOtherPushesOpenTheApp() {
        val link = openPush("""{"^d": "dk.tv2.sport://article?id=n1"}""")
        assertEquals(Uri.parse("dk.tv2.sport://article?id=n1"), link?.data)
        // A deep-link push starts that link alone, not the app as well.
        assertEquals(null, shadowOf(app).nextStartedActivity)

        val plain = openPush("""{"add_tags_action": "sport_fodbold"}""")
        // A push with only a tag action opens the app by its main intent.
        assertEquals(Intent.ACTION_MAIN, plain?.action)
    }

    @Test
    fun broadcastOpensInThePlayAppWhenInstalledElseItsStorePage() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        PlayAppUtil.openPlay(activity, "b42")
        assertEquals("http://play.google.com/store/apps/details?id=dk.tv2.tv2play", shadowOf(activity).nextStartedActivity.dataString)

        // Once the shadow package manager knows the Play app's package, openPlay hands it the
        // broadcast id as a tv2play link instead of the store page.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "dk.tv2.tv2play"
            applicationInfo = ApplicationInfo().apply { packageName = "dk.tv2.tv2play" }
        })
        PlayAppUtil.openPlay(activity, "b42")
        assertEquals("tv2play://?type=broadcast&id=b42&sourcename=tv2sport-app", shadowOf(activity).nextStartedActivity.dataString)
    }
}
