/*
 * Two commands switching subtitles on or off; implementations keep the state.
 */
package dk.tv2.player.core.subtitles

interface SubtitlesToggle {
    fun enable()
    fun disable()
}
