/*
 * Maps the application label to the site value sent to Gallup, with an exact, case-sensitive
 * match: for example "Vejr" yields "vejr", while "vejr" or any unlisted label yields "unknown".
 */
package dk.tv2.gallup

import dk.tv2.Statistics

/**
 * Singleton providing the correct gallup appId
 */
object GallupAppIdProvider {
    private const val APP_GALLUP_SITE_VALUE_TVTID = "tvtid"
    private const val APP_GALLUP_SITE_VALUE_VEATHER = "vejr"
    private const val APP_GALLUP_SITE_VALUE_NEWS = "news"
    private const val APP_GALLUP_SITE_VALUE_UNKNOWN = "unknown"
    private const val APP_GALLUP_SITE_VALUE_SPORT = "sport"

    fun getGallupAppId(): String {
        return when (Statistics.applicationLabel) {
            "tvtid" -> APP_GALLUP_SITE_VALUE_TVTID
            "Vejr" -> APP_GALLUP_SITE_VALUE_VEATHER
            "Nyheder" -> APP_GALLUP_SITE_VALUE_NEWS
            "Sport" -> APP_GALLUP_SITE_VALUE_SPORT
            else -> APP_GALLUP_SITE_VALUE_UNKNOWN
        }
    }
}
