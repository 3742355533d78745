// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves in that version; the radio
// player is written against it, and playback is handed on to the served androidx.media3 ExoPlayer: an error the
// player reports, wrapping its cause.
package com.google.android.exoplayer;

public class ExoPlaybackException extends Exception {
    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
