// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3), whose served versions lack this older API:
// an ad service is not rebuilt; its loader and managers report "no ad" or play through an ad break by events.
// No ad-inserting stream server stands behind it: init reports, as an ad error, that the asset has no
// ad stream, so the caller goes on with the content.
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StreamManager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AdErrorEvent.AdErrorListener> errorListeners = new CopyOnWriteArrayList<>();
    private final StreamRequest request;
    private boolean destroyed;

    StreamManager(StreamRequest request) {
        this.request = request;
    }

    public void init(AdsRenderingSettings settings) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;
                AdErrorEvent event = new AdErrorEvent(new AdError("No ad stream for asset " + request.getAssetKey()));
                for (AdErrorEvent.AdErrorListener l : errorListeners) l.onAdError(event);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        errorListeners.clear();
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    public void removeAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.remove(listener);
    }
}
