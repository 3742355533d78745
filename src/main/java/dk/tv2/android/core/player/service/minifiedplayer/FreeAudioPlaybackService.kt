package dk.tv2.android.core.player.service.minifiedplayer

import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import dagger.hilt.android.AndroidEntryPoint
import dk.tv2.android.core.player.service.minifiedplayer.notification.FreeAudioNotificationManager
import javax.inject.Inject
import javax.inject.Named

/**
 * Keeps audio playing when the app is in the background, with a media notification and session
 * for the shared media player.
 */
@UnstableApi
@AndroidEntryPoint
class FreeAudioPlaybackService : Hilt_FreeAudioPlaybackService() {

    @Inject
    @field:Named("mediaPlayer")
    lateinit var player: ExoPlayer

    @Inject
    lateinit var notificationManager: FreeAudioNotificationManager

    private var mediaSession: MediaSession? = null

    override fun onCreate() {
        super.onCreate()
        setMediaNotificationProvider(notificationManager.createNotificationProvider())
        mediaSession = MediaSession.Builder(this, player).build()
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? = mediaSession

    override fun onDestroy() {
        // The player is the app's shared one: it is released with the session only when the app's
        // process ends, so only the session goes here.
        mediaSession?.release()
        mediaSession = null
        super.onDestroy()
    }
}
