/*
 * Gives the audio service a media notification provider with a fixed channel and notification id.
 */
package dk.tv2.android.core.player.service.minifiedplayer.notification

import android.content.Context
import androidx.media3.common.util.UnstableApi
import androidx.media3.session.DefaultMediaNotificationProvider
import androidx.media3.session.MediaNotification
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** The playback notification of the audio service, in its own notification channel. */
@UnstableApi
class FreeAudioNotificationManager @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    /**
     * Each call builds a new provider; the service sets it once, in onCreate.
     */
    fun createNotificationProvider(): MediaNotification.Provider =
        DefaultMediaNotificationProvider.Builder(context)
            .setChannelId(CHANNEL_ID)
            .setNotificationId(NOTIFICATION_ID)
            .build()

    companion object {
        const val CHANNEL_ID = "free_audio_playback"
        // A notification the app posts under the same id would replace this one.
        const val NOTIFICATION_ID = 2101
    }
}
