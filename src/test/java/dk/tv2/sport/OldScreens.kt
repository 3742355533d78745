package dk.tv2.sport

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import dk.tv2.android.core.common.network.LocalBackend
import dk.tv2.backend.Backend
import dk.tv2.newslibrary.NewsLibrary
import dk.tv2.newslibrary.controller.ContentController
import java.io.File
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * The older sport screens on the app's own Application, with the backend stand-in running and the app pointed at
 * it; the news library's content (sections, push tags, config) is loaded first, as the splash screen does.
 */
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp", application = dk.tv2.sport.app.SportsApplication::class)
abstract class OldScreens {

    @Before
    fun loadContent() {
        // Robolectric creates no content provider of the manifest by itself: Picasso's hands Picasso its context
        StartApp.host()
        var done: String? = null
        NewsLibrary.getContentController().loadContent(object : ContentController.ICallback {
            override fun onContentLoaded() { done = "loaded" }
            override fun onNetworkError() { done = "network error" }
            override fun onContentLoadingFailed() { done = "failed" }
        })
        waitFor { done != null }
        check(done == "loaded") { "content $done" }
    }

    val app: android.app.Application get() = org.robolectric.RuntimeEnvironment.getApplication()

    fun <T : Activity> start(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get()

    /** The old home screen with the bottom tab [itemId] selected, as the user selects it. */
    fun startTab(itemId: Int): Activity = start(dk.tv2.sport.main.NavigationActivity::class.java, Intent()).also {
        it.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = itemId
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A fragment as the old screens host one: in the news library's fragment activity. */
    fun startFragment(type: Class<out androidx.fragment.app.Fragment>, args: android.os.Bundle = android.os.Bundle()) =
        start(dk.tv2.newsuilibrary.BaseFragmentActivity::class.java,
            dk.tv2.newsuilibrary.BaseFragmentActivity.newIntent(app, "", null, args, type))

    /** Runs the main looper until [done] holds (background threads answer meanwhile), for at most ten seconds. */
    fun waitFor(done: () -> Boolean) {
        val until = System.nanoTime() + 10_000_000_000L
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.nanoTime() < until) { "timed out" }
            Thread.sleep(20)
        }
    }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    fun texts(root: View): List<String> = views(root).filterIsInstance<TextView>().filter { it.isShown }
        .map { it.text.toString().trim() }.filter { it.isNotEmpty() }

    fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Clicks the shown text [text] (its nearest clickable parent). */
    fun click(activity: Activity, text: String) {
        val view = views(activity.window.decorView).filterIsInstance<TextView>().first { it.isShown && it.text.toString() == text }
        (generateSequence(view as View) { it.parent as? View }.firstOrNull { it.isClickable } ?: view).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits until [text] is shown in [activity]'s window. */
    fun waitForText(activity: Activity, text: String) = try {
        waitFor { texts(activity.window.decorView).any { text in it } }
    } catch (e: IllegalStateException) {
        throw AssertionError("'$text' not shown in ${texts(activity.window.decorView)}")
    }

    companion object {
        private var backend: Backend? = null
        private var vmName: String? = null

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Retrofit hands its callbacks to the main thread only on Android, which it knows by the VM's name
            vmName = System.setProperty("java.vm.name", "Dalvik")
            backend = Backend(File("stubs/backend/data"))
            System.setProperty(LocalBackend.PROPERTY, backend!!.start())
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            System.clearProperty(LocalBackend.PROPERTY)
            System.setProperty("java.vm.name", vmName!!)
            backend?.shutdown()
        }
    }
}
