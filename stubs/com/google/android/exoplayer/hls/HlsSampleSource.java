// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves in that version; the radio
// player is written against it, and playback is handed on to the served androidx.media3 ExoPlayer: the samples of an
// HLS stream, which media3 loads from the playlist's address.
package com.google.android.exoplayer.hls;

import android.content.Context;

import com.google.android.exoplayer.LoadControl;
import com.google.android.exoplayer.SampleSource;

public final class HlsSampleSource implements SampleSource {
    private final HlsChunkSource mChunkSource;

    public HlsSampleSource(HlsChunkSource chunkSource, LoadControl loadControl, int bufferSizeContribution) {
        mChunkSource = chunkSource;
    }

    @Override
    public String getStreamUrl() {
        return mChunkSource.playlist.baseUri;
    }

    @Override
    public Context getContext() {
        return mChunkSource.dataSource.getContext();
    }
}
