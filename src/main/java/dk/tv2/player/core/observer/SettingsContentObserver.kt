/*
 * onChange compares the music stream volume with the last value read and calls the controls only
 * when it differs, so other settings changes are dropped.
 */
package dk.tv2.player.core.observer

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler
import dk.tv2.player.core.controls.PlayerControls

/**
 * Watches the system settings and tells the controls the media volume whenever it changes.
 */
class SettingsContentObserver(
    context: Context,
    handler: Handler
) : ContentObserver(handler) {

    private val audioManager = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
    private var controls: PlayerControls? = null
    /**
     * Read at construction, after audioManager is set, so a first onChange at the same level
     * reports nothing, and a change seen before setPlayerControls is not replayed.
     */
    private var volume = currentVolume()

    fun setPlayerControls(controls: PlayerControls) {
        this.controls = controls
    }

    override fun onChange(selfChange: Boolean) {
        val newVolume = currentVolume()
        if (newVolume != volume) {
            volume = newVolume
            controls?.onVolumeChanged(newVolume)
        }
    }

    private fun currentVolume(): Int = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
}
