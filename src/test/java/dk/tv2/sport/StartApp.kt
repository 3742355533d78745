package dk.tv2.sport

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.squareup.picasso.PicassoProvider
import dk.tv2.android.core.common.network.LocalBackend
import dk.tv2.sport.app.SportsApplication
import dk.tv2.backend.Backend
import java.io.File
import java.time.Duration
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.LooperMode
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * The host's part of starting the app (README, "How the app starts"): starts the backend stand-in on this
 * machine, points the app at it, lets Robolectric create the manifest's application and launch an activity
 * (and those the app starts from it), clicks the controls whose text or content description is given, lets the
 * app settle, prints the texts on the screen and its dialogs and writes a screenshot. The host also does what
 * Robolectric leaves out: the manifest's Picasso provider is installed, the ad network answers "no fill" (the ads
 * SDK can't reach it), Retrofit answers on the main thread, the user allows the permissions that the app asks for,
 * and frames come as the clock moves.
 * Options (-D):
 *  start.intent   a deep link (dk.tv2.sport://results) for the launcher activity, or another activity of the
 *                 manifest: activity:dk.tv2.sport.SettingsActivity
 *  start.extras   extras for it: key=value,key2=value2
 *  start.click    texts or content descriptions of the controls to click, in order, separated by |
 *  start.data     the stand-in's data folder (default stubs/backend/data)
 *  start.settle   milliseconds to let background work settle after each step (default 3000)
 *  start.shot     name of the screenshot, written under target/screenshots (default start)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(
    qualifiers = "w411dp-h891dp-xxhdpi",
    application = SportsApplication::class,
    shadows = [StartApp.NoFillAdLoaderBuilder::class, StartApp.NoFillAdLoader::class],
    instrumentedPackages = ["com.google.android.gms.ads"],
)
open class StartApp {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun installHost() = host()

    @Test
    fun start() {
        val screen = run(
            System.getProperty("start.intent"),
            System.getProperty("start.extras"),
            System.getProperty("start.click")?.split('|')?.filter { it.isNotBlank() }.orEmpty(),
        )
        println("---- screen: ${screen.activity.javaClass.name} ----")
        screen.texts.forEach { println(it) }
        screen.outside?.let { println("---- opened outside the app: ${it.action} ${it.dataString.orEmpty()} ----") }
        println("---- screenshot: ${screen.shot} ----")
    }

    class Screen(val activity: Activity, val texts: List<String>, val shot: File, val outside: Intent?)

    private var outside: Intent? = null

    /** Launches, clicks and reads the screen; also used by the tests of the start path. */
    fun run(target: String?, extras: String?, clicks: List<String>): Screen {
        outside = null
        below.clear()
        var activity = follow(launch(intentFor(target, extras)))
        for (text in clicks) {
            if (outside != null) break
            click(activity, text)
            activity = follow(activity)
        }
        return Screen(activity, texts(activity), screenshot(activity, System.getProperty("start.shot") ?: "start"), outside)
    }

    companion object {
        private var backend: Backend? = null
        private var vmName: String? = null

        /**
         * The stand-in runs, and the app's one backend setting points at it, before the application is created.
         * Retrofit hands its callbacks to the main thread only on Android, which it knows by the VM's name.
         */
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            vmName = System.setProperty("java.vm.name", "Dalvik")
            backend = Backend(File(System.getProperty("start.data") ?: "stubs/backend/data"))
            System.setProperty(LocalBackend.PROPERTY, backend!!.start())
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            System.clearProperty(LocalBackend.PROPERTY)
            System.setProperty("java.vm.name", vmName!!)
            backend?.shutdown()
        }

        /** The host's part that Robolectric leaves out (with the ad shadows above); the older screens' tests use it too. */
        fun host() {
            Robolectric.setupContentProvider(PicassoProvider::class.java, "dk.tv2.sport.com.squareup.picasso")
        }

        /**
         * On the screens made of views, frames come as the clock moves, so endless animations (progress spinners,
         * the live label's pulse) don't hold the looper; Compose screens are read through the compose rule, which
         * waits for frames of its own.
         */
        fun framesWithTheClock(paused: Boolean = true) {
            ShadowChoreographer.setPaused(paused)
        }
    }

    /** The activities below the current one. */
    private val below = ArrayDeque<Activity>()

    /**
     * Lets the app settle, then follows the activities that it starts (a bounded number of them), and goes back to
     * the one below when the current one finishes (the splash screen that loads the content over another screen).
     */
    private fun follow(from: Activity): Activity {
        var activity = from
        repeat(5) {
            settle(activity)
            while (activity.isFinishing && below.isNotEmpty()) activity = below.removeLast()
            val next = next(activity) ?: return activity
            if (next !== activity && !activity.isFinishing) below.addLast(activity)
            activity = next
        }
        return activity
    }

    private fun intentFor(target: String?, extras: String?): Intent {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val intent = when {
            target == null -> context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            target.startsWith("activity:") -> Intent().setComponent(ComponentName(context, target.removePrefix("activity:")))
            else -> Intent(Intent.ACTION_VIEW, Uri.parse(target)).setPackage(context.packageName)
        }
        extras?.split(',')?.filter { '=' in it }?.forEach { intent.putExtra(it.substringBefore('='), it.substringAfter('=')) }
        if (intent.component == null) {
            val info = context.packageManager.resolveActivity(intent, 0)!!.activityInfo
            intent.component = ComponentName(info.packageName, info.name)
        }
        return intent
    }

    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * The app's activity that was started last, launched; a permission request is answered as a user who taps
     * "Allow" would, and an intent for outside the app is kept as the result.
     */
    private fun next(activity: Activity): Activity? {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val next = shadowOf(app).nextStartedActivity ?: return null
        if (next.action == "android.content.pm.action.REQUEST_PERMISSIONS") {
            val names = next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES").orEmpty()
            shadowOf(app).grantPermissions(*names)
            val results = Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { PackageManager.PERMISSION_GRANTED })
            shadowOf(activity).receiveResult(next, Activity.RESULT_OK, results)
            return activity
        }
        val component = next.component ?: app.packageManager.resolveActivity(next, 0)?.activityInfo
            ?.takeIf { it.packageName == app.packageName }?.let { ComponentName(it.packageName, it.name) }
        if (component == null || component.packageName != app.packageName) {
            outside = next
            return null
        }
        return launch(next.setComponent(component))
    }

    /** Runs the main looper and the compose clock and gives background threads (Rx, coroutines, OkHttp) time to answer. */
    private fun settle(activity: Activity) {
        val compose = composeShown(activity)
        framesWithTheClock(!compose)
        val until = System.currentTimeMillis() + (System.getProperty("start.settle")?.toLong() ?: 3000L)
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (compose) this.compose.mainClock.advanceTimeBy(50)
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun composeShown(activity: Activity) = windows(activity).flatMap { views(it) }.any { it is ViewRootForTest }

    /** Clicks the control whose text or content description is [text]: the same case first, then any case, then a part of it. */
    private fun click(activity: Activity, text: String) {
        for ((substring, ignoreCase) in listOf(false to false, false to true, true to true)) {
            if (composeShown(activity)) {
                val nodes = compose.onAllNodes(hasText(text, substring, ignoreCase).or(hasContentDescription(text, substring, ignoreCase)))
                if (nodes.fetchSemanticsNodes(atLeastOneRootRequired = false).isNotEmpty()) return nodes[0].performClick().let { }
            }
            val view = windows(activity).flatMap { views(it) }.firstOrNull { view ->
                view.isShown && listOfNotNull((view as? TextView)?.text, view.contentDescription).any {
                    if (substring) it.contains(text, ignoreCase) else it.toString().equals(text, ignoreCase)
                }
            } ?: continue
            return (generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view).performClick().let { }
        }
        error("no control with the text '$text' on the screen")
    }

    /** The open dialogs' windows, then the activity's. */
    private fun windows(activity: Activity): List<View> =
        ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed().map { it.window!!.decorView } + activity.window.decorView

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun texts(activity: Activity): List<String> {
        val fromViews = windows(activity).reversed().flatMap { views(it) }.filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
        val fromCompose = if (!composeShown(activity)) emptyList() else compose.onAllNodes(isRoot().not().or(isRoot()), useUnmergedTree = true)
            .fetchSemanticsNodes(atLeastOneRootRequired = false)
            .flatMap { node ->
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                    listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)
            }
        return (fromViews + fromCompose).map { it.trim() }.filter { it.isNotEmpty() }
    }

    private fun screenshot(activity: Activity, name: String): File {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val dir = File(System.getProperty("screenshot.dir") ?: "target/screenshots").apply { mkdirs() }
        return File(dir, "$name.png").also { file -> file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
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
