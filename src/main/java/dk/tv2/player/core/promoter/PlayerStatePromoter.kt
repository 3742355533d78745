/*
 * Translates low-level player, ad, session, error and controls callbacks into PlayerListener
 * events and fans them out to three separate listener lists. Several distinct sources collapse
 * into one outcome: session start, buffering start, video load and ad load all report video
 * buffering. Position and duration updates pass straight through, subtitle availability is
 * combined with the stored enabled flag, and close-screen requests go to their own listeners.
 * Fatal errors are first turned into a PlayerErrorException whose message comes from
 * errorMessageProvider. Every dispatch happens synchronously on the thread that delivered the
 * source callback.
 */
package dk.tv2.player.core.promoter

import android.content.Context

import dk.tv2.player.core.controls.PlayerControls
import dk.tv2.player.core.error.listener.PlayerErrorListener
import dk.tv2.player.core.error.message.GeneralErrorMessageProvider
import dk.tv2.player.core.error.message.MainErrorMessageProvider
import dk.tv2.player.core.meta.Meta
import dk.tv2.player.core.player.Player
import dk.tv2.player.core.plugin.PluginComponents
import dk.tv2.player.core.session.SessionListener
import dk.tv2.player.core.stream.Stream
import dk.tv2.player.core.stream.ad.AdInfo
import dk.tv2.player.core.stream.ad.AdListener
import dk.tv2.player.core.subtitles.SubtitlesState
import dk.tv2.player.core.utils.extension.register

/**
 * Acts as an high-level abstraction over the low-level [Player.Listener] and [PlayerControls.Listener],
 * unify whose events to a coherent set of video/ad states:
 *
 * [onVideoBuffering]: Video is buffering.
 *
 * [onVideoPlaying]: Video is playing.
 *
 * [onVideoPaused]: Video is paused.
 *
 * [onVideoCompleted]: Video playback ended.
 *
 * [onAdBuffering]: Ad is buffering.
 *
 * [onAdPlaying]: Ad is playing.
 *
 * [onAdCompleted]: Ad playback ended.
 *
 * Fatal playback errors are delivered through [PlayerListener.onPlaybackError].
 */
class PlayerStatePromoter(
	private val errorMessageProvider: MainErrorMessageProvider,
	private val subtitlesState: SubtitlesState
) : Player.Listener, AdListener, PlayerErrorListener, SessionListener, PlayerControls.Listener {

	/**
	 * Builds the error message provider from PluginComponents.getMessagesProvider() together with
	 * general messages that need the context.
	 */
	constructor(
		context: Context,
		subtitlesState: SubtitlesState = SubtitlesState.instance
	) : this(
		MainErrorMessageProvider(
			providers = PluginComponents.getMessagesProvider(),
			defaultProvider = GeneralErrorMessageProvider(context = context)
		),
		subtitlesState
	)

	/**
	 * Receives state, position, duration, content and error events; apart from notifyError, every
	 * method that fans out to this list iterates it directly.
	 */
	private val listeners = mutableListOf<PlayerListener>()
	/**
	 * Receives only subtitle availability and enabled or disabled events.
	 */
	private val subtitlesListeners = mutableListOf<SubtitlesListener>()
	private val closeListeners = mutableListOf<CloseScreenRequestListener>()

	override fun onSessionFinished() {
		notifyPlayerIdle()
	}

	override fun onSessionStarted(info: Meta) {
		notifyBuffering()
	}

	override fun onContentChanged(info: Meta) {
		notifyContentChanged(info)
	}

	override fun onBufferingStarted() {
		notifyBuffering()
	}

	override fun onVideoLoaded(video: Stream) {
		notifyBuffering()
	}

	/**
	 * A loaded ad is reported as video buffering, not ad buffering; ad buffering comes only from
	 * ad-break start and single-ad finish.
	 */
	override fun onAdLoaded(ad: Stream) {
		notifyBuffering()
	}

	/**
	 * After one ad ends, the reported state stays ad buffering until the next ad starts or the
	 * whole break finishes.
	 */
	override fun onAdFinished() {
		notifyAdBuffering()
	}

	override fun onAdBreakStarted() {
		notifyAdBuffering()
	}

	override fun onAdStarted(adInfo: AdInfo) {
		notifyAdPlaying()
	}

	override fun onPlaying() {
		notifyVideoPlaying()
	}

	override fun onPausing() {
		notifyVideoPaused()
	}

	override fun onFinished() {
		notifyVideoCompleted()
	}

	/**
	 * Only the end of the whole break is reported as ad completed, not the end of each single ad.
	 */
	override fun onAdBreakFinished() {
		notifyAdCompleted()
	}

	override fun onFatalPlaybackError(error: Throwable) {
		notifyError(error)
	}

	override fun onCloseScreenRequested() {
		closeListeners.forEach { it.onCloseScreenRequested() }
	}

	/**
	 * Availability is announced first, then exactly one of enabled or disabled, chosen by reading
	 * subtitlesState at the moment of the call.
	 */
	override fun onSubtitlesAvailable() {
		subtitlesListeners.forEach { it.onSubtitlesAvailable() }
		if (subtitlesState.isEnabled()) {
			subtitlesListeners.forEach { it.onSubtilesEnabled() }
		}else{
			subtitlesListeners.forEach { it.onSubtitlesDisabled() }
		}
	}

	override fun onSubtitlesNotAvailable() {
		subtitlesListeners.forEach { it.onSubtitlesNotAvailable() }
	}

	override fun onPlaybackPositionChanged(positionMs: Long) {
		listeners.forEach { it.onVideoPositionChanged(positionMs) }
	}

	override fun onPlaybackDurationChanged(durationMs: Long) {
		listeners.forEach { it.onVideoDurationChanged(durationMs) }
	}

	fun addListener(listener: PlayerListener) {
		listeners.register(listener)
	}

	fun removeListener(listener: PlayerListener) {
		listeners.remove(listener)
	}

	fun addSubtitlesListener(listener: SubtitlesListener){
		subtitlesListeners.register(listener)
	}

	fun removeSubtitlesListener(listener: SubtitlesListener){
		subtitlesListeners.remove(listener)
	}

	/**
	 * Overload of addListener: the argument's declared type decides whether the listener joins the
	 * state list or the close-screen list.
	 */
	fun addListener(listener: CloseScreenRequestListener) {
		closeListeners.register(listener)
	}

	fun removeListener(listener: CloseScreenRequestListener) {
		closeListeners.remove(listener)
	}

	private fun notifyBuffering() {
		listeners.forEach { it.onVideoBuffering() }
	}

	private fun notifyVideoPlaying() {
		listeners.forEach { it.onVideoPlaying() }
	}

	private fun notifyVideoPaused() {
		listeners.forEach { it.onVideoPaused() }
	}

	private fun notifyVideoCompleted() {
		listeners.forEach { it.onVideoCompleted() }
	}

	private fun notifyAdPlaying() {
		listeners.forEach { it.onAdPlaying() }
	}

	private fun notifyAdCompleted() {
		listeners.forEach { it.onAdCompleted() }
	}

	private fun notifyContentChanged(info: Meta) {
		listeners.forEach { it.onContentChanged(info) }
	}

	private fun notifyPlayerIdle() {
		listeners.forEach { it.onPlayerIdle() }
	}

	/**
	 * The message is resolved once, and the same exception instance goes to every listener. The
	 * list is copied first, so a listener may remove itself inside onPlaybackError; the other
	 * methods iterate the live list, so listeners must not add or remove during those callbacks.
	 */
	private fun notifyError(error: Throwable) {
		val errorMessage = errorMessageProvider.getErrorMessage(error)
		val playerError = PlayerErrorException(errorMessage, error)
		val listeners = listeners.toList()
		listeners.forEach { it.onPlaybackError(playerError) }
	}

	private fun notifyAdBuffering() {
		listeners.forEach { it.onAdBuffering() }
	}

	/**
	 * Non-fatal errors are accepted here but forwarded to no listener.
	 */
	override fun onNonFatalPlaybackError(error: Throwable) {
	}
}
