/*
 * Maps a video's Meta and then a live item's Meta through one HeartbeatsContextDataMapper. It
 * checks that the live item's context data has neither the publication-date key nor the URL key,
 * so nothing from the earlier item carries over.
 */
package dk.tv2.player.adobe.heartbeat

import dk.tv2.player.core.meta.Meta
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** The context data the heartbeat tracker sends with each item it plays. */
class HeartbeatsContextDataMapperTest {

    @Test
    fun aLiveItemAfterAVideoCarriesNoneOfTheVideosDateOrUrl() {
        val mapper = HeartbeatsContextDataMapper(contentSite = "sport", platform = "android")
        // The publication date is given in epoch milliseconds and comes out formatted as
        // day-month-year.
        val video = mapper.map(Meta("v1", publicationDate = 1_782_864_000_000L, url = "https://sport.tv2.dk/video/v1"))
        assertEquals("01-07-2026", video["video.pubdate"])
        assertEquals("https://sport.tv2.dk/video/v1", video["video.url"])

        val live = mapper.map(Meta("TV2SPORT", isLive = true))
        // The whole map is the failure message, so any leftover keys show if the check fails.
        assertFalse(live.toString(), "video.pubdate" in live || "video.url" in live)
    }
}
