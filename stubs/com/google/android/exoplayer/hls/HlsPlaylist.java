// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves in that version; the radio
// player is written against it, and playback is handed on to the served androidx.media3 ExoPlayer: a parsed HLS
// playlist: a master playlist of variant streams or a media playlist of segments.
package com.google.android.exoplayer.hls;

import java.util.Collections;
import java.util.List;

public final class HlsPlaylist {
    public static final int TYPE_MASTER = 0;
    public static final int TYPE_MEDIA = 1;

    /** The address the playlist was read from. */
    public final String baseUri;
    public final int type;
    /** The variant or segment addresses, resolved against the base address, in order. */
    public final List<String> uris;

    HlsPlaylist(String baseUri, int type, List<String> uris) {
        this.baseUri = baseUri;
        this.type = type;
        this.uris = Collections.unmodifiableList(uris);
    }
}
