/*
 * Gathers the fixed values that deep-link handling and the app share. DeepLinkParser reads the
 * legacy channel numbers and media type names found in old links and turns them into the channel
 * GUIDs defined here. The values must keep matching what existing links carry.
 */
package dk.tv2.newslibrary.util.video

object Constants {
    const val PLATFORM = "play_android"
    const val ADOBE_PLATFORM = "android app"

    /**
     * These are the numeric ids that old live links carry in the id query parameter.
     * DeepLinkParser maps each one to the ChannelGuids entry of the same channel, for example 83
     * to TV2SPORT. The ids are neither ordered nor contiguous, so a new one also needs its own
     * case in that mapping.
     */
    object LegacyLiveGuids {
        const val VIDEO_ID_TV2 = 1
        const val VIDEO_ID_TV2ZULU = 3
        const val VIDEO_ID_TV2CHARLIE = 44
        const val VIDEO_ID_TV2FRI = 71
        const val VIDEO_ID_TV2NEWS = 4
        const val VIDEO_ID_PLAY1 = 79
        const val VIDEO_ID_PLAY2 = 80
        const val VIDEO_ID_PLAY3 = 81
        const val VIDEO_ID_PLAY4 = 82
        const val VIDEO_ID_TV2SPORT = 83
    }

    /**
     * These are the values of the referenceType query parameter. Station and broadcast lead to a
     * live channel, series to an r7-series GUID, and program or any other value to an r7-program
     * GUID.
     */
    object LegacyMediaType {
        const val VIDEO_TYPE_BROADCAST = "broadcast"
        const val VIDEO_TYPE_STATION = "station"
        const val VIDEO_TYPE_PROGRAM = "program"
        const val VIDEO_TYPE_SERIES = "series"
    }

    /**
     * These are the GUIDs returned for live deep links. The play channels omit the TV2 prefix in
     * their values.
     */
    object ChannelGuids {
        const val GUID_TV2 = "TV2"
        const val GUID_TV2_CHARLIE = "TV2CHARLIE"
        const val GUID_TV2_FRI = "TV2FRI"
        const val GUID_TV2_NEWS = "TV2NEWS"
        const val GUID_TV2_SPORT = "TV2SPORT"
        const val GUID_TV2_ZULU = "TV2ZULU"
        const val GUID_TV2_PLAY1 = "PLAY1"
        const val GUID_TV2_PLAY2 = "PLAY2"
        const val GUID_TV2_PLAY3 = "PLAY3"
        const val GUID_TV2_PLAY4 = "PLAY4"
    }

    /**
     * These are route paths, most of them Danish words. FORSIDE is the root path.
     */
    object CommonPagePaths {
        const val FORSIDE = "/"
        const val LIVE = "/live"
        const val EXPLORE = "/udforsk"
        const val RADIO = "/radio"
        const val PROGRAM_DOKUMENTAR = "/programmer/dokumentar"
        const val PROGRAM_REJSER_EVENTYR = "/programmer/rejser-eventyr"
        const val PROGRAM_UNDERHOLDNING = "/programmer/underholdning"
        const val PROGRAM_LIVSSTIL = "/programmer/livsstil"

        const val PROGRAM_COMEDY = "/programmer/comedy"
        const val PROGRAM_SERIES = "/programmer/serier"
        const val PROGRAM_MAGASINER = "/programmer/magasiner"

        const val BORN = "/boern"
        const val PROFILE = "/profile"
        const val HELP = "/help"
        const val LOGIN = "/login"
        const val SEARCH = "/search"
        const val INFO = "/info"
        const val SETTINGS = "/settings"

        const val EPG = "/tv-guide"
        const val SPORT = "/sport"
        const val NEWS = "/nyheder"
        const val FILM = "/film"
        const val CHANNELS_TV2 = "/tv2"
        const val CHANNELS_NEWS = "/news"
        const val CHANNELS_ZULU = "/zulu"
        const val CHANNELS_CHARLIE = "/charlie"
        const val CHANNELS_FRI = "/fri"
        const val CHANNELS_SPORT = "/tv-2-sport"
    }
}
