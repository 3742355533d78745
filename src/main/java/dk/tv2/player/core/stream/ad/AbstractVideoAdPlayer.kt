/*
 * Gives the listed VideoAdPlayer members no-op defaults, so an implementing class overrides only
 * the calls it needs. Progress defaults to VIDEO_TIME_NOT_READY and volume to zero.
 */
package dk.tv2.player.core.stream.ad

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate

interface AbstractVideoAdPlayer : VideoAdPlayer {
    override fun getAdProgress(): VideoProgressUpdate = VideoProgressUpdate.VIDEO_TIME_NOT_READY
    override fun loadAd(url: String) {}
    override fun getVolume(): Int = 0
    override fun addCallback(callback: VideoAdPlayer.VideoAdPlayerCallback) {}
    override fun removeCallback(callback: VideoAdPlayer.VideoAdPlayerCallback) {}
    override fun playAd() {}
    override fun pauseAd() {}
    override fun resumeAd() {}
    override fun stopAd() {}
}
