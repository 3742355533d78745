// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves in that version; the radio
// player is written against it, and playback is handed on to the served androidx.media3 ExoPlayer: how much the
// player buffers (media3 keeps its own default).
package com.google.android.exoplayer;

public interface LoadControl {
}
