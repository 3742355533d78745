/*
 * Checks, against a MockWebServer, the query parameters that the sport API clients send. The
 * client from SportApiAuthServiceBuilder.createRetrofit must add an expire parameter in epoch
 * seconds. It must also add a signature: the hex SHA-256 of the app id, that expiry and the
 * secret, joined with plus signs. A Retrofit built on makeNoCacheClientBuilder sends no signature.
 * Two responses are queued because each client makes one call, and takeRequest returns the
 * requests in arrival order.
 */
package dk.tv2.sport.model.api

import java.security.MessageDigest
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The sport API's signed requests: an expiry half a minute ahead and the SHA-256 of the app's token with it. */
class SportApiSignatureTest {

    @Test
    fun signedClientSendsExpiryAndItsSignatureAndTheNoCacheClientNeither() {
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("""{"cyclingStages": []}"""))
            server.enqueue(MockResponse().setBody("""{"soccerStatistics": []}"""))
            val before = System.currentTimeMillis() / 1000
            SportApiAuthServiceBuilder.createRetrofit(server.url("/").toString()).create(SportApiService::class.java)
                .getCyclingStages().execute()
            val signed = server.takeRequest().requestUrl!!
            val expire = signed.queryParameter("expire")!!
            // Allowing 29 to 31 seconds past the time read before the call absorbs a second's
            // rounding either way; for example, before 1000 and expire 1030 passes.
            assertTrue(expire, expire.toLong() - before in 29..31)
            val digest = MessageDigest.getInstance("SHA-256").digest("sport-android+$expire+YOUR_SPORT_API_SECRET".toByteArray())
            // Each byte is formatted as two lowercase hex digits, so the 32-byte digest becomes 64
            // characters that must equal the signature exactly.
            assertEquals(digest.joinToString("") { "%02x".format(it) }, signed.queryParameter("signature"))

            Retrofit.Builder().baseUrl(server.url("/")).client(SportApiAuthServiceBuilder.makeNoCacheClientBuilder().build())
                .addConverterFactory(GsonConverterFactory.create()).build().create(SportApiService::class.java)
                .getSoccerEventStatistics("s1001").execute()
            assertNull(server.takeRequest().requestUrl!!.queryParameter("signature"))
        }
    }
}
