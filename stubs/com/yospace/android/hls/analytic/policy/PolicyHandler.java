// Stand-in for the Yospace server-side ad analytics SDK (com.yospace.*), of which only HttpConnection ships
// here: no ad-insertion service stands behind it; a live session follows the player and reports no ads.
package com.yospace.android.hls.analytic.policy;

import com.yospace.android.hls.analytic.Session;
import com.yospace.android.hls.analytic.advert.AdBreak;

import java.util.List;

public interface PolicyHandler {
    boolean canStart(long position, List<AdBreak> timeline);

    long willSeekTo(long position, List<AdBreak> timeline);

    boolean canStop(long position, List<AdBreak> timeline);

    boolean canMute(long position, List<AdBreak> timeline);

    boolean canClickThrough(String url, long playhead, List<AdBreak> timeline);

    int canSkip(long position, List<AdBreak> timeline, long duration);

    boolean canGoFullScreen(long position, List<AdBreak> timeline);

    boolean canExitFullScreen(long position, List<AdBreak> timeline);

    boolean canPause(long position, List<AdBreak> timeline);

    boolean canSeek(long position, List<AdBreak> timeline);

    boolean canRewind(long position, List<AdBreak> timeline);

    boolean canExpandCreative(long position, List<AdBreak> timeline);

    boolean canCollapseCreative(long position, List<AdBreak> timeline);

    void setPlaybackMode(Session.PlaybackMode mode);
}
