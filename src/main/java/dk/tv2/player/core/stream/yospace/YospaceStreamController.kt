/*
 * Plays Yospace live streams through a Player and passes the Yospace session's ad events on to ad
 * listeners. open first tears down any earlier session. It then asks YospaceInitialiser for a
 * session factory and plays the factory's player URL. When the session arrives, saveSession
 * attaches it to the metadata and player-events adapters and registers this class as its analytic
 * listener. close removes every listener from the player, closes the player and shuts the session
 * down. Player and error listeners given to this class are kept in lists, added to the player by
 * startPlayback and removed by close.
 */
package dk.tv2.player.core.stream.yospace

import com.yospace.android.hls.analytic.Session
import com.yospace.android.hls.analytic.SessionFactory
import com.yospace.android.hls.analytic.SessionLive
import com.yospace.android.hls.analytic.advert.AdBreak
import com.yospace.android.hls.analytic.advert.Advert
import com.yospace.android.hls.analytic.policy.PolicyHandler
import dk.tv2.player.core.player.Player
import dk.tv2.player.core.stream.IncompatibleStreamException
import dk.tv2.player.core.stream.Stream
import dk.tv2.player.core.stream.StreamController
import dk.tv2.player.core.stream.StreamListenersHolder
import dk.tv2.player.core.stream.StreamType
import dk.tv2.player.core.stream.ad.AdInfo
import dk.tv2.player.core.stream.ad.AdListener
import dk.tv2.player.core.stream.ad.AdListenersHolder
import dk.tv2.player.core.stream.ad.AdStreamController
import dk.tv2.player.core.stream.video.VideoController
import dk.tv2.player.core.stream.video.VideoStream
import dk.tv2.player.core.utils.extension.register

class YospaceStreamController(
    private val player: Player,
    private val streamListenersHolder: StreamListenersHolder = StreamListenersHolder(),
    private val adListenersHolder: AdListenersHolder = AdListenersHolder(),
    private val initializer: YospaceInitialiser = YospaceInitialiser(),
    private val metaDataAdapter: MetaDataAdapter = MetaDataAdapter(),
    private val playerEventsAdapter: PlayerEventsAdapter = PlayerEventsAdapter(),
    private val policy: PolicyHandler = LivePolicy
) : VideoController, YospaceAnalyticEventListener, AdStreamController {

    /**
     * Set by open and cleared by clearSession; its playerUrl, when present, replaces the stream's
     * URL.
     */
    private var factory: SessionFactory? = null
    /**
     * Null until saveSession receives a session, so full-screen and volume calls before then do
     * nothing.
     */
    private var session: Session? = null

    /**
     * Kept here so that each startPlayback can add them to the player and close can remove them
     * again.
     */
    private val playerListeners = mutableListOf<Player.Listener>()
    private val errorListeners = mutableListOf<Player.ErrorListener>()

    override fun open(stream: Stream) {
        // Shuts down any earlier session and factory first, so a second open doesn't leave the old
        // session attached to the adapters.
        clearSession()

        if (stream is VideoStream && stream.type == StreamType.Yospace) {
            factory = initializer.init(
                stream.url,
                ::saveSession,
                ::notifyError
            )
            // Falls back to the stream's own URL when the factory gives no player URL. This code
            // starts playback without waiting for saveSession.
            startPlayback(stream.copy(url = factory?.playerUrl ?: stream.url))
        } else {
            // A stream that isn't a Yospace video is reported to the stream listeners as a player
            // error, and nothing is played.
            streamListenersHolder.onPlayerError(IncompatibleStreamException(stream, this))
        }
    }

    override fun close() {
        player.removeListener(streamListenersHolder)
        player.removeErrorListener(streamListenersHolder)
        player.removeMetaDataListener(metaDataAdapter)
        player.removeListener(playerEventsAdapter)
        player.removeTimeLineListener(playerEventsAdapter)
        playerListeners.forEach { player.removeListener(it) }
        errorListeners.forEach { player.removeErrorListener(it) }
        player.close()
        clearSession()
    }

    override fun canHandle(stream: Stream): Boolean {
        return stream is VideoStream && stream.type == StreamType.Yospace
    }

    override fun addStreamListener(listener: StreamController.Listener) {
        streamListenersHolder.addListener(listener)
    }

    override fun removeStreamListener(listener: StreamController.Listener) {
        streamListenersHolder.removeListener(listener)
    }

    override fun addListener(listener: Player.Listener) {
        playerListeners.register(listener)
    }

    /**
     * Also removed from the player at once, since startPlayback may already have added it.
     */
    override fun removeListener(listener: Player.Listener) {
        player.removeListener(listener)
        playerListeners.remove(listener)
    }

    override fun addErrorListener(listener: Player.ErrorListener) {
        errorListeners.register(listener)
    }

    override fun removeErrorListener(listener: Player.ErrorListener) {
        player.removeErrorListener(listener)
        errorListeners.remove(listener)
    }

    override fun addAdListener(listener: AdListener) {
        adListenersHolder.addListener(listener)
    }

    override fun removeAdListener(listener: AdListener) {
        adListenersHolder.removeListener(listener)
    }

    override fun onFullScreenStarted() {
        session?.onFullScreenModeChange(true)
    }

    override fun onFullScreenStopped() {
        session?.onFullScreenModeChange(false)
    }

    /**
     * Any volume at or below 0 counts as muted: 0 gives true, 5 gives false.
     */
    override fun onVolumeChanged(currentVolume: Int) {
        session?.onVolumeChange(currentVolume <= 0)
    }

    private fun saveSession(session: SessionLive) {
        // Any session already held is shut down before the new one replaces it, so only one
        // session is attached.
        this.session?.shutdown()
        this.session = session

        session.let {
            it.addAnalyticListener(this)
            it.setPlayerPolicy(policy)
            metaDataAdapter.attachSession(it)
            playerEventsAdapter.attachSession(it)
        }
    }

    /**
     * Every listener is attached before the player opens, so the new stream's first events reach
     * them. The stream listeners hear of the start before the player opens.
     */
    private fun startPlayback(stream: VideoStream) {
        player.addTimeLineListener(playerEventsAdapter)
        player.addListener(streamListenersHolder)
        player.addListener(playerEventsAdapter)
        playerListeners.forEach { player.addListener(it) }
        player.addErrorListener(streamListenersHolder)
        errorListeners.forEach { player.addErrorListener(it) }
        player.addMetaDataListener(metaDataAdapter)
        streamListenersHolder.onVideoStreamStarted(stream)
        player.open(stream)
    }

    private fun notifyError(error: Throwable) {
        streamListenersHolder.onStreamError(error)
    }

    /**
     * With no session or factory held, the ?. calls skip them. The adapters are detached before
     * the shutdown, so metadata no longer reaches the old session.
     */
    private fun clearSession() {
        metaDataAdapter.detachSession()
        playerEventsAdapter.detachSession()
        session?.removeAnalyticListener(this)
        session?.shutdown()
        factory?.shutdown()
        session = null
        factory = null
    }

    /**
     * The adBreak argument, possibly null, is not passed on; the listeners only learn that a break
     * started.
     */
    override fun onAdvertBreakStart(adBreak: AdBreak?) {
        adListenersHolder.onAdBreakStarted()
    }

    override fun onAdvertBreakEnd(adBreak: AdBreak?) {
        adListenersHolder.onAdBreakFinished()
    }

    /**
     * Hands on the advert's id, title and duration as AdInfo; advert end keeps the empty default,
     * so no end is reported for a single advert.
     */
    override fun onAdvertStart(advert: Advert) {
        val id = advert.id
        val title = advert.adTitle
        val duration = advert.duration
        adListenersHolder.onAdStarted(AdInfo(id, title, duration))
    }
}
