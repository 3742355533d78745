/*
 * Exercises CustomDefaultNotificationProvider and the reminder-tag handling of
 * UrbanAirshipController under Robolectric, with a paused main looper and native graphics so
 * RemoteViews inflate and a real bitmap decodes. A push is a Bundle of string extras, and the
 * provider handles it in two steps. It first turns the push into notification arguments (channel
 * and id), then turns those into a NotificationResult. Tag tests take Airship off and seed a
 * PushTagDataStore with expiry times. They then poll with until, idling the main looper between
 * checks while the controller's coroutines run on Dispatchers.Default.
 */
package dk.tv2.sport.model.controller

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.urbanairship.Autopilot
import com.urbanairship.UAirship
import com.urbanairship.push.PushMessage
import dk.tv2.android.core.push.domain.usecase.PushTagRepository
import dk.tv2.sport.R
import dk.tv2.sport.model.PreferencesDataStore
import java.io.File
import kotlin.concurrent.thread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import retrofit2.Retrofit

/** The rules push rests on: which channel and id a push gets, its picture, and reminder tags lapsing at their expiry. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PushRulesTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val provider = CustomDefaultNotificationProvider()

    /**
     * Each pair becomes a string extra; calling it with no pairs gives a push with no tag,
     * channel, actions or style.
     */
    private fun push(vararg extras: Pair<String, String>) =
        PushMessage(Bundle().apply { extras.forEach { (key, value) -> putString(key, value) } })

    @Test
    fun channelAndIdComeFromThePush() {
        val named = provider.onCreateNotificationArguments(app, push(PushMessage.EXTRA_NOTIFICATION_CHANNEL to "goals", PushMessage.EXTRA_NOTIFICATION_TAG to "m1"))
        assertEquals("goals", named.notificationChannelId)
        // The id is the tag's String.hashCode. A later push with the same tag, even without a
        // channel extra, gets the same id and so replaces the first.
        assertEquals("m1".hashCode(), named.notificationId)
        assertEquals(named.notificationId, provider.onCreateNotificationArguments(app, push(PushMessage.EXTRA_NOTIFICATION_TAG to "m1")).notificationId)

        // Without a channel extra the arguments fall back to Airship's default channel. Without a
        // tag each call yields a different id, so two untagged pushes stack instead of replacing
        // each other.
        val untagged = provider.onCreateNotificationArguments(app, push())
        assertEquals("com.urbanairship.default", untagged.notificationChannelId)
        assertNotEquals(untagged.notificationId, provider.onCreateNotificationArguments(app, push()).notificationId)
    }

    @Test
    fun cyclingActionValuesGoToTheTourDeFranceChannel() {
        // The full notification is built and its channel read, because the cycling rule is applied
        // in onCreateNotification and can override the goals channel named in the push.
        fun channelOf(actions: String) = provider.onCreateNotification(
            app, provider.onCreateNotificationArguments(app, push(PushMessage.EXTRA_NOTIFICATION_CHANNEL to "goals", PushMessage.EXTRA_ACTIONS to actions))
        ).notification!!.channelId

        assertEquals(CustomDefaultNotificationProvider.TOUR_DE_FRANCE_CHANNEL_ID, channelOf("""{"add_tags_action": ["editorial-football", "editorial-cycling"]}"""))
        assertEquals(CustomDefaultNotificationProvider.TOUR_DE_FRANCE_CHANNEL_ID, channelOf("""{"add_tags_action": ["editorial-tdf"]}"""))
        // A tdf value under the ^d key, not in the add_tags_action list, doesn't count, so the
        // push keeps its own goals channel.
        assertEquals("goals", channelOf("""{"add_tags_action": ["editorial-football"], "^d": "editorial-tdf"}"""))
    }

    @Test
    fun bigPictureIsLoadedIntoBothLayouts() {
        val file = File(app.cacheDir, "picture.png")
        // Writes a 40x20 red PNG into the cache dir so the style's big_picture can point at a
        // local file URI.
        file.outputStream().use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val message = push(PushMessage.EXTRA_TITLE to "Etapesejr", PushMessage.EXTRA_STYLE to """{"type": "big_picture", "big_picture": "${file.toURI()}"}""")

        // Glide blocks the caller until the picture is loaded, as Airship calls providers off the main thread.
        var result: Any? = null
        // The provider runs on a worker thread, and its outcome, value or exception, is kept in a
        // Result. Meanwhile the test thread idles the main looper every 10 ms for at most 20
        // seconds, so the image load's main-thread steps can run.
        val worker = thread { result = runCatching { provider.onCreateNotification(app, provider.onCreateNotificationArguments(app, message)) } }
        val deadline = System.currentTimeMillis() + 20_000
        while (worker.isAlive && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            worker.join(10)
        }
        // getOrThrow rethrows what the worker hit; if the deadline passed first, result is still
        // null and the cast fails.
        val notification = (result as Result<*>).getOrThrow().let { it as com.urbanairship.push.notifications.NotificationResult }.notification!!

        // Applying the RemoteViews into a throwaway FrameLayout gives real views whose text and
        // drawable can be read.
        val collapsed = notification.contentView.apply(app, FrameLayout(app))
        assertEquals("Etapesejr", collapsed.findViewById<TextView>(R.id.collapsedNotificationTitle)!!.text.toString())
        assertNotNull((collapsed.findViewById<ImageView>(R.id.imageViewCollapsed)!!.drawable as BitmapDrawable).bitmap)
        val expanded = notification.bigContentView.apply(app, FrameLayout(app))
        assertEquals(View.VISIBLE, expanded.findViewById<ImageView>(R.id.imageViewExpanded)!!.visibility)

        // A push with no style gets the layout with its collapsed image view GONE.
        val plain = provider.onCreateNotification(app, provider.onCreateNotificationArguments(app, push(PushMessage.EXTRA_TITLE to "Mål")))
        assertEquals(View.GONE, plain.notification!!.contentView.apply(app, FrameLayout(app)).findViewById<ImageView>(R.id.imageViewCollapsed)!!.visibility)

        // a style without a picture still gives the push, with no image slot
        val styled = push(PushMessage.EXTRA_TITLE to "Mål", PushMessage.EXTRA_STYLE to """{"type": "big_text", "big_text": "2-1"}""")
        val noPicture = provider.onCreateNotification(app, provider.onCreateNotificationArguments(app, styled))
        assertEquals(View.GONE, noPicture.notification!!.contentView.apply(app, FrameLayout(app)).findViewById<ImageView>(R.id.imageViewCollapsed)!!.visibility)
    }

    @Test
    fun expiredReminderTagsLapseAtStartAndNewOnesAreKeptUntilTheirExpiry() {
        // Airship must have taken off before UAirship.shared() gives the channel whose tags are
        // checked.
        Autopilot.automaticTakeOff(app)
        val channel = UAirship.shared().channel
        val store = PushTagDataStore(PreferencesDataStore(app))
        val now = System.currentTimeMillis()
        // One stored tag expired a second ago and one lapses in an hour; both are also put on the
        // channel beside sport_fodbold, which has no expiry.
        runBlocking { store.updateExpiringTags(mapOf("broadcast_old" to now - 1_000, "broadcast_tonight" to now + 3_600_000)) }
        channel.editTags().addTags(setOf("broadcast_old", "broadcast_tonight", "sport_fodbold")).apply()

        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        // Only creating the controller comes before the wait below. The test expects that creation
        // to drop broadcast_old from both the channel and the store, keeping broadcast_tonight and
        // sport_fodbold.
        val controller = UrbanAirshipController(store, PushTagRepository(Retrofit.Builder().baseUrl("http://localhost/").build()), Dispatchers.Default, scope)
        until { channel.tags == setOf("broadcast_tonight", "sport_fodbold") && runBlocking { store.getExpiringTags() }.keys == setOf("broadcast_tonight") }

        // Enabling with an expiry a minute ahead must add the tag to the channel and record its
        // expiry. Disabling, with 0 as the expiry, must remove it from both.
        controller.setExpiryTagEnabled("broadcast_7", true, now + 60_000)
        until { "broadcast_7" in channel.tags && runBlocking { store.getExpiringTags() }.keys == setOf("broadcast_tonight", "broadcast_7") }
        controller.setExpiryTagEnabled("broadcast_7", false, 0)
        until { "broadcast_7" !in channel.tags && runBlocking { store.getExpiringTags() }.keys == setOf("broadcast_tonight") }
        // Cancelling the scope stops the controller's coroutines so they don't run on after the
        // test.
        scope.cancel()
    }

    @Test
    fun tagsStoredThroughOneDataStoreAreReadThroughAnother() {
        val expiry = System.currentTimeMillis() + 60_000
        // The map is written through one PreferencesDataStore and read through a new one on the
        // same context, so the expiry must come from storage, not from an instance.
        runBlocking { PushTagDataStore(PreferencesDataStore(app)).updateExpiringTags(mapOf("broadcast_9" to expiry)) }
        assertEquals(expiry, runBlocking { PushTagDataStore(PreferencesDataStore(app)).getExpiringTags() }["broadcast_9"])
    }

    /**
     * Polls the condition, idling the main looper and sleeping 20 ms each round so posted work
     * runs, and fails with "timed out" after 10 seconds.
     */
    private fun until(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
