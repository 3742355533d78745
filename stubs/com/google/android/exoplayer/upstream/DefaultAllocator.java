// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves in that version; the radio
// player is written against it, and playback is handed on to the served androidx.media3 ExoPlayer: the buffer
// memory, in blocks of the given size (media3 manages its own).
package com.google.android.exoplayer.upstream;

public final class DefaultAllocator {
    private final int mIndividualAllocationSize;

    public DefaultAllocator(int individualAllocationSize) {
        mIndividualAllocationSize = individualAllocationSize;
    }
}
