package dk.tv2.player.core.ima

import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate

import dk.tv2.player.core.player.Player

/**
 * A resolver that returns a [VideoProgressUpdate] based on the player state.
 */
object ProgressResolver {
    /**
     * Create a progress update for the passed [player].
     *
     * @param player the player that will be used to create a progress for IMA.
     *
     * @return an [VideoProgressUpdate] representing the scope of the [player]; or
     * [VideoProgressUpdate.VIDEO_TIME_NOT_READY] if the [player] scope cannot be determined.
     */
    fun getProgress(player: Player): VideoProgressUpdate {
        val position = player.getPosition()
        val duration = player.getDuration()
        // Position 0 also counts as not ready, so position 0 with duration 30000 still reports
        // NOT_READY until playback advances.
        return if (position > 0 && duration > 0) {
            VideoProgressUpdate(position, duration)
        } else {
            VideoProgressUpdate.VIDEO_TIME_NOT_READY
        }
    }
}
