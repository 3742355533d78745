// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves in that version; the radio
// player is written against it, and playback is handed on to the served androidx.media3 ExoPlayer: the audio
// renderer; it names the stream to play and takes the volume message.
package com.google.android.exoplayer;

import android.content.Context;

public class MediaCodecAudioTrackRenderer extends TrackRenderer {
    /** The message that sets the volume, a Float from 0 to 1. */
    public static final int MSG_SET_VOLUME = 1;

    private final SampleSource mSource;
    private ExoPlayer.Media3Player mPlayer;

    public MediaCodecAudioTrackRenderer(SampleSource source, MediaCodecSelector mediaCodecSelector) {
        mSource = source;
    }

    void attach(ExoPlayer.Media3Player player) {
        mPlayer = player;
    }

    String getStreamUrl() {
        return mSource.getStreamUrl();
    }

    Context getContext() {
        return mSource.getContext();
    }

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
        if (messageType == MSG_SET_VOLUME && mPlayer != null) {
            mPlayer.setVolume((Float) message);
        }
    }
}
