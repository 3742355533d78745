/*
 * Loads a stream into the shared player after starting the playback service, and toggles the
 * player between pause and play.
 */
package dk.tv2.android.core.player.ui.audioplayer.minified

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import dk.tv2.android.core.player.service.minifiedplayer.FreeAudioPlaybackService
import javax.inject.Inject
import javax.inject.Named

/**
 * The mini audio player: plays an audio stream on the shared media player through the background
 * playback service, and pauses or resumes it.
 */
@UnstableApi
@HiltViewModel
class FreeAudioPlayerViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    @Named("mediaPlayer") val player: ExoPlayer,
) : ViewModel() {

    fun play(url: String, title: String?) {
        // Started first, so the service's media session and notification exist to keep playback
        // running outside the app's screens.
        context.startService(Intent(context, FreeAudioPlaybackService::class.java))
        // Replaces whatever the shared player held, a video included.
        player.setMediaItem(
            MediaItem.Builder()
                .setUri(url)
                .setMediaMetadata(MediaMetadata.Builder().setTitle(title).build())
                .build()
        )
        player.prepare()
        player.play()
    }

    fun togglePlayPause() {
        // Uses playWhenReady, not isPlaying: a player still buffering with play requested counts
        // as playing, so the toggle pauses it.
        if (player.playWhenReady) player.pause() else player.play()
    }
}
