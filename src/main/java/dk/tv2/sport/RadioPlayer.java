/*
 * Plays an HLS audio stream with ExoPlayer and reports loading, start, pause, stop and error
 * events to a RadioPlayerListener. play() calls init when no player is ready, and otherwise
 * resumes. init takes a partial wake lock and a Wi-Fi lock, parses the playlist on an AsyncTask,
 * and then builds the audio renderer and prepares the player in onPostExecute. stop() releases the
 * locks and the player and clears mStillValidRunning, which the playlist callback checks so that a
 * stop during the fetch keeps it from building anything. mIsPlaying follows READY state reports,
 * not calls to play and pause.
 */
package dk.tv2.sport;

import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.util.Log;

import androidx.annotation.FloatRange;

import com.crashlytics.android.Crashlytics;
import com.google.android.exoplayer.DefaultLoadControl;
import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.LoadControl;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.hls.DefaultHlsTrackSelector;
import com.google.android.exoplayer.hls.HlsChunkSource;
import com.google.android.exoplayer.hls.HlsPlaylist;
import com.google.android.exoplayer.hls.HlsPlaylistParser;
import com.google.android.exoplayer.hls.HlsSampleSource;
import com.google.android.exoplayer.hls.PtsTimestampAdjusterProvider;
import com.google.android.exoplayer.upstream.DataSourceInputStream;
import com.google.android.exoplayer.upstream.DataSpec;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;

import java.io.IOException;
import java.net.UnknownHostException;

public class RadioPlayer implements ExoPlayer.Listener {

    /**
     * Codes passed to RadioPlayerListener.onPlayerError.
     */
    public static int RADIO_ERROR_LOST_NET = 1;
    public static int RADIO_ERROR_UNKNOWN = 2;

    private final Context mContext;
    private final String mStreamUrl;
    private final RadioPlayerListener mRadioListener;
    /**
     * Null until the playlist has been fetched and parsed.
     */
    private TrackRenderer mAudioRenderer;
    /**
     * True from init until stop, and checked by the playlist callback before it acts.
     */
    private boolean mStillValidRunning = false;
    private boolean mIsPlaying = false;
    private WifiManager.WifiLock mWifiLock;
    private PowerManager.WakeLock mWakeLock;
    private ExoPlayer mPlayer;

    public RadioPlayer(RadioPlayerListener radioListener, Context context, String streamUrl) {
        mRadioListener = radioListener;
        mContext = context;
        mStreamUrl = streamUrl;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Only BUFFERING and READY are reported. ENDED and IDLE change nothing, so mIsPlaying
        // keeps its last value when the stream ends.
        switch (playbackState) {
            case ExoPlayer.STATE_BUFFERING:
                mRadioListener.onPlayerLoadingStarted();
                break;
            case ExoPlayer.STATE_ENDED:
                break;
            case ExoPlayer.STATE_IDLE:
                break;
            case ExoPlayer.STATE_READY:
                mRadioListener.onPlayerLoadingComplete();
                // READY with playWhenReady false is what follows pause(), so it is reported as
                // paused.
                if (playWhenReady) {
                    mIsPlaying = true;
                    mRadioListener.onPlayerStarted();
                } else {
                    mIsPlaying = false;
                    mRadioListener.onPlayerPaused();
                }
                break;
        }
    }

    @Override
    public void onPlayWhenReadyCommitted() {
        // NOOP
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Network loss is detected only when the cause two levels down is UnknownHostException;
        // any other chain gives the unknown code.
        if (error.getCause().getCause() instanceof UnknownHostException) {
            // Network lost
            mRadioListener.onPlayerError(RADIO_ERROR_LOST_NET);
        } else {
            mRadioListener.onPlayerError(RADIO_ERROR_UNKNOWN);
        }
    }

    private boolean isInitialized() {
        // Only READY counts, so a player that is preparing or buffering is not initialized.
        return mPlayer != null && mPlayer.getPlaybackState() == ExoPlayer.STATE_READY;
    }

    public boolean isPlaying() {
        return mIsPlaying;
    }

    public void stop() {
        mStillValidRunning = false;
        mIsPlaying = false;
        // The listener is told before the locks and the player are released.
        mRadioListener.onPlayerStopped();
        if (mWifiLock != null && mWifiLock.isHeld()) {
            mWifiLock.release();
        }
        mWifiLock = null;
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        mWakeLock = null;
        // A player still fetching its playlist or buffering is stopped and released as well.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    public void pause() {
        // A pause before the player is ready is ignored, so an autoStart playback will still
        // begin.
        if (isInitialized()) {
            mPlayer.setPlayWhenReady(false);
        }
    }

    public void play() {
        // This branch also runs when a ready player has dropped back to buffering, and then tears
        // it down and starts over.
        if (!isInitialized()) {
            // A player and locks left by an earlier init that never got ready are released first.
            if (mPlayer != null) {
                stop();
            }
            // When stop() ran first, the listener receives onPlayerStopped just before loading
            // begins again.
            init(mContext, mStreamUrl, true);
        } else {
            mPlayer.setPlayWhenReady(true);
        }
    }

    /**
     * Volume ranges from 0 (silent) to 1 (full).
     */
    public void setVolume(@FloatRange(from = 0.0, to = 1.0) float volume) {
        // The renderer exists only once the playlist is fetched.
        if (mPlayer != null && mAudioRenderer != null) {
            mPlayer.sendMessage(mAudioRenderer, MediaCodecAudioTrackRenderer.MSG_SET_VOLUME, volume);
        }
    }

    public void init(final Context context, final String streamUrl, final boolean autoStart) {
        mStillValidRunning = true; // Set now to ensure stop during playlist fetching work.

        // 1. Create the player
        mPlayer = ExoPlayer.Factory.newInstance(1);
        mPlayer.addListener(this);

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The partial wake lock keeps the CPU running with the screen off, and the Wi-Fi lock
        // keeps Wi-Fi active. Both are held until stop().
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wakeLockTag");
        mWakeLock.acquire();

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        mWifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "wifiLock");
        mWifiLock.acquire();

        // 2. Create a LoadControl, DataSource and PtsTimestampAdjusterProvider to be shared by all renderers.
        final LoadControl loadControl = new DefaultLoadControl(new DefaultAllocator(64 * 1024));
        final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        final PtsTimestampAdjusterProvider timestampAdjusterProvider = new PtsTimestampAdjusterProvider();

        final DefaultUriDataSource dataSource = new DefaultUriDataSource(context, bandwidthMeter, "useragent");
        // A one-element array lets the anonymous task store the playlist through a final local.
        final HlsPlaylist[] playlist = new HlsPlaylist[1];
        new AsyncTask<Void, Void, HlsPlaylist>() {
            @Override
            protected HlsPlaylist doInBackground(Void... voids) {
                try {
                    HlsPlaylistParser parser = new HlsPlaylistParser();
                    return parser.parse(streamUrl, new DataSourceInputStream(dataSource, new DataSpec(Uri.parse(streamUrl))));
                } catch (IOException e) {
                    // An IOException becomes a null result, which onPostExecute handles.
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(HlsPlaylist hlsPlaylist) {
                super.onPostExecute(hlsPlaylist);
                // The error goes out only while running; a stopped player stays silent.
                if (hlsPlaylist == null) {
                    Crashlytics.log(Log.ERROR, "Radio", "Radio stream null, likely due to 404 stream url");
                    // The listener is told, so it stops the player and releases the locks.
                    if (mStillValidRunning) {
                        mRadioListener.onPlayerError(RADIO_ERROR_UNKNOWN);
                    }
                } else if (mStillValidRunning) {
                    playlist[0] = hlsPlaylist;

                    // 3. Build the HLS renderer.
                    HlsChunkSource chunkSource = new HlsChunkSource(true, dataSource, playlist[0], DefaultHlsTrackSelector.newDefaultInstance(context), bandwidthMeter, timestampAdjusterProvider, HlsChunkSource.ADAPTIVE_MODE_SPLICE);
                    HlsSampleSource sampleSource = new HlsSampleSource(chunkSource, loadControl, 16646144);
                    // Kept in a field so setVolume can send messages to it.
                    mAudioRenderer = new MediaCodecAudioTrackRenderer(sampleSource, MediaCodecSelector.DEFAULT);

                    // 4. Prepare the player with the renderer.
                    mPlayer.prepare(mAudioRenderer);
                    // With autoStart true, the later READY state reports onPlayerStarted.
                    mPlayer.setPlayWhenReady(autoStart);
                }
            }
        }.execute();
    }

    /**
     * Each method is called on state changes from onPlayerStateChanged, stop() and the playlist
     * callback.
     */
    public interface RadioPlayerListener {
        void onPlayerStarted();
        void onPlayerLoadingStarted();
        void onPlayerLoadingComplete();
        void onPlayerStopped();
        void onPlayerPaused();
        void onPlayerError(int errorCode);
    }

}
