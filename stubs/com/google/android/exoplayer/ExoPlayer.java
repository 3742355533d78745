// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves in that version; the radio
// player is written against it, and playback is handed on to the served androidx.media3 ExoPlayer: the player. It
// is prepared with an audio renderer whose sample source names the HLS stream, and reports media3's states and
// errors to its listeners the r1 way.
package com.google.android.exoplayer;

import android.net.Uri;
import android.os.Looper;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import java.util.concurrent.CopyOnWriteArrayList;

public interface ExoPlayer {

    int STATE_IDLE = 1;
    int STATE_PREPARING = 2;
    int STATE_BUFFERING = 3;
    int STATE_READY = 4;
    int STATE_ENDED = 5;

    void addListener(Listener listener);

    void prepare(TrackRenderer... renderers);

    void setPlayWhenReady(boolean playWhenReady);

    int getPlaybackState();

    /** Hands a message (such as a volume) to a renderer. */
    void sendMessage(ExoPlayerComponent target, int messageType, Object message);

    void stop();

    void release();

    interface Listener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayWhenReadyCommitted();

        void onPlayerError(ExoPlaybackException error);
    }

    interface ExoPlayerComponent {
        void handleMessage(int messageType, Object message) throws ExoPlaybackException;
    }

    final class Factory {
        private Factory() {
        }

        /** A player for this many renderers; it is used on the thread that creates it. */
        public static ExoPlayer newInstance(int rendererCount) {
            return new Media3Player();
        }
    }

    /** The r1 player over a media3 ExoPlayer, built when the player is prepared. */
    final class Media3Player implements ExoPlayer, Player.Listener {
        private final CopyOnWriteArrayList<Listener> mListeners = new CopyOnWriteArrayList<>();
        private androidx.media3.exoplayer.ExoPlayer mPlayer;
        private boolean mPlayWhenReady;
        private boolean mReleased;

        Media3Player() {
            if (Looper.myLooper() == null) {
                throw new IllegalStateException("ExoPlayer needs a thread with a Looper");
            }
        }

        @Override
        public void addListener(Listener listener) {
            mListeners.add(listener);
        }

        @Override
        public void prepare(TrackRenderer... renderers) {
            MediaCodecAudioTrackRenderer audio = null;
            for (TrackRenderer renderer : renderers) {
                if (renderer instanceof MediaCodecAudioTrackRenderer) {
                    audio = (MediaCodecAudioTrackRenderer) renderer;
                }
            }
            if (audio == null || mReleased) {
                return;
            }
            audio.attach(this);
            if (mPlayer == null) {
                mPlayer = new androidx.media3.exoplayer.ExoPlayer.Builder(audio.getContext()).build();
                mPlayer.addListener(this);
            }
            MediaItem item = new MediaItem.Builder()
                    .setUri(Uri.parse(audio.getStreamUrl()))
                    .setMimeType(MimeTypes.APPLICATION_M3U8)
                    .build();
            try {
                mPlayer.setMediaItem(item);
                mPlayer.setPlayWhenReady(mPlayWhenReady);
                mPlayer.prepare();
            } catch (RuntimeException e) {
                // media3 cannot build a source for this stream (no HLS module on the class path).
                ExoPlaybackException error = new ExoPlaybackException(e);
                for (Listener listener : mListeners) {
                    listener.onPlayerError(error);
                }
            }
        }

        @Override
        public void setPlayWhenReady(boolean playWhenReady) {
            mPlayWhenReady = playWhenReady;
            if (mPlayer != null) {
                mPlayer.setPlayWhenReady(playWhenReady);
            }
        }

        @Override
        public int getPlaybackState() {
            if (mPlayer == null) {
                return STATE_IDLE;
            }
            switch (mPlayer.getPlaybackState()) {
                case Player.STATE_BUFFERING:
                    return STATE_BUFFERING;
                case Player.STATE_READY:
                    return STATE_READY;
                case Player.STATE_ENDED:
                    return STATE_ENDED;
                default:
                    return STATE_IDLE;
            }
        }

        @Override
        public void sendMessage(ExoPlayerComponent target, int messageType, Object message) {
            try {
                target.handleMessage(messageType, message);
            } catch (ExoPlaybackException e) {
                for (Listener listener : mListeners) {
                    listener.onPlayerError(e);
                }
            }
        }

        void setVolume(float volume) {
            if (mPlayer != null) {
                mPlayer.setVolume(volume);
            }
        }

        @Override
        public void stop() {
            if (mPlayer != null) {
                mPlayer.stop();
            }
        }

        @Override
        public void release() {
            mReleased = true;
            if (mPlayer != null) {
                mPlayer.removeListener(this);
                mPlayer.release();
                mPlayer = null;
            }
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            int state = getPlaybackState();
            for (Listener listener : mListeners) {
                listener.onPlayerStateChanged(mPlayWhenReady, state);
            }
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            mPlayWhenReady = playWhenReady;
            int state = getPlaybackState();
            for (Listener listener : mListeners) {
                listener.onPlayWhenReadyCommitted();
                listener.onPlayerStateChanged(playWhenReady, state);
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            // r1 wrapped the failing source's exception, so its cause is the I/O error itself.
            ExoPlaybackException wrapped =
                    new ExoPlaybackException(error.getCause() != null ? error.getCause() : error);
            for (Listener listener : mListeners) {
                listener.onPlayerError(wrapped);
            }
        }
    }
}
