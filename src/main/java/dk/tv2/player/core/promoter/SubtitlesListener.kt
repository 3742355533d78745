package dk.tv2.player.core.promoter

/**
 * Told whether the playing content has subtitles and whether they are switched on.
 */
interface SubtitlesListener {
    fun onSubtitlesAvailable() {}
    fun onSubtitlesNotAvailable() {}
    fun onSubtilesEnabled() {}
    fun onSubtitlesDisabled() {}
}
