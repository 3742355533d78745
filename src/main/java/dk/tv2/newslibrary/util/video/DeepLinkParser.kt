/*
 * Turns an old-style deep link into a content GUID read from its id and referenceType query
 * parameters. deepLinkToGuid checks both, then sends live types to legacyToLiveGuid, which maps a
 * channel number to a ChannelGuids value. Every other type goes to legacyToVodGuid, which builds
 * an r7- id string.
 */
package dk.tv2.newslibrary.util.video

import android.net.Uri
import dk.tv2.newslibrary.util.video.Constants.ChannelGuids
import dk.tv2.newslibrary.util.video.Constants.LegacyLiveGuids
import dk.tv2.newslibrary.util.video.Constants.LegacyMediaType

object DeepLinkParser {
    fun deepLinkToGuid(uri: Uri): String? {
        val legacyIdParam = uri.getQueryParameter(LEGACY_ID)
        val legacyTypeParam = uri.getQueryParameter(LEGACY_TYPE)
        var guid: String? = null

        // Both parameters must be present and the id must parse as an Int, or null is returned.
        // For example, id=83&referenceType=station gives TV2SPORT, and id=5&referenceType=series
        // gives r7-series-5.
        if (legacyIdParam?.isInt() == true && legacyTypeParam != null) {
            val id = Integer.parseInt(legacyIdParam)
            guid = when (legacyTypeParam) {
                LegacyMediaType.VIDEO_TYPE_STATION, LegacyMediaType.VIDEO_TYPE_BROADCAST -> legacyToLiveGuid(id)
                else -> legacyToVodGuid(id, legacyTypeParam)
            }
        }

        return guid
    }

    private fun legacyToVodGuid(id: Int, type: String): String {
        return when (type) {
            LegacyMediaType.VIDEO_TYPE_SERIES -> "r7-series-$id"
            else -> "r7-program-$id"
        }
    }

    /**
     * Unknown channel numbers give null, so a station or broadcast link with such an id yields no
     * GUID at all.
     */
    private fun legacyToLiveGuid(id: Int): String? {
        return when (id) {
            LegacyLiveGuids.VIDEO_ID_TV2 -> ChannelGuids.GUID_TV2
            LegacyLiveGuids.VIDEO_ID_TV2CHARLIE -> ChannelGuids.GUID_TV2_CHARLIE
            LegacyLiveGuids.VIDEO_ID_TV2FRI -> ChannelGuids.GUID_TV2_FRI
            LegacyLiveGuids.VIDEO_ID_TV2NEWS -> ChannelGuids.GUID_TV2_NEWS
            LegacyLiveGuids.VIDEO_ID_TV2SPORT -> ChannelGuids.GUID_TV2_SPORT
            LegacyLiveGuids.VIDEO_ID_TV2ZULU -> ChannelGuids.GUID_TV2_ZULU
            LegacyLiveGuids.VIDEO_ID_PLAY1 -> ChannelGuids.GUID_TV2_PLAY1
            LegacyLiveGuids.VIDEO_ID_PLAY2 -> ChannelGuids.GUID_TV2_PLAY2
            LegacyLiveGuids.VIDEO_ID_PLAY3 -> ChannelGuids.GUID_TV2_PLAY3
            LegacyLiveGuids.VIDEO_ID_PLAY4 -> ChannelGuids.GUID_TV2_PLAY4
            else -> null
        }
    }
}
