// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3), whose served versions lack this older API:
// an ad service is not rebuilt; its loader and managers report "no ad" or play through an ad break by events.
package com.google.ads.interactivemedia.v3.api;

public class AdEvent {
    public interface AdEventListener {
        void onAdEvent(AdEvent event);
    }

    public enum AdEventType { LOADED, STARTED, COMPLETED, SKIPPED, ALL_ADS_COMPLETED }

    private final AdEventType type;
    private final Ad ad;

    public AdEvent(AdEventType type, Ad ad) {
        this.type = type;
        this.ad = ad;
    }

    public AdEventType getType() {
        return type;
    }

    public Ad getAd() {
        return ad;
    }
}
