/*
 * Maps a Platform to the site and platform labels used in heartbeat data. Play and PlayTV share
 * one site, and any platform not listed falls back to the guide site.
 */
package dk.tv2.player.adobe.heartbeat

import dk.tv2.player.core.Platform

const val PLATFORM: String = "android app"
const val PLATFORM_TV: String = "android tv"

const val SITE_GUIDE = "tv2tvtidapp"

const val SITE_NEWS = "tv2nyhedsapp"
const val SITE_PLAY_TV = "tv2play"
const val SITE_PLAY = "tv2play"
const val SITE_SPORT = "tv2sportsapp"
const val SITE_WEATHER = "tv2vejrapp"

fun Platform.toContentSite() = when (this) {
    Platform.News -> SITE_NEWS
    Platform.Play -> SITE_PLAY
    Platform.PlayTV -> SITE_PLAY
    Platform.Sport -> SITE_SPORT
    Platform.Weather -> SITE_WEATHER
    else -> SITE_GUIDE
}

/**
 * Only PlayTV gets the TV platform label.
 */
fun Platform.toHeartbeatsPlatform() = when (this) {
    Platform.PlayTV -> PLATFORM_TV
    else -> PLATFORM
}
