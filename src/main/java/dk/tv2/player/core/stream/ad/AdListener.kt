/*
 * Ad lifecycle events, each with an empty default, so a listener overrides only the events it
 * handles.
 */
package dk.tv2.player.core.stream.ad

interface AdListener {
    fun onAdBreakStarted() {}
    fun onAdBreakFinished() {}
    fun onAdStarted(adInfo: AdInfo) {}
    fun onAdFinished() {}
    fun onAdSkipped() {}
    fun onAdError(error: Throwable) {}
    fun onAdPositionChanged(positionMs: Long) {}
}
