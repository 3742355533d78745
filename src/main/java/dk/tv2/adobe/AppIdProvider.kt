/*
 * Maps the application label recorded by Statistics.init to the Adobe site value, matching exact,
 * case-sensitive label strings.
 */
package dk.tv2.adobe

import dk.tv2.Statistics

object AppIdProvider {

    private const val APP_SITE_VALUE_NEWS = "tv2nyhedsapp"
    private const val APP_SITE_VALUE_SPORT = "tv2sportsapp"
    private const val APP_SITE_VALUE_PLAY = "tv2play"
    private const val APP_SITE_VALUE_VEATHER = "tv2vejrapp"
    private const val APP_SITE_VALUE_TVTID = "tv2tvtidapp"
    private const val APP_SITE_VALUE_UNKNOWN = "tv2unknownapp"

    fun getAppId() : String {
        // Any other label, including the "unknownApp" default before init runs, maps to the
        // unknown site value.
        return when (Statistics.applicationLabel) {
            "Nyheder" -> APP_SITE_VALUE_NEWS
            "Sport" -> APP_SITE_VALUE_SPORT
            "TV 2 Play" -> APP_SITE_VALUE_PLAY
            "Vejr" -> APP_SITE_VALUE_VEATHER
            "tvtid" -> APP_SITE_VALUE_TVTID
            else -> APP_SITE_VALUE_UNKNOWN
        }
    }
}
