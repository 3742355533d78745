// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3), whose served versions lack this older API:
// an ad service is not rebuilt; its loader and managers report "no ad" or play through an ad break by events.
package com.google.ads.interactivemedia.v3.api.player;

public interface VideoAdPlayer {
    interface VideoAdPlayerCallback {
        void onPlay();

        void onResume();

        void onEnded();

        void onError();
    }

    VideoProgressUpdate getAdProgress();

    void loadAd(String url);

    void playAd();

    void pauseAd();

    void resumeAd();

    void stopAd();

    int getVolume();

    void addCallback(VideoAdPlayerCallback callback);

    void removeCallback(VideoAdPlayerCallback callback);
}
