// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves in that version; the radio
// player is written against it, and playback is handed on to the served androidx.media3 ExoPlayer: an InputStream
// over a data source, opened on the first read.
package com.google.android.exoplayer.upstream;

import java.io.IOException;
import java.io.InputStream;

public final class DataSourceInputStream extends InputStream {
    private final DefaultUriDataSource mSource;
    private final DataSpec mDataSpec;
    private final byte[] mSingle = new byte[1];
    private boolean mOpened;
    private boolean mClosed;

    public DataSourceInputStream(DefaultUriDataSource source, DataSpec dataSpec) {
        mSource = source;
        mDataSpec = dataSpec;
    }

    @Override
    public int read() throws IOException {
        return read(mSingle, 0, 1) == -1 ? -1 : mSingle[0] & 0xFF;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (mClosed) {
            throw new IOException("Stream closed");
        }
        if (!mOpened) {
            mSource.open(mDataSpec);
            mOpened = true;
        }
        if (length == 0) {
            return 0;
        }
        int read = mSource.read(buffer, offset, length);
        return read < 0 ? -1 : read;
    }

    @Override
    public void close() throws IOException {
        if (!mClosed) {
            mSource.close();
            mClosed = true;
        }
    }
}
