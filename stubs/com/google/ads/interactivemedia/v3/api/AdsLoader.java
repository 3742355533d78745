// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3), whose served versions lack this older API:
// an ad service is not rebuilt; its loader and managers report "no ad" or play through an ad break by events.
// A request for ads answers with a manager that plays through one ad break by events; a stream request
// answers with a stream manager that reports that there is no ad stream.
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdsLoader {
    public interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent event);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AdsLoadedListener> loadedListeners = new CopyOnWriteArrayList<>();
    private final List<AdErrorEvent.AdErrorListener> errorListeners = new CopyOnWriteArrayList<>();
    private final ImaSdkSettings settings;
    private final AdDisplayContainer adContainer;
    private final StreamDisplayContainer streamContainer;

    AdsLoader(ImaSdkSettings settings, AdDisplayContainer adContainer, StreamDisplayContainer streamContainer) {
        this.settings = settings;
        this.adContainer = adContainer;
        this.streamContainer = streamContainer;
    }

    public void requestAds(final AdsRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String tag = request.getAdTagUrl();
                if (tag == null || tag.isEmpty()) {
                    notifyError(new AdError("No ad tag URL"));
                } else {
                    notifyLoaded(new AdsManagerLoadedEvent(new AdsManager(tag), null));
                }
            }
        });
    }

    public void requestStream(final StreamRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyLoaded(new AdsManagerLoadedEvent(null, new StreamManager(request)));
            }
        });
    }

    /** Tells the loader that the content has ended; the stand-in has no post-roll to play. */
    public void contentComplete() {
    }

    public void addAdsLoadedListener(AdsLoadedListener listener) {
        loadedListeners.add(listener);
    }

    public void removeAdsLoadedListener(AdsLoadedListener listener) {
        loadedListeners.remove(listener);
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    public void removeAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.remove(listener);
    }

    private void notifyLoaded(AdsManagerLoadedEvent event) {
        for (AdsLoadedListener l : loadedListeners) l.onAdsManagerLoaded(event);
    }

    private void notifyError(AdError error) {
        AdErrorEvent event = new AdErrorEvent(error);
        for (AdErrorEvent.AdErrorListener l : errorListeners) l.onAdError(event);
    }
}
