// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves in that version; the radio
// player is written against it, and playback is handed on to the served androidx.media3 ExoPlayer: keeps segment
// timestamps aligned (media3 does this itself).
package com.google.android.exoplayer.hls;

public final class PtsTimestampAdjusterProvider {
}
