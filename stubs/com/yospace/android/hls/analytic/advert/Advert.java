// Stand-in for the Yospace server-side ad analytics SDK (com.yospace.*), of which only HttpConnection ships
// here: no ad-insertion service stands behind it; a live session follows the player and reports no ads.
package com.yospace.android.hls.analytic.advert;

public class Advert {
    private final String id;
    private final String adTitle;
    private final long duration;

    public Advert(String id, String adTitle, long duration) {
        this.id = id;
        this.adTitle = adTitle;
        this.duration = duration;
    }

    public String getId() {
        return id;
    }

    public String getAdTitle() {
        return adTitle;
    }

    /** Length in milliseconds. */
    public long getDuration() {
        return duration;
    }
}
