/*
 * Checks the answer MinReklameRequest gives for a user: a Lead from the lead service, no lead when
 * the service has none, or a RequestError for an HTTP failure. One Retrofit LeadService is built
 * with the LocalBackend interceptor. on points that interceptor at a base URL for the length of a
 * block, so the same service reaches the local Backend in one test and a MockWebServer in the
 * other.
 */
package dk.tv2.tv2login.request

import dk.tv2.android.core.common.network.LocalBackend
import dk.tv2.backend.Backend
import dk.tv2.tv2login.RequestError
import dk.tv2.tv2login.api.LeadService
import java.io.File
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The ad-free (MinReklame) status of a user from the lead service, and how the service's failures are reported. */
class MinReklameRequestTest {

    /**
     * Requests are sent through the LocalBackend interceptor, which directs them to the base URL
     * held in the LocalBackend property.
     */
    private val service = Retrofit.Builder().baseUrl("https://lead.example/")
        .client(OkHttpClient.Builder().addInterceptor(LocalBackend).build())
        .addConverterFactory(GsonConverterFactory.create())
        .build().create(LeadService::class.java)

    private fun status(userId: String): Any {
        val answer = ArrayBlockingQueue<Any>(1)
        MinReklameRequest(service, userId).execute(null, object : IRequestCallback<MinReklameRequest.Lead> {
            // A success with no body is queued as "no lead" so the wait still ends.
            override fun onSuccess(value: MinReklameRequest.Lead?) { answer.add(value ?: "no lead") }
            override fun onFailure(requestError: RequestError) { answer.add(requestError) }
        })
        return answer.poll(10, TimeUnit.SECONDS)!!
    }

    private fun <T> on(base: String, block: () -> T): T {
        System.setProperty(LocalBackend.PROPERTY, base)
        // finally clears the property even when an assertion inside block fails.
        try { return block() } finally { System.clearProperty(LocalBackend.PROPERTY) }
    }

    @Test
    fun enrolledUserIsAdFreeAndOthersAreNot() {
        val backend = Backend(File("stubs/backend/data"))
        on(backend.start()) {
            val lead = status("100001") as MinReklameRequest.Lead
            // User 100001 is enrolled and not expired.
            assertTrue(lead.isEnrolled && !lead.isExpired)
            // User 100002 gets a success with no Lead.
            assertEquals("no lead", status("100002"))
        }
        backend.shutdown()
    }

    @Test
    fun serviceFailuresMapToRequestErrors() {
        val server = MockWebServer().apply { start() }
        // MockWebServer serves the queued responses in order, one per request, matching the four
        // status calls below.
        listOf(401, 403, 500, 502).forEach { server.enqueue(MockResponse().setResponseCode(it)) }
        val errors = on(server.url("/").toString()) { List(4) { status("100001") } }
        // 401 maps to WrongCredentials, 403 to InvalidToken, 500 to InternalError, and 502 to
        // Failed.
        assertEquals(listOf(RequestError.WrongCredentials, RequestError.InvalidToken, RequestError.InternalError, RequestError.Failed), errors)
        server.shutdown()
    }
}
