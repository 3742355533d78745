package dk.tv2.sport.old

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import dk.tv2.android.core.common.network.LocalBackend
import dk.tv2.backend.Backend
import dk.tv2.sport.StartApp
import dk.tv2.sport.app.SportsApplication
import java.io.File
import java.time.Duration
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * The older screens on the app's one Application, as StartApp starts it: the backend stand-in runs and the app's
 * backend setting points at it before the application is created, and StartApp's host parts are in place (the
 * manifest's Picasso provider, the ad network's "no fill", frames as the clock moves).
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(
    qualifiers = "w411dp-h891dp",
    application = SportsApplication::class,
    shadows = [StartApp.NoFillAdLoaderBuilder::class, StartApp.NoFillAdLoader::class],
    instrumentedPackages = ["com.google.android.gms.ads"],
)
abstract class OldApp {

    @Before
    fun installHost() {
        StartApp.host()
        StartApp.framesWithTheClock()
    }

    val app: android.app.Application get() = ApplicationProvider.getApplicationContext()

    fun <T : Activity> start(type: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get().also { settle() }

    /** Runs the main looper until the app's background work (Rx, OkHttp) has answered, at most [ms]. */
    fun settle(ms: Long = 1500, until: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end && !until()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    fun texts(activity: Activity): List<String> =
        views(activity.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString().trim() }

    /** Waits until the screen shows [text]. */
    fun shows(activity: Activity, text: String): Boolean {
        settle(20_000) { text in texts(activity) }
        return text in texts(activity)
    }

    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    companion object {
        private var backend: Backend? = null

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = Backend(File("stubs/backend/data"))
            System.setProperty(LocalBackend.PROPERTY, backend!!.start())
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            System.clearProperty(LocalBackend.PROPERTY)
            backend?.shutdown()
        }
    }
}
