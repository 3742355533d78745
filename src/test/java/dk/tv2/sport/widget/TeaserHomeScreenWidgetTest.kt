package dk.tv2.sport.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.ExperimentalGlanceApi
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.glance.appwidget.compose
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import dagger.hilt.android.EntryPointAccessors
import dk.tv2.android.core.editorial.ui.widget.teaser.TeaserHomeScreenWidget
import dk.tv2.android.core.editorial.ui.widget.teaser.TeaserHomeScreenWidgetEntryPoint
import dk.tv2.android.core.editorial.ui.widget.teaser.TeaserHomeScreenWidgetSettings
import dk.tv2.android.core.editorial.ui.widget.teaser.work.TeaserWidgetRefreshWorker
import dk.tv2.sport.StartApp
import dk.tv2.sport.app.SportsApplication
import dk.tv2.sport.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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
import org.robolectric.util.ReflectionHelpers

/** The home-screen widgets as the launcher uses them: declared, drawn, clicked, configured and refreshed in the background. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = SportsApplication::class)
@OptIn(ExperimentalGlanceApi::class)
class TeaserHomeScreenWidgetTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<SportsApplication>()

    @Test
    fun theFourReceiversAreDeclaredWithWidgetInfoAndDrawTheLatestTeasers() {
        val receivers = app.packageManager.queryBroadcastReceivers(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.packageName), PackageManager.GET_META_DATA
        ).map { it.activityInfo }.filter { it.name.startsWith("dk.tv2.sport.widget.") }
        assertEquals(4, receivers.size)
        for (info in receivers) {
            val xml = app.resources.getXml(info.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER))
            while (xml.name != "appwidget-provider") xml.next()
            assertEquals(MainActivity::class.java.name, xml.getAttributeValue("http://schemas.android.com/apk/res/android", "configure"))

            val receiver = Class.forName(info.name).getDeclaredConstructor().newInstance() as GlanceAppWidgetReceiver
            val texts = texts(draw(receiver))
            assertTrue(texts.toString(), "FC København klar til derbyet" in texts)
        }
    }

    @Test
    fun clickingATeaserOpensItsArticleInMainActivity() {
        val widget = draw(TeaserHomeScreenWidgetSmallReceiver())
        var teaser: View = views(widget).first { it is TextView && it.text.toString() == "AGF fører over FC Midtjylland" }
        while (!teaser.hasOnClickListeners()) teaser = teaser.parent as View
        teaser.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val click = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, click.component!!.className)
        assertEquals("a2", click.getStringExtra(MainActivity.EXTRA_ARTICLE_ID))

        // logged in (the login page's button), the article the widget named is opened
        val activity = Robolectric.buildActivity(MainActivity::class.java, click).setup().get()
        settle()
        compose.onNodeWithText("Log ind").performClick()
        settle()
        compose.onNodeWithText("AGF fører over FC Midtjylland", substring = true).assertExists()
        activity.finish()
    }

    @Test
    fun configuringAWidgetKeepsTheChosenListAndAnswersTheLauncher() {
        val configure = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
            .setComponent(ComponentName(app, MainActivity::class.java))
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 42)
        val activity = Robolectric.buildActivity(MainActivity::class.java, configure).setup().get()
        settle()
        compose.onNodeWithText("Cykling").performClick()
        compose.onNodeWithText("Færdig").performClick()
        settle()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(42, shadowOf(activity).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        val settings = EntryPointAccessors.fromApplication(app, TeaserHomeScreenWidgetEntryPoint::class.java).teaserHomeScreenWidgetSettings()
        assertEquals(TeaserHomeScreenWidgetSettings.subjectUrn("cykling"), settings.urnFor(42))
    }

    @Test
    fun theRefreshWorkIsMadeByTheAppsWorkerFactory() {
        // as on a device, the app runs in the process named after its package (Robolectric leaves the name unset)
        app.applicationInfo.processName = app.packageName
        // WorkManager is set up once a process: this test's app sets it up afresh
        ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDefaultInstance", null)
        WorkManagerImpl.setDelegate(null)
        val work = OneTimeWorkRequestBuilder<TeaserWidgetRefreshWorker>().build()
        val workManager = WorkManager.getInstance(app)
        workManager.enqueue(work)
        val deadline = System.currentTimeMillis() + 20_000
        var state = workManager.getWorkInfoById(work.id).get().state
        while (!state.isFinished && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            state = workManager.getWorkInfoById(work.id).get().state
        }
        assertEquals(WorkInfo.State.SUCCEEDED, state)
    }

    private fun draw(receiver: GlanceAppWidgetReceiver): View {
        assertTrue(receiver.glanceAppWidget is TeaserHomeScreenWidget)
        // The build's resource step leaves out Glance's layouts for Android 12 and up (layout-v31, layout-v33), so the
        // widget is drawn with the layouts Glance uses below Android 12.
        val sdk = Build.VERSION.SDK_INT
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.R)
        try {
            val remoteViews = runBlocking { receiver.glanceAppWidget.compose(app, size = DpSize(300.dp, 200.dp)) }
            return remoteViews.apply(app, FrameLayout(app))
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun texts(root: View) = views(root).filterIsInstance<TextView>().map { it.text.toString() }

    private fun settle() {
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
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
