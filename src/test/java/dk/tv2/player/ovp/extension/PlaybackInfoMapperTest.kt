/*
 * Checks how playback info, parsed from JSON with Gson, maps to a video: the ad vendor alone
 * decides whether the stream is Yospace.
 */
package dk.tv2.player.ovp.extension

import com.google.gson.Gson
import dk.tv2.ovp.core.model.graphql.playback.PlaybackInfo
import dk.tv2.player.core.stream.StreamType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The stream type the player picks from the playback info: Yospace when the stream's ad vendor says so. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlaybackInfoMapperTest {

    /**
     * A null vendor leaves the let block null, so the template writes "ad":null into the JSON.
     */
    private fun info(vendor: String?) = Gson().fromJson(
        """{"smil":{"video":{"src":"https://video.example/live.m3u8"},"ad":${vendor?.let { "{\"vendor\":\"$it\"}" }},
            "securityLicense":{"url":"https://drm.example/","token":"drm-1"}}}""",
        PlaybackInfo::class.java,
    )

    @Test
    fun yospaceAdVendorGivesAYospaceStreamWithItsParameter() {
        val yospace = info("yospace").toVideo(5_000)
        assertEquals(StreamType.Yospace, yospace.type)
        // Yospace appends yo.ac=true to the source URL, and the licence token and start position
        // pass through as given.
        assertEquals("https://video.example/live.m3u8?yo.ac=true", yospace.url)
        assertEquals("drm-1" to 5_000L, yospace.drmToken to yospace.positionMs)

        // Both no ad vendor and a vendor other than yospace give Unknown with the URL untouched.
        for (other in listOf(null, "google")) {
            val plain = info(other).toVideo(0)
            assertEquals(StreamType.Unknown to "https://video.example/live.m3u8", plain.type to plain.url)
        }
    }
}
