/*
 * Starts the Backend and points LocalBackend's property at it as soon as the test instance is
 * built. It then routes an OkHttp client through the LocalBackend interceptor and builds OvpApi
 * over that client for NetworkConcurrencyRepository. login posts credentials to the login path on
 * the same backend and takes the access token from the Set-Cookie header. The test takes and
 * renews a lock, takes a second one, and expects a third to be refused with
 * ConcurrencyLimitViolation. It then frees one and takes another, so the limit seen here is two
 * locks.
 */
package dk.tv2.ovp.core.repository.concurrency

import com.google.gson.Gson
import dk.tv2.android.core.common.network.LocalBackend
import dk.tv2.backend.Backend
import dk.tv2.ovp.core.exception.ConcurrencyLockException
import dk.tv2.ovp.core.model.LockTokens
import dk.tv2.ovp.core.network.OvpApi
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** The concurrency lock: a user holds as many streams as the service allows, renews them, and frees them. */
class NetworkConcurrencyRepositoryTest {

    private val backend = Backend(File("stubs/backend/data"))
    /**
     * Started in the initializer so that base and the property are set before the fields below use
     * them. tearDown undoes both.
     */
    private val base = backend.start().also { System.setProperty(LocalBackend.PROPERTY, it) }
    private val client = OkHttpClient.Builder().addInterceptor(LocalBackend).build()
    private val repository = NetworkConcurrencyRepository(
        Retrofit.Builder().baseUrl("https://broadcaster.example/").client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(OvpApi::class.java),
        Gson(),
    )
    private val serviceUrl = "https://concurrency.example/"
    /**
     * Passed when no lock is held, so each updateLock with it asks for a new lock instead of
     * renewing one.
     */
    private val noLock = LockTokens("", "", "")

    @After
    fun tearDown() {
        System.clearProperty(LocalBackend.PROPERTY)
        backend.shutdown()
    }

    /** The stand-in's session token of a user who logged in. */
    private fun login(): String {
        val body = RequestBody.create(MediaType.parse("application/json"), """{"identifier":"test@example.com","password":"hemmelig"}""")
        val response = client.newCall(Request.Builder().url("$base/login.example/api/login/v1/users/login").post(body).build()).execute()
        // The token is the cookie value between access_token= and the next semicolon. A missing
        // header fails the test with a null-pointer error.
        return response.header("Set-Cookie")!!.substringAfter("access_token=").substringBefore(';')
    }

    @Test
    fun locksBeyondTheLimitAreRefusedUntilOneIsFreed() {
        val token = login()
        val first = repository.updateLock(serviceUrl, token, noLock).blockingFirst()
        // Renewing with the first lock's tokens keeps the lock id but returns a new sequence
        // token.
        val renewed = repository.updateLock(serviceUrl, token, first).blockingFirst()
        assertEquals(first.lockId, renewed.lockId)
        assertNotEquals(first.lockSequenceToken, renewed.lockSequenceToken)
        repository.updateLock(serviceUrl, token, noLock).blockingFirst()

        // test() collects the error instead of throwing it, so the refusal can be inspected.
        // awaitDone caps the wait at ten seconds.
        val refused = repository.updateLock(serviceUrl, token, noLock).test().awaitDone(10, TimeUnit.SECONDS).errors().single()
        assertEquals("ConcurrencyLimitViolation", (refused as ConcurrencyLockException).error.title)

        // Freeing the renewed lock, which carries the latest sequence token, returns true and
        // frees one of the two slots, so the final request succeeds.
        assertTrue(repository.unlockLock(serviceUrl, token, renewed).blockingFirst())
        repository.updateLock(serviceUrl, token, noLock).blockingFirst()
    }
}
