// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves in that version; the radio
// player is written against it, and playback is handed on to the served androidx.media3 ExoPlayer: what to read.
package com.google.android.exoplayer.upstream;

import android.net.Uri;

public final class DataSpec {
    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
