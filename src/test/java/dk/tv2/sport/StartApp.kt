package dk.tv2.sport

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import dk.tv2.android.core.common.network.LocalBackend
import dk.tv2.sport.app.SportsApplication
import dk.tv2.backend.Backend
import java.io.File
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/**
 * The host's part of starting the app (README, "How the app starts"): starts the backend stand-in on this
 * machine, points the app at it, lets Robolectric create the manifest's application and launch an activity,
 * clicks the controls whose text is given, lets the app settle, prints the texts on the screen and writes a
 * screenshot. Options (-D):
 *  start.intent   a deep link (dk.tv2.sport://results) for the launcher activity, or another activity of the
 *                 manifest: activity:dk.tv2.sport.SettingsActivity
 *  start.extras   extras for it: key=value,key2=value2
 *  start.click    texts of the controls to click, in order, separated by |
 *  start.data     the stand-in's data folder (default stubs/backend/data)
 *  start.settle   milliseconds to let background work settle after each step (default 3000)
 *  start.shot     name of the screenshot, written under target/screenshots (default start)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", application = SportsApplication::class)
open class StartApp {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val screen = run(
            System.getProperty("start.intent"),
            System.getProperty("start.extras"),
            System.getProperty("start.click")?.split('|')?.filter { it.isNotBlank() }.orEmpty(),
        )
        println("---- screen ----")
        screen.texts.forEach { println(it) }
        println("---- screenshot: ${screen.shot} ----")
    }

    class Screen(val activity: Activity, val texts: List<String>, val shot: File)

    /** Launches, clicks and reads the screen; also used by the tests of the start path. */
    fun run(target: String?, extras: String?, clicks: List<String>): Screen {
        var activity = launch(intentFor(target, extras))
        settle()
        for (text in clicks) {
            click(activity, text)
            settle()
            activity = currentActivity() ?: activity
        }
        return Screen(activity, texts(activity), screenshot(activity, System.getProperty("start.shot") ?: "start"))
    }

    companion object {
        private var backend: Backend? = null

        /** The stand-in runs, and the app's one backend setting points at it, before the application is created. */
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = Backend(File(System.getProperty("start.data") ?: "stubs/backend/data"))
            System.setProperty(LocalBackend.PROPERTY, backend!!.start())
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            System.clearProperty(LocalBackend.PROPERTY)
            backend?.shutdown()
        }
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

    private fun currentActivity(): Activity? {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val next = shadowOf(app).nextStartedActivity ?: return null
        return launch(next)
    }

    /** Runs the main looper and gives background threads (Rx, coroutines, OkHttp) time to answer. */
    private fun settle() {
        val until = System.currentTimeMillis() + (System.getProperty("start.settle")?.toLong() ?: 3000L)
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun click(activity: Activity, text: String) {
        for (substring in listOf(false, true)) {
            val nodes = compose.onAllNodesWithText(text, substring = substring, ignoreCase = true)
            if (nodes.fetchSemanticsNodes(atLeastOneRootRequired = false).isNotEmpty()) {
                nodes[0].performClick()
                return
            }
        }
        val view = views(activity.window.decorView).firstOrNull { it is TextView && it.text.toString().contains(text, true) && it.isShown }
            ?: error("no control with the text '$text' on the screen")
        var clickable: View? = view
        while (clickable != null && !clickable.isClickable) clickable = clickable.parent as? View
        (clickable ?: view).performClick()
    }

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun texts(activity: Activity): List<String> {
        val fromViews = views(activity.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
        val fromCompose = compose.onAllNodes(isRoot().not().or(isRoot()), useUnmergedTree = true)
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
}
