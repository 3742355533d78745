/*
 * One query answering whether subtitles are available; implementations decide how.
 */
package dk.tv2.player.core.subtitles

interface SubtitlesAvailability {
    fun isAvailable(): Boolean
}
