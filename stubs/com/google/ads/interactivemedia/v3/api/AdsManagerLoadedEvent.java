// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3), whose served versions lack this older API:
// an ad service is not rebuilt; its loader and managers report "no ad" or play through an ad break by events.
package com.google.ads.interactivemedia.v3.api;

public class AdsManagerLoadedEvent {
    private final AdsManager adsManager;
    private final StreamManager streamManager;

    public AdsManagerLoadedEvent(AdsManager adsManager, StreamManager streamManager) {
        this.adsManager = adsManager;
        this.streamManager = streamManager;
    }

    public AdsManager getAdsManager() {
        return adsManager;
    }

    public StreamManager getStreamManager() {
        return streamManager;
    }
}
