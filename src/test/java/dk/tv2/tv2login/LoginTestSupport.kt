package dk.tv2.tv2login

import android.accounts.Account
import android.accounts.AccountManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import dk.tv2.android.core.common.network.LocalBackend
import dk.tv2.backend.Backend
import java.io.File
import java.util.concurrent.TimeUnit
import org.robolectric.Shadows.shadowOf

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
