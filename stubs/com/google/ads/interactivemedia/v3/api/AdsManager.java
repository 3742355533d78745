// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3), whose served versions lack this older API:
// an ad service is not rebuilt; its loader and managers report "no ad" or play through an ad break by events.
// init reports LOADED; start plays through one ad break: STARTED, COMPLETED, ALL_ADS_COMPLETED, one event
// a main-loop turn; pause holds the events that are left until resume.
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdsManager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AdEvent.AdEventListener> eventListeners = new CopyOnWriteArrayList<>();
    private final List<AdErrorEvent.AdErrorListener> errorListeners = new CopyOnWriteArrayList<>();
    private final Deque<AdEvent> pending = new ArrayDeque<>();
    private final Ad ad;
    private boolean paused;
    private boolean destroyed;

    private final Runnable dispatch = new Runnable() {
        @Override
        public void run() {
            if (paused || destroyed || pending.isEmpty()) return;
            AdEvent event = pending.poll();
            for (AdEvent.AdEventListener l : eventListeners) l.onAdEvent(event);
            if (!pending.isEmpty()) handler.post(this);
        }
    };

    AdsManager(String adTagUrl) {
        ad = new Ad(adTagUrl, "", 0);
    }

    public void init(AdsRenderingSettings settings) {
        queue(new AdEvent(AdEvent.AdEventType.LOADED, ad));
    }

    public void start() {
        queue(new AdEvent(AdEvent.AdEventType.STARTED, ad));
        queue(new AdEvent(AdEvent.AdEventType.COMPLETED, ad));
        queue(new AdEvent(AdEvent.AdEventType.ALL_ADS_COMPLETED, null));
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        handler.post(dispatch);
    }

    public void destroy() {
        destroyed = true;
        pending.clear();
        eventListeners.clear();
        errorListeners.clear();
    }

    public void addAdEventListener(AdEvent.AdEventListener listener) {
        eventListeners.add(listener);
    }

    public void removeAdEventListener(AdEvent.AdEventListener listener) {
        eventListeners.remove(listener);
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    public void removeAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.remove(listener);
    }

    private void queue(AdEvent event) {
        if (destroyed) return;
        pending.add(event);
        handler.post(dispatch);
    }
}
