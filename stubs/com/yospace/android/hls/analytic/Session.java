// Stand-in for the Yospace server-side ad analytics SDK (com.yospace.*), of which only HttpConnection ships
// here: no ad-insertion service stands behind it; a live session follows the player and reports no ads.
package com.yospace.android.hls.analytic;

import com.yospace.android.hls.analytic.policy.PolicyHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds a session's properties, state, result code and listener list, where a listener already in
 * the list is not added again; the policy, full-screen and mute setters only store their values,
 * and shutdown sets SHUT_DOWN and removes every listener.
 */
public abstract class Session {
    public enum State { NOT_INITIALISED, INITIALISED, NO_ANALYTICS, SHUT_DOWN }

    public enum PlaybackMode { LIVE, VOD }

    public static class SessionProperties {
        private final String url;
        private String userAgent;
        private int debugFlags;

        public SessionProperties(String url) {
            this.url = url;
        }

        public SessionProperties userAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public SessionProperties addDebugFlags(int flags) {
            debugFlags |= flags;
            return this;
        }

        public String getUrl() {
            return url;
        }
    }

    protected final SessionProperties properties;
    protected final List<AnalyticEventListener> analyticListeners = new CopyOnWriteArrayList<>();
    protected State state;
    protected int resultCode;
    protected PolicyHandler policy;
    protected boolean fullScreen;
    protected boolean muted;

    protected Session(SessionProperties properties, State state, int resultCode) {
        this.properties = properties;
        this.state = state;
        this.resultCode = resultCode;
    }

    public State getState() {
        return state;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void addAnalyticListener(AnalyticEventListener listener) {
        if (!analyticListeners.contains(listener)) analyticListeners.add(listener);
    }

    public void removeAnalyticListener(AnalyticEventListener listener) {
        analyticListeners.remove(listener);
    }

    public void setPlayerPolicy(PolicyHandler policy) {
        this.policy = policy;
    }

    public void onFullScreenModeChange(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void onVolumeChange(boolean muted) {
        this.muted = muted;
    }

    public void shutdown() {
        state = State.SHUT_DOWN;
        analyticListeners.clear();
    }
}
