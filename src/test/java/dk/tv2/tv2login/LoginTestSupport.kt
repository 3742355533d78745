package dk.tv2.tv2login

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AccountManagerCallback
import android.accounts.AccountManagerFuture
import android.accounts.IAccountAuthenticator
import android.accounts.IAccountAuthenticatorResponse
import android.app.Activity
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import dk.tv2.android.core.common.network.LocalBackend
import dk.tv2.backend.Backend
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAccountManager
import org.xmlpull.v1.XmlPullParser

/**
 * The login library set up as the app sets it up (LoginLibrary.init from SportsApplication) on the backend stand-in.
 * Its listener records the login and logout events the library reports.
 */
class LoginTestSupport {
    val app: android.app.Application = ApplicationProvider.getApplicationContext()
    val backend = Backend(File("stubs/backend/data"))
    val accountManager: AccountManager = AccountManager.get(app)

    init {
        System.setProperty(LocalBackend.PROPERTY, backend.start())
        events.clear()
        // a fresh start: LoginHelper reads the listener when it is first made (as the app's process would)
        LoginHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        LoginLibrary.init(app, "sport", "dk.tv2.sport.PREFERENCE_FILE_KEY", listener, null)
    }

    fun close() {
        System.clearProperty(LocalBackend.PROPERTY)
        backend.shutdown()
    }

    /** An account as a login in the login screen stores it: the access token as password, an expiry and the typed name. */
    fun storedAccount(identifier: String, password: String, email: String): Tv2Account {
        val account = Account(email, "dk.tv2.login")
        accountManager.addAccountExplicitly(account, loginToken(identifier, password), null)
        return Tv2Account(app, account).also { it.extendAccessTokenExpiration(); it.setIdentifier(identifier) }
    }

    fun loginToken(identifier: String, password: String): String {
        val body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), """{"identifier":"$identifier","password":"$password"}""")
        val request = okhttp3.Request.Builder().url(LoginLibrary.LOGIN_BASE_URL + "api/login/v1/users/login").post(body).build()
        return okhttp3.OkHttpClient.Builder().addInterceptor(LocalBackend).build().newCall(request).execute()
            .header("Set-Cookie")!!.substringAfter("access_token=").substringBefore(';')
    }

    companion object {
        val events = mutableListOf<String>()
        private val listener = object : ILoginListener {
            override fun onLogin(account: Tv2Account) { events += "login ${account.account.name}" }
            override fun onLogout(account: Tv2Account?) { events += "logout ${account?.account?.name}" }
        }

        /** Runs the main looper until [done] gives a value (the library's HTTP callbacks and AsyncTasks post there). */
        fun <T : Any> until(done: () -> T?): T {
            val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
            while (System.nanoTime() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                done()?.let { return it }
                Thread.sleep(10)
            }
            throw AssertionError("timed out")
        }
    }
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
