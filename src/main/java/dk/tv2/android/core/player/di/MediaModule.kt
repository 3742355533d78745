/*
 * Builds the single player that every injection under the "mediaPlayer" name receives, tuned for
 * spoken audio.
 */
package dk.tv2.android.core.player.di

import android.content.Context
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Named
import javax.inject.Singleton

/** The app's one media player, shared by the audio service and the players on screen. */
@Module
@InstallIn(SingletonComponent::class)
object MediaModule {

    /**
     * Passing true lets the player take and give up audio focus itself, and the noisy flag makes
     * it pause when output moves off headphones; the name must match each injection site.
     */
    @Provides
    @Singleton
    @Named("mediaPlayer")
    fun provideMediaPlayer(@ApplicationContext context: Context): ExoPlayer =
        ExoPlayer.Builder(context)
            .setAudioAttributes(
                AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).setContentType(C.AUDIO_CONTENT_TYPE_SPEECH).build(),
                true,
            )
            .setHandleAudioBecomingNoisy(true)
            .build()
}
