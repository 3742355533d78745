// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves in that version; the radio
// player is written against it, and playback is handed on to the served androidx.media3 ExoPlayer: reads a URI
// (http, https, file, asset, content) through media3's DefaultDataSource, and logs each URI it opens.
package com.google.android.exoplayer.upstream;

import android.content.Context;
import android.util.Log;

import androidx.media3.datasource.DefaultDataSource;

import java.io.IOException;

public final class DefaultUriDataSource {
    private final Context mContext;
    private final DefaultDataSource mSource;

    public DefaultUriDataSource(Context context, DefaultBandwidthMeter bandwidthMeter, String userAgent) {
        mContext = context.getApplicationContext();
        mSource = new DefaultDataSource(context, userAgent, true);
    }

    public Context getContext() {
        return mContext;
    }

    long open(DataSpec dataSpec) throws IOException {
        Log.i("ExoPlayer", "open " + dataSpec.uri);
        return mSource.open(new androidx.media3.datasource.DataSpec(dataSpec.uri));
    }

    int read(byte[] buffer, int offset, int length) throws IOException {
        return mSource.read(buffer, offset, length);
    }

    void close() throws IOException {
        mSource.close();
    }
}
