// Stand-in for Adobe Media Heartbeat (com.adobe.primetime.va.simple), which no registry serves: an
// analytics service is not rebuilt; it keeps what it is sent (and logs it when debug logging is on).
package com.adobe.primetime.va.simple;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MediaHeartbeat {

    public interface MediaHeartbeatDelegate {
        Double getCurrentPlaybackTime();

        MediaObject getQoSObject();
    }

    public static final class StreamType {
        public static final String LIVE = "live";
        public static final String VOD = "vod";

        private StreamType() {
        }
    }

    public enum Event {
        BufferStart, BufferComplete, SeekStart, SeekComplete, AdBreakStart, AdBreakComplete, AdStart, AdComplete, AdSkip
    }

    private static final String TAG = "MediaHeartbeat";

    private final MediaHeartbeatDelegate delegate;
    private final MediaHeartbeatConfig config;
    private final List<String> tracked = new ArrayList<>();

    public MediaHeartbeat(MediaHeartbeatDelegate delegate, MediaHeartbeatConfig config) {
        this.delegate = delegate;
        this.config = config;
    }

    public static MediaObject createMediaObject(String name, String mediaId, Double length, String streamType) {
        return new MediaObject().put("name", name).put("id", mediaId).put("length", length).put("streamType", streamType);
    }

    public static MediaObject createAdBreakObject(String name, Long position, Double startTime) {
        return new MediaObject().put("name", name).put("position", position).put("startTime", startTime);
    }

    public static MediaObject createAdObject(String name, String adId, Long position, Double length) {
        return new MediaObject().put("name", name).put("id", adId).put("position", position).put("length", length);
    }

    public static MediaObject createQoSObject(Long bitrate, Double startupTime, Double fps, Long droppedFrames) {
        return new MediaObject().put("bitrate", bitrate).put("startupTime", startupTime).put("fps", fps)
                .put("droppedFrames", droppedFrames);
    }

    public void trackSessionStart(MediaObject mediaInfo, Map<String, String> contextData) {
        track("sessionStart " + mediaInfo + " " + contextData);
    }

    public void trackSessionEnd() {
        track("sessionEnd");
    }

    public void trackPlay() {
        track("play");
    }

    public void trackPause() {
        track("pause");
    }

    public void trackComplete() {
        track("complete");
    }

    public void trackError(String errorId) {
        track("error " + errorId);
    }

    public void trackEvent(Event event, MediaObject info, Map<String, String> contextData) {
        track(event + (info == null ? "" : " " + info));
    }

    /**
     * Unlike the library's MediaHeartbeat, which sends tracking calls to its tracking server, this
     * stub only adds a text entry to an in-memory list and, with debug logging on, writes it to
     * the Android log; trackEvent also drops its context data.
     */
    private void track(String what) {
        String entry = what + " @" + delegate.getCurrentPlaybackTime() + "s qos " + delegate.getQoSObject();
        tracked.add(entry);
        if (Boolean.TRUE.equals(config.debugLogging)) Log.d(TAG, entry);
    }
}
