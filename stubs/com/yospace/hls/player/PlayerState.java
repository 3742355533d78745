// Stand-in for the Yospace server-side ad analytics SDK (com.yospace.*), of which only HttpConnection ships
// here: no ad-insertion service stands behind it; a live session follows the player and reports no ads.
package com.yospace.hls.player;

public class PlayerState {
    private final PlaybackState playbackState;
    private final Integer playhead;
    private final boolean muted;

    public PlayerState(PlaybackState playbackState, Integer playhead, boolean muted) {
        this.playbackState = playbackState;
        this.playhead = playhead;
        this.muted = muted;
    }
}
