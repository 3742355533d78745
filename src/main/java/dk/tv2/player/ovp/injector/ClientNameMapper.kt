/*
 * Maps each Platform value to an OVP ClientName; the when has no else branch, so a new Platform
 * needs a mapping here.
 */
package dk.tv2.player.ovp.injector

import dk.tv2.ovp.core.ClientName
import dk.tv2.player.core.Platform

fun Platform.toClientName(): ClientName {
    return when (this@toClientName) {
        Platform.Sport -> ClientName.CLIENT_SPORT
        Platform.News -> ClientName.CLIENT_NEWS
        Platform.Weather -> ClientName.CLIENT_WEATHER
        Platform.Play -> ClientName.CLIENT_PLAY
        Platform.PlayTV -> ClientName.CLIENT_PLAY_TV
        // Guide has no client name of its own and reuses the news one.
        Platform.Guide -> ClientName.CLIENT_NEWS
    }
}
