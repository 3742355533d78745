/*
 * Loads a video's stream, with its id and title, into the shared player, and stops that player
 * when the model is cleared.
 */
package dk.tv2.android.core.player.ui.videoplayer

import androidx.lifecycle.ViewModel
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.exoplayer.ExoPlayer
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.tv2.android.core.player.entity.CoreVideo
import javax.inject.Inject
import javax.inject.Named

/** Plays a core video on the shared media player; a video without a stream address is not played. */
@HiltViewModel
class CoreVideoPlayerViewModel @Inject constructor(
    @Named("mediaPlayer") val player: ExoPlayer,
) : ViewModel() {

    fun play(video: CoreVideo) {
        // Without a url it returns before touching the player, so whatever was playing goes on.
        val url = video.url ?: return
        player.setMediaItem(
            MediaItem.Builder()
                .setMediaId(video.videoId)
                .setUri(url)
                .setMediaMetadata(MediaMetadata.Builder().setTitle(video.title).build())
                .build()
        )
        player.prepare()
        player.play()
    }

    override fun onCleared() {
        // stop keeps the player usable for its other users; only release would end it.
        player.stop()
    }
}
