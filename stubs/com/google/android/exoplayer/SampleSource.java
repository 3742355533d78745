// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves in that version; the radio
// player is written against it, and playback is handed on to the served androidx.media3 ExoPlayer: where a
// renderer's media comes from.
package com.google.android.exoplayer;

import android.content.Context;

public interface SampleSource {
    /** The address of the stream. */
    String getStreamUrl();

    Context getContext();
}
