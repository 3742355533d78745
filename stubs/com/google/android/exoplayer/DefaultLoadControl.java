// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves in that version; the radio
// player is written against it, and playback is handed on to the served androidx.media3 ExoPlayer: the default
// buffering over an allocator.
package com.google.android.exoplayer;

import com.google.android.exoplayer.upstream.DefaultAllocator;

public class DefaultLoadControl implements LoadControl {
    private final DefaultAllocator mAllocator;

    public DefaultLoadControl(DefaultAllocator allocator) {
        mAllocator = allocator;
    }
}
