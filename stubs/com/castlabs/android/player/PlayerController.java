// Stand-in for the castlabs PRESTOplay SDK (com.castlabs.*), which no registry serves: a plain player
// that the project's player code drives; it logs the content URL it is handed, moves through its states and
// reports position and duration.
// It decodes nothing: a clock stands for the picture. When the content URL answers with an HLS playlist or
// a DASH manifest, its length and whether it ends (VOD) or goes on (live) are read from it; otherwise the
// length is unknown.
package com.castlabs.android.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.castlabs.android.player.exceptions.CastlabsPlayerException;
import com.castlabs.android.player.models.SubtitleTrack;
import com.castlabs.android.subtitles.SubtitlesStyle;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlayerController {

    public enum State { Idle, Preparing, Buffering, Playing, Pausing, Finished }

    private static final long TICK_MS = 500;
    private static final int TIMEOUT_MS = 5000;
    private static final Pattern MPD_DYNAMIC = Pattern.compile("<MPD[^>]*type=\"dynamic\"");
    private static final Pattern MPD_DURATION =
            Pattern.compile("mediaPresentationDuration=\"PT(?:([\\d.]+)H)?(?:([\\d.]+)M)?(?:([\\d.]+)S)?\"");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<PlayerListener> playerListeners = new CopyOnWriteArrayList<>();
    private final List<FormatChangeListener> formatChangeListeners = new CopyOnWriteArrayList<>();
    private final List<TrackSelectionListener> trackSelectionListeners = new CopyOnWriteArrayList<>();
    private final List<MetadataListener> metadataListeners = new CopyOnWriteArrayList<>();
    private final List<TimelineListener> timelineListeners = new CopyOnWriteArrayList<>();
    private final List<SubtitleTrack> subtitleTracks = new ArrayList<>();

    private PlayerConfig config;
    private State state = State.Idle;
    private int generation;
    private long positionUs;
    private long durationUs = -1;
    private boolean live;
    private long clockStartMs;
    private boolean backgrounded;
    private SubtitleTrack subtitleTrack;
    private SubtitlesStyle subtitlesStyle;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != State.Playing) return;
            long positionMs = getPosition() / 1000;
            for (PlayerListener l : playerListeners) l.onPlaybackPositionChanged(positionMs);
            if (!live && durationUs > 0 && getPosition() >= durationUs) {
                positionUs = durationUs;
                setState(State.Finished);
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public PlayerController(Context context) {
    }

    /** Opens the content and starts playing it once its playlist has been read. */
    public void open(PlayerConfig config) {
        release();
        this.config = config;
        Log.i("PlayerController", "open " + config.contentUrl);
        if (!com.castlabs.android.PlayerSDK.isLicensed()) {
            CastlabsPlayerException refused = new CastlabsPlayerException(2, 0, "The player SDK has no valid licence", null);
            for (PlayerListener l : playerListeners) l.onError(refused);
            return;
        }
        final int openGeneration = ++generation;
        positionUs = Math.max(0, config.positionUs);
        durationUs = -1;
        live = false;
        setState(State.Preparing);
        setState(State.Buffering);
        final String url = config.contentUrl;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long[] playlist = readPlaylist(url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (openGeneration != generation) return;
                        onPrepared(playlist);
                    }
                });
            }
        }, "PlayerController").start();
    }

    private void onPrepared(long[] playlist) {
        if (playlist != null) {
            live = playlist[1] == 0;
            durationUs = live ? -1 : playlist[0];
        }
        for (PlayerListener l : playerListeners) l.onPlayerModelChanged();
        if (durationUs > 0) {
            for (PlayerListener l : playerListeners) l.onDurationChanged(durationUs);
        }
        if (state == State.Buffering) startClock();
    }

    public void play() {
        if (config == null || state == State.Playing || state == State.Preparing) return;
        if (state == State.Finished) positionUs = 0;
        startClock();
    }

    public void pause() {
        if (state != State.Playing && state != State.Buffering) return;
        positionUs = getPosition();
        handler.removeCallbacks(tick);
        setState(State.Pausing);
    }

    /** Stops playback and forgets the content; the listeners stay. */
    public void release() {
        generation++;
        handler.removeCallbacks(tick);
        if (config != null) {
            positionUs = getPosition();
            config = null;
            setState(State.Idle);
        }
        subtitleTrack = null;
    }

    /** Releases the player and drops every listener. */
    public void destroy() {
        release();
        playerListeners.clear();
        formatChangeListeners.clear();
        trackSelectionListeners.clear();
        metadataListeners.clear();
        timelineListeners.clear();
    }

    public void setBackgrounded(boolean backgrounded) {
        this.backgrounded = backgrounded;
    }

    /** Position in microseconds. */
    public long getPosition() {
        if (state == State.Playing) {
            return positionUs + (SystemClock.elapsedRealtime() - clockStartMs) * 1000;
        }
        return positionUs;
    }

    public void setPosition(long positionUs) {
        this.positionUs = Math.max(0, durationUs > 0 ? Math.min(positionUs, durationUs) : positionUs);
        clockStartMs = SystemClock.elapsedRealtime();
        for (PlayerListener l : playerListeners) l.onPlaybackPositionChanged(this.positionUs / 1000);
    }

    /** Duration in microseconds, or -1 while it is not known. */
    public long getDuration() {
        return durationUs;
    }

    public boolean isLive() {
        return live;
    }

    /**
     * Nothing here ever fills this list, so it is always empty, whereas the SDK lists the subtitle
     * tracks of the opened content.
     */
    public List<SubtitleTrack> getSubtitleTracks() {
        return subtitleTracks;
    }

    /**
     * The chosen track and style are only kept here and no subtitles are shown, unlike the SDK,
     * which renders the chosen track with the chosen style.
     */
    public void setSubtitleTrack(SubtitleTrack track) {
        subtitleTrack = track;
    }

    public void setSubtitlesStyle(SubtitlesStyle style) {
        subtitlesStyle = style;
    }

    /** The stand-in draws no component views (such as subtitles). */
    public View getComponentView(int id) {
        return null;
    }

    public void addPlayerListener(PlayerListener l) { if (!playerListeners.contains(l)) playerListeners.add(l); }
    public void removePlayerListener(PlayerListener l) { playerListeners.remove(l); }
    /**
     * Format, track-selection, metadata and timeline listeners are only kept in their lists here
     * and never called, whereas the SDK calls them as playback reports those changes.
     */
    public void addFormatChangeListener(FormatChangeListener l) { if (!formatChangeListeners.contains(l)) formatChangeListeners.add(l); }
    public void removeFormatChangeListener(FormatChangeListener l) { formatChangeListeners.remove(l); }
    public void addTrackSelectionListener(TrackSelectionListener l) { if (!trackSelectionListeners.contains(l)) trackSelectionListeners.add(l); }
    public void removeTrackSelectionListener(TrackSelectionListener l) { trackSelectionListeners.remove(l); }
    public void addMetadataListener(MetadataListener l) { if (!metadataListeners.contains(l)) metadataListeners.add(l); }
    public void removeMetadataListener(MetadataListener l) { metadataListeners.remove(l); }
    public void addTimelineListener(TimelineListener l) { if (!timelineListeners.contains(l)) timelineListeners.add(l); }
    public void removeTimelineListener(TimelineListener l) { timelineListeners.remove(l); }

    private void startClock() {
        clockStartMs = SystemClock.elapsedRealtime();
        setState(State.Playing);
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MS);
    }

    private void setState(State newState) {
        if (state == newState) return;
        state = newState;
        for (PlayerListener l : playerListeners) l.onStateChanged(newState);
    }

    /**
     * Reads an HLS playlist (following the first variant of a master playlist) or a DASH manifest: returns its length in
     * microseconds and 1 when it ends (VOD) or 0 when it goes on (live); null when it can't be read.
     */
    private static long[] readPlaylist(String url) {
        try {
            for (int hop = 0; hop < 2; hop++) {
                List<String> lines = fetch(url);
                String text = String.join(" ", lines);
                if (text.contains("<MPD")) return readManifest(text);
                if (lines.isEmpty() || !lines.get(0).startsWith("#EXTM3U")) return null;
                String variant = null;
                double seconds = 0;
                boolean ends = false;
                for (int i = 0; i < lines.size(); i++) {
                    String line = lines.get(i);
                    if (line.startsWith("#EXTINF:")) {
                        seconds += Double.parseDouble(line.substring(8).split(",")[0].trim());
                    } else if (line.startsWith("#EXT-X-ENDLIST")) {
                        ends = true;
                    } else if (line.startsWith("#EXT-X-STREAM-INF") && variant == null && i + 1 < lines.size()) {
                        variant = lines.get(i + 1);
                    }
                }
                if (variant == null) return new long[]{(long) (seconds * 1_000_000), ends ? 1 : 0};
                url = new URL(new URL(url), variant).toString();
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /** The same for a DASH manifest: its mediaPresentationDuration, and type "dynamic" for live. */
    private static long[] readManifest(String mpd) {
        boolean live = MPD_DYNAMIC.matcher(mpd).find();
        Matcher m = MPD_DURATION.matcher(mpd);
        if (!m.find()) return new long[]{0, live ? 0 : 1};
        double seconds = (m.group(1) == null ? 0 : Double.parseDouble(m.group(1)) * 3600)
                + (m.group(2) == null ? 0 : Double.parseDouble(m.group(2)) * 60)
                + (m.group(3) == null ? 0 : Double.parseDouble(m.group(3)));
        return new long[]{(long) (seconds * 1_000_000), live ? 0 : 1};
    }

    private static List<String> fetch(String url) throws Exception {
        List<String> lines = new ArrayList<>();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) lines.add(line.trim());
            }
        } finally {
            connection.disconnect();
        }
        return lines;
    }
}
