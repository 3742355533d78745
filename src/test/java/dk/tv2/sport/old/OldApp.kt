package dk.tv2.sport.old

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.squareup.picasso.PicassoProvider
import dk.tv2.android.core.common.network.LocalBackend
import dk.tv2.backend.Backend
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
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.LooperMode
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * The older screens on the app's one Application, as StartApp starts it: the backend stand-in runs and the app's
 * backend setting points at it before the application is created. The host's parts that Robolectric leaves out:
 * the manifest's Picasso provider is installed, and the ad network answers "no fill" (the ads SDK can't reach it).
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(
    qualifiers = "w411dp-h891dp",
    application = SportsApplication::class,
    shadows = [OldApp.NoFillAdLoaderBuilder::class, OldApp.NoFillAdLoader::class],
    instrumentedPackages = ["com.google.android.gms.ads"],
)
abstract class OldApp {

    @Before
    fun installProviders() {
        Robolectric.setupContentProvider(PicassoProvider::class.java, "dk.tv2.sport.com.squareup.picasso")
        // Frames come as the clock moves, so endless animations (progress spinners) don't hold the looper.
        ShadowChoreographer.setPaused(true)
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
        settle(8000) { text in texts(activity) }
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

    /** Keeps the listener of each ad loader it builds. */
    @Implements(AdLoader.Builder::class)
    class NoFillAdLoaderBuilder {
        @RealObject lateinit var real: AdLoader.Builder
        private var listener: AdListener? = null

        @Implementation
        fun withAdListener(listener: AdListener): AdLoader.Builder {
            this.listener = listener
            return real
        }

        @Implementation
        fun build(): AdLoader = reflector(BuilderReflector::class.java, real).build().also {
            Shadow.extract<NoFillAdLoader>(it).listener = listener
        }
    }

    @ForType(AdLoader.Builder::class)
    interface BuilderReflector {
        @Direct
        fun build(): AdLoader
    }

    /** The ad network's answer here: no ad to show. */
    @Implements(AdLoader::class)
    class NoFillAdLoader {
        var listener: AdListener? = null

        @Implementation
        fun loadAd(request: PublisherAdRequest) {
            Handler(Looper.getMainLooper()).post { listener?.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL) }
        }
    }
}
