// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3), whose served versions lack this older API:
// an ad service is not rebuilt; its loader and managers report "no ad" or play through an ad break by events.
package com.google.ads.interactivemedia.v3.api;

public class Ad {
    private final String adId;
    private final String title;
    private final double duration;

    public Ad(String adId, String title, double duration) {
        this.adId = adId;
        this.title = title;
        this.duration = duration;
    }

    public String getAdId() {
        return adId;
    }

    public String getTitle() {
        return title;
    }

    /** Length in seconds. */
    public double getDuration() {
        return duration;
    }
}
