/*
 * Callbacks for high-level video and ad states; every method has an empty default body, so an
 * implementer overrides only what it needs.
 */
package dk.tv2.player.core.promoter

import dk.tv2.player.core.meta.Meta

interface PlayerListener {
	fun onVideoBuffering() {}
	fun onVideoPlaying() {}
	fun onVideoCompleted() {}
	fun onVideoPaused() {}
	fun onAdBuffering() {}
	fun onAdPlaying() {}
	fun onAdCompleted() {}
	fun onVideoPositionChanged(progressMs: Long) {}
	fun onVideoDurationChanged(durationMs: Long) {}
	fun onContentChanged(info: Meta) {}
	fun onPlaybackError(error: PlayerErrorException) {}
	fun onPlayerIdle() {}
}
