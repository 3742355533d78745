/*
 * Builds video deep links from a query string and checks DeepLinkParser.deepLinkToGuid. A station
 * reference gives a fixed guid, and series and program references give a guid that carries the id.
 * A non-integer id, a missing referenceType or an unknown one gives null.
 */
package dk.tv2.newslibrary.util.video

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The legacy video links that WebFragment hands to the player, turned into player guids. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeepLinkParserTest {

    /**
     * Only the query varies between the cases; the scheme and host stay fixed.
     */
    private fun guid(query: String) = DeepLinkParser.deepLinkToGuid(Uri.parse("tv2play://video?$query"))

    @Test
    fun liveAndOnDemandLinksGiveTheirGuids() {
        assertEquals("TV2CHARLIE", guid("id=44&referenceType=station"))
        assertEquals("r7-series-12", guid("id=12&referenceType=series"))
        assertEquals("r7-program-7", guid("id=7&referenceType=program"))
    }

    @Test
    fun brokenOrUnknownLinksGiveNoGuid() {
        // An id with a decimal part is rejected even though the series type is a valid one.
        assertNull(guid("id=1.0&referenceType=series"))
        assertNull(guid("id=12"))
        assertNull(guid("id=999&referenceType=broadcast"))
    }
}
