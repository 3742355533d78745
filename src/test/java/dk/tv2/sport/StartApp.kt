package dk.tv2.sport

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AccountManagerCallback
import android.accounts.AccountManagerFuture
import android.accounts.IAccountAuthenticator
import android.accounts.IAccountAuthenticatorResponse
import android.app.Activity
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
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
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.LooperMode
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAccountManager
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import org.xmlpull.v1.XmlPullParser

/**
 * The host's part of starting the app (README, "How the app starts"): starts the backend stand-in on this
 * machine, points the app at it, lets Robolectric create the manifest's application and launch an activity
 * (and those the app starts from it), clicks the controls whose text or content description is given, types into
 * fields, lets the app settle, prints the texts on the screen, its dialogs and popup windows, the pages its web views
 * loaded, the toast of the last step and the streams the players were handed, and writes a screenshot. The host also
 * does what Robolectric leaves out: the manifest's Picasso provider is installed, AccountManager reaches the manifest's
 * account authenticator, the app's own services are bound as Android binds them, the ad network answers "no fill" (the
 * ads SDK can't reach it), Retrofit answers on the main thread, the user allows the permissions that the app asks for,
 * picks start.pick's file in a system picker, and frames come as the clock moves.
 * Options (-D):
 *  start.intent   a deep link (dk.tv2.sport://results) for the launcher activity, or another activity of the
 *                 manifest: activity:dk.tv2.sport.SettingsActivity
 *  start.extras   extras for it: key=value,key2=value2
 *  start.click    texts or content descriptions of the controls to click, in order, separated by |; a step
 *                 label=value types the value into the field whose label or hint is the label; a step #id presses
 *                 at the centre of the view with that resource id (the touch goes to the view there that takes it)
 *  start.pick     a file that a system picker the app opens (GET_CONTENT) hands back as the picked item
 *  start.data     the stand-in's data folder (default stubs/backend/data)
 *  start.settle   milliseconds to let background work settle after each step (default 3000)
 *  start.shot     name of the screenshot, written under target/screenshots (default start)
 * A step whose control, field or view is not on the screen yet waits for it (step), and a settle moves the clocks a
 * second at least (settle), so that the steps hold on a busy machine.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(
    qualifiers = "w411dp-h891dp-xxhdpi",
    application = SportsApplication::class,
    shadows = [StartApp.NoFillAdLoaderBuilder::class, StartApp.NoFillAdLoader::class, StartApp.AccountManagerThroughAuthenticator::class,
        StartApp.OwnServicesBound::class],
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
        screen.pages.forEach { println("---- web page: $it ----") }
        screen.toast?.let { println("---- toast: $it ----") }
        screen.outside?.let { println("---- opened outside the app: ${it.action} ${it.dataString.orEmpty()} ----") }
        // the streams the players were handed (the player stand-ins log them)
        ShadowLog.getLogs().filter { it.tag in listOf("PlayerController", "ExoPlayer") }.forEach { println("---- player: ${it.msg} ----") }
        println("---- screenshot: ${screen.shot} ----")
    }

    class Screen(val activity: Activity, val texts: List<String>, val pages: List<String>, val toast: String?, val shot: File, val outside: Intent?)

    private var outside: Intent? = null

    /** Launches, clicks and reads the screen; also used by the tests of the start path. */
    fun run(target: String?, extras: String?, clicks: List<String>): Screen {
        outside = null
        below.clear()
        controllers.clear()
        requests.clear()
        var toasts = ShadowToast.shownToastCount()
        var activity = follow(launch(intentFor(target, extras)))
        for (text in clicks) {
            if (outside != null) break
            toasts = ShadowToast.shownToastCount()
            activity = follow(step(activity, text))
        }
        // a web view stays hidden until its page has finished, which it doesn't here: those in the visible part count
        val pages = windows(activity).flatMap { views(it) }.filterIsInstance<WebView>()
            .filter { (it.parent as? View)?.run { isShown && getGlobalVisibleRect(Rect()) } == true }.mapNotNull { shadowOf(it).lastLoadedUrl }
        val toast = ShadowToast.getTextOfLatestToast().takeIf { ShadowToast.shownToastCount() > toasts }
        return Screen(activity, texts(activity), pages, toast, screenshot(activity, System.getProperty("start.shot") ?: "start"), outside)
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
            OwnServicesBound.reset()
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

    /** The activities below the current one (stopped), and the lifecycle of each activity launched. */
    private val below = ArrayDeque<Activity>()
    private val controllers = mutableMapOf<Activity, ActivityController<out Activity>>()

    /** The request codes of the activities started for a result: it goes to the one below when they finish. */
    private val requests = mutableMapOf<Activity, Int>()

    /** A control, field or view that a step names and that is not on the screen (yet). */
    private class NotOnScreen(message: String) : IllegalStateException(message)

    /**
     * Takes a step; one whose control, field or view is not on the screen yet waits for it (up to 30 s, so it holds
     * on a busy machine), the app's work moving and the activities it starts followed in the shortest settles (the
     * clocks' second), as after a step.
     */
    private fun step(from: Activity, text: String): Activity {
        var activity = from
        val until = System.currentTimeMillis() + 30_000
        while (true) {
            try {
                if ('=' in text) type(activity, text.substringBefore('='), text.substringAfter('=')) else click(activity, text)
                return activity
            } catch (missing: NotOnScreen) {
                if (System.currentTimeMillis() > until || outside != null) throw missing
                activity = follow(activity, 0)
            }
        }
    }

    /**
     * Lets the app settle, then follows the activities that it starts (a bounded number of them), and goes back to
     * the one below when the current one finishes (the splash screen that loads the content over another screen,
     * the login screen over the settings), which is restarted and resumed, as Android does.
     */
    private fun follow(from: Activity, millis: Long = System.getProperty("start.settle")?.toLong() ?: 3000L): Activity {
        var activity = from
        repeat(8) {
            settle(activity, millis)
            if (activity.isFinishing && below.isNotEmpty()) {
                val finished = activity
                controllers.remove(activity)?.pause()?.stop()?.destroy()
                activity = below.removeLast()
                controllers[activity]?.restart()
                requests.remove(finished)?.let { shadowOf(activity).callOnActivityResult(it, shadowOf(finished).resultCode, shadowOf(finished).resultIntent) }
                controllers[activity]?.resume()
                return@repeat
            }
            val next = next(activity) ?: return activity
            if (next !== activity && !activity.isFinishing) below.addLast(activity.also { controllers[it]?.pause()?.stop() })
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
        return Robolectric.buildActivity(type, intent).setup().also { controllers[it.get()] = it }.get()
    }

    /**
     * The app's activity that was started last, launched; a permission request is answered as a user who taps
     * "Allow" would, a system picker as one who picks start.pick's file, and an intent for outside the app is kept
     * as the result.
     */
    private fun next(activity: Activity): Activity? {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val request = shadowOf(activity).peekNextStartedActivityForResult()
        val next = shadowOf(app).nextStartedActivity ?: return null
        if (next.action == "android.content.pm.action.REQUEST_PERMISSIONS") {
            val names = next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES").orEmpty()
            shadowOf(app).grantPermissions(*names)
            val results = Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { PackageManager.PERMISSION_GRANTED })
            shadowOf(activity).receiveResult(next, Activity.RESULT_OK, results)
            return activity
        }
        if (pick(activity, next)) return activity
        val component = next.component ?: app.packageManager.resolveActivity(next, 0)?.activityInfo
            ?.takeIf { it.packageName == app.packageName }?.let { ComponentName(it.packageName, it.name) }
        if (component == null || component.packageName != app.packageName) {
            outside = next
            return null
        }
        return launch(next.setComponent(component)).also { if (request?.intent === next && request.requestCode >= 0) requests[it] = request.requestCode }
    }

    /** Answers a system picker (GET_CONTENT) with start.pick's file, as a user who picks it would; false without the option. */
    private fun pick(activity: Activity, picker: Intent): Boolean {
        val file = System.getProperty("start.pick")?.takeIf { picker.action == Intent.ACTION_GET_CONTENT } ?: return false
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(file).absoluteFile)))
        return true
    }

    /**
     * Runs the main looper and the compose clock and gives background threads (Rx, coroutines, OkHttp) time to answer;
     * the clocks move a second at least, so that layout and short animations (a fade, a pager's scroll) have run
     * however slow the machine is.
     */
    private fun settle(activity: Activity, millis: Long) {
        val compose = composeShown(activity)
        framesWithTheClock(!compose)
        val until = System.currentTimeMillis() + millis
        var moved = 0
        while (System.currentTimeMillis() < until || moved < 1000) {
            moved += 50
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (compose) this.compose.mainClock.advanceTimeBy(50)
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun composeShown(activity: Activity) = windows(activity).flatMap { views(it) }.any { it is ViewRootForTest }

    /** How a text is matched, in order: the same case, any case, a part of it. */
    private val matchings = listOf(false to false, false to true, true to true)

    private fun CharSequence.matches(text: String, substring: Boolean, ignoreCase: Boolean) =
        if (substring) contains(text, ignoreCase) else toString().equals(text, ignoreCase)

    /** Clicks the control whose text or content description is [text] (a clickable one first); a step #id presses on a view. */
    private fun click(activity: Activity, text: String) {
        if (text.startsWith("#")) return press(activity, text.removePrefix("#"))
        for ((substring, ignoreCase) in matchings) {
            if (composeShown(activity)) {
                val nodes = compose.onAllNodes(hasText(text, substring, ignoreCase).or(hasContentDescription(text, substring, ignoreCase)))
                if (nodes.fetchSemanticsNodes(atLeastOneRootRequired = false).isNotEmpty()) return nodes[0].performClick().let { }
            }
            val views = windows(activity).flatMap { views(it) }.filter { view ->
                view.isShown && listOfNotNull((view as? TextView)?.text, view.contentDescription).any { it.matches(text, substring, ignoreCase) }
            }
            val view = views.firstNotNullOfOrNull { view -> generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable || it.parent is AbsListView } }
                ?: views.firstOrNull() ?: continue
            return press(view)
        }
        throw NotOnScreen("no control with the text '$text' on the screen")
    }

    /**
     * Presses at the centre of the shown view whose resource id is named [id], as a finger does: the touch goes to the
     * view there that takes it (the teaser under a play icon that takes no click).
     */
    private fun press(activity: Activity, id: String) {
        val name = { view: View -> runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() }
        val (root, view) = windows(activity).firstNotNullOfOrNull { root ->
            views(root).firstOrNull { it.isShown && it.width > 0 && it.height > 0 && it.id != View.NO_ID && name(it) == id }?.let { root to it }
        } ?: throw NotOnScreen("no view with the id '$id' on the screen")
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            MotionEvent.obtain(time, time, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0).apply { root.dispatchTouchEvent(this); recycle() }
        }
    }

    /** A finger's press: a row of a list that doesn't take the click itself gives the list's item click. */
    private fun press(view: View) {
        val list = view.parent as? AbsListView
        if (list == null || view.isClickable) view.performClick()
        else list.getPositionForView(view).let { list.performItemClick(view, it, list.getItemIdAtPosition(it)) }
    }

    /** Types [value] into the field whose label or hint is [label], matched as clicks match texts. */
    private fun type(activity: Activity, label: String, value: String) {
        for ((substring, ignoreCase) in matchings) {
            if (composeShown(activity)) {
                val nodes = compose.onAllNodes(hasSetTextAction().and(hasText(label, substring, ignoreCase)))
                if (nodes.fetchSemanticsNodes(atLeastOneRootRequired = false).isNotEmpty()) return nodes[0].performTextReplacement(value)
            }
            // a field whose hint matches, or the first field after a label that matches
            val views = windows(activity).flatMap { views(it) }.filter { it.isShown }
            val at = views.indexOfFirst { view -> view is TextView && listOfNotNull(view.text, view.hint).any { it.matches(label, substring, ignoreCase) } }
            if (at < 0) continue
            val field = views.drop(at).firstOrNull { it is EditText } as EditText? ?: continue
            return field.setText(value)
        }
        throw NotOnScreen("no field with the label '$label' on the screen")
    }

    /** The popup windows (menus, drop-downs) open over the activity, the open dialogs' windows, then the activity's. */
    private fun windows(activity: Activity): List<View> =
        popups(activity) + ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed().map { it.window!!.decorView } + activity.window.decorView

    /** The shown popup windows whose anchor is on the activity's window, the last opened first. */
    private fun popups(activity: Activity): List<View> = WindowManagerGlobal.getInstance().windowViews.filter {
        it.javaClass.name == "android.widget.PopupWindow\$PopupDecorView" && it.isShown && it.applicationWindowToken == activity.window.decorView.applicationWindowToken
    }.reversed()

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
        // what animates only once it is drawn (a checkbox's tick) starts at a first drawing and ends as the clock moves
        root.draw(Canvas(bitmap))
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        bitmap.eraseColor(0)
        root.draw(Canvas(bitmap))
        val dir = File(System.getProperty("screenshot.dir") ?: "target/screenshots").apply { mkdirs() }
        return File(dir, "$name.png").also { file -> file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    /**
     * AccountManager as the system runs it for the app: it finds the authenticator of an account type through the manifest
     * (the AccountAuthenticator service and its XML), calls it through the service's binder off the main thread, and
     * starts the screen an answer's KEY_INTENT names from the caller's activity; the screen's result completes the call.
     */
    @Implements(AccountManager::class)
    class AccountManagerThroughAuthenticator : ShadowAccountManager() {

        private fun authenticator(type: String): IAccountAuthenticator {
            if (Looper.myLooper() != Looper.getMainLooper()) { // services are bound on the main thread
                return java.util.concurrent.FutureTask { authenticator(type) }.also { Handler(Looper.getMainLooper()).post(it) }.get()
            }
            val app = ApplicationProvider.getApplicationContext<android.app.Application>()
            shadowOf(app).grantPermissions(android.Manifest.permission.ACCOUNT_MANAGER) // the system's own permission
            val services = app.packageManager.queryIntentServices(
                Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(app.packageName), PackageManager.GET_META_DATA)
            val info = services.map { it.serviceInfo }.single { info ->
                val xml = info.loadXmlMetaData(app.packageManager, AccountManager.AUTHENTICATOR_META_DATA_NAME)
                while (xml.next() != XmlPullParser.START_TAG) continue
                xml.name == "account-authenticator" && xml.getAttributeValue("http://schemas.android.com/apk/res/android", "accountType") == type
            }
            @Suppress("UNCHECKED_CAST")
            val service = Robolectric.buildService(Class.forName(info.name) as Class<Service>).create().get()
            return IAccountAuthenticator.Stub.asInterface(service.onBind(Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)))
        }

        private class Call(val activity: Activity?, val callback: AccountManagerCallback<Bundle>?) : AccountManagerFuture<Bundle> {
            private val done = CountDownLatch(1)
            private var result: Bundle? = null
            private var cancelled = false
            val response = object : IAccountAuthenticatorResponse.Stub() {
                override fun onResult(value: Bundle) {
                    @Suppress("DEPRECATION")
                    val intent = value.getParcelable<Intent>(AccountManager.KEY_INTENT)
                    if (intent != null && activity != null) Handler(Looper.getMainLooper()).post { activity.startActivity(intent) }
                    else finish(value, false)
                }
                override fun onRequestContinued() {}
                override fun onError(code: Int, message: String?) = finish(null, code == AccountManager.ERROR_CODE_CANCELED)
            }

            fun finish(value: Bundle?, cancel: Boolean) {
                result = value; cancelled = cancel; done.countDown()
                callback?.let { Handler(Looper.getMainLooper()).post { it.run(this) } }
            }

            override fun cancel(mayInterruptIfRunning: Boolean) = false
            override fun isCancelled() = cancelled
            override fun isDone() = done.count == 0L
            override fun getResult(): Bundle = getResult(10, TimeUnit.SECONDS)
            override fun getResult(timeout: Long, unit: TimeUnit): Bundle {
                if (!done.await(timeout, unit)) throw android.accounts.AuthenticatorException("timed out")
                if (cancelled) throw android.accounts.OperationCanceledException()
                return result ?: throw android.accounts.AuthenticatorException("no result")
            }
        }

        private fun call(type: String, activity: Activity?, callback: AccountManagerCallback<Bundle>?, work: IAccountAuthenticator.(IAccountAuthenticatorResponse) -> Unit): AccountManagerFuture<Bundle> {
            val authenticator = authenticator(type)
            return Call(activity, callback).also { call -> Thread {
                try { authenticator.work(call.response) } catch (e: Exception) { call.finish(null, false); throw e }
            }.start() }
        }

        @Implementation
        override fun addAccount(accountType: String, authTokenType: String?, requiredFeatures: Array<String>?, addAccountOptions: Bundle?,
                                activity: Activity?, callback: AccountManagerCallback<Bundle>?, handler: Handler?): AccountManagerFuture<Bundle> =
            call(accountType, activity, callback) { addAccount(it, accountType, authTokenType, requiredFeatures, addAccountOptions) }

        @Implementation
        override fun getAuthToken(account: Account, authTokenType: String, options: Bundle?, activity: Activity?,
                                  callback: AccountManagerCallback<Bundle>?, handler: Handler?): AccountManagerFuture<Bundle> =
            call(account.type, activity, callback) { getAuthToken(it, account, authTokenType, options ?: Bundle()) }

        @Implementation
        fun updateCredentials(account: Account, authTokenType: String?, options: Bundle?, activity: Activity?,
                              callback: AccountManagerCallback<Bundle>?, handler: Handler?): AccountManagerFuture<Bundle> =
            call(account.type, activity, callback) { updateCredentials(it, account, authTokenType, options) }
    }

    /**
     * Binding one of the app's own services reaches it as on Android (Robolectric hands the connection no binder): a
     * binding that asks for it creates the service, each new intent gets its onBind's binder, and when the last
     * connection goes (from any thread) the service is unbound and destroyed on the main thread.
     */
    @Implements(className = "android.app.ContextImpl")
    class OwnServicesBound : ShadowContextImpl() {

        @Implementation
        override fun bindService(intent: Intent, connection: ServiceConnection, flags: Int): Boolean {
            val app = ApplicationProvider.getApplicationContext<android.app.Application>()
            val name = app.packageManager.resolveService(intent, 0)?.serviceInfo?.takeIf { it.packageName == app.packageName }?.name
            if (name != null && (flags and Context.BIND_AUTO_CREATE != 0 || name in running)) {
                @Suppress("UNCHECKED_CAST")
                val service = running.getOrPut(name) { Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create() }
                if (bound.put(Intent.FilterComparison(intent), name) == null) {
                    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, name), service.get().onBind(intent))
                }
                connections[connection] = name
            }
            return super.bindService(intent, connection, flags)
        }

        @Implementation
        override fun unbindService(connection: ServiceConnection) {
            super.unbindService(connection)
            val name = connections.remove(connection) ?: return
            if (name in connections.values) return
            bound.values.removeAll { it == name }
            running.remove(name)?.let { service -> Handler(Looper.getMainLooper()).post { service.unbind().destroy() } } // on the main thread
        }

        companion object {
            private val running = mutableMapOf<String, ServiceController<out Service>>()
            private val bound = mutableMapOf<Intent.FilterComparison, String>()
            private val connections = mutableMapOf<ServiceConnection, String>()

            fun reset() {
                running.clear(); bound.clear(); connections.clear()
            }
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
