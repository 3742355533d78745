// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves in that version; the radio
// player is written against it, and playback is handed on to the served androidx.media3 ExoPlayer: which variant
// streams are played (media3 adapts between them itself).
package com.google.android.exoplayer.hls;

import android.content.Context;

public final class DefaultHlsTrackSelector {
    private DefaultHlsTrackSelector() {
    }

    public static DefaultHlsTrackSelector newDefaultInstance(Context context) {
        return new DefaultHlsTrackSelector();
    }
}
