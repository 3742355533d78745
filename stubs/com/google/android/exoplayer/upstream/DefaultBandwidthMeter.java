// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves in that version; the radio
// player is written against it, and playback is handed on to the served androidx.media3 ExoPlayer: the bandwidth
// estimate (media3 keeps its own).
package com.google.android.exoplayer.upstream;

public final class DefaultBandwidthMeter {
}
