/*
 * Implements Player on top of a castlabs PlayerView, delegating each call to the view's
 * PlayerController, the shared PlayerStatePromoter, a subtitles toggle or the metadata and
 * timeline promoters. open maps a VideoStream to a PlayerConfig, releases any previous playback,
 * attaches the promoters as controller listeners and then opens the config. close detaches the
 * same listeners and destroys the controller.
 */
package dk.tv2.player.core.player.presto.foreground

import com.castlabs.android.player.PlayerConfig
import com.castlabs.android.player.PlayerController
import com.castlabs.android.player.PlayerView
import dk.tv2.player.core.player.Player
import dk.tv2.player.core.player.presto.MetaDataPromoter
import dk.tv2.player.core.player.presto.PrestoDurationResolver
import dk.tv2.player.core.player.presto.PrestoPositionResolver
import dk.tv2.player.core.player.presto.TimeLinePromoter
import dk.tv2.player.core.player.presto.VideoMapper
import dk.tv2.player.core.player.presto.subtitles.PrestoPlayerViewSubtitlesToggle
import dk.tv2.player.core.stream.video.VideoStream
import dk.tv2.player.core.subtitles.SubtitlesToggle
import java.util.concurrent.TimeUnit

class PrestoPlayer(
        private val view: PlayerView,
        private val promoter: PlayerStatePromoter = PlayerStatePromoter(view),
        private val subtitlesToggle: SubtitlesToggle = PrestoPlayerViewSubtitlesToggle(view),
        private val mapper: VideoMapper = VideoMapper(),
        private val metaDataPromoter: MetaDataPromoter = MetaDataPromoter(),
        private val timeLinePromoter: TimeLinePromoter = TimeLinePromoter()
) : Player {

    /**
     * Read from the view on every access rather than stored, so each call reaches the view's
     * current controller.
     */
    private val controller: PlayerController get() = view.playerController

    override fun open(video: VideoStream) {
        open(mapper.mapToPresto(video))
    }

    private fun open(config: PlayerConfig) {
        // Releasing first ends any previous playback before the new config is opened.
        controller.release()
        // Listeners are attached before controller.open so the first state, format and timeline
        // events of the new stream reach the promoters.
        controller.addPlayerListener(promoter)
        controller.addFormatChangeListener(promoter)
        controller.addTrackSelectionListener(promoter)
        controller.addTimelineListener(timeLinePromoter)
        controller.addMetadataListener(metaDataPromoter)
        // metaDataPromoter also receives the Player.Listener events relayed by the state promoter.
        promoter.addListener(metaDataPromoter)
        controller.open(config)
    }

    override fun resume() {
        controller.play()
    }

    override fun pause() {
        controller.pause()
    }

    /**
     * Releases playback but, unlike close, leaves all listeners attached.
     */
    override fun stop() {
        controller.release()
    }

    override fun close() {
        controller.removePlayerListener(promoter)
        controller.removeFormatChangeListener(promoter)
        controller.removeTrackSelectionListener(promoter)
        controller.removeMetadataListener(metaDataPromoter)
        controller.removeTimelineListener(timeLinePromoter)
        promoter.removeListener(metaDataPromoter)
        // destroy comes last, after every listener added in open has been removed.
        controller.destroy()
    }

    override fun getPosition(unit: TimeUnit): Long = PrestoPositionResolver.getPosition(controller, unit)

    override fun getDuration(unit: TimeUnit): Long = PrestoDurationResolver.getDuration(controller, unit)

    /**
     * The controller takes microseconds; e.g. seekTo(5, SECONDS) becomes setPosition(5_000_000).
     */
    override fun seekTo(position: Long, unit: TimeUnit) = controller.setPosition(TimeUnit.MICROSECONDS.convert(position, unit))

    /**
     * Both listener kinds go to the same promoter, whose overloads keep them in separate lists.
     */
    override fun addListener(listener: Player.Listener) = promoter.addListener(listener)
    override fun removeListener(listener: Player.Listener) = promoter.removeListener(listener)

    override fun addErrorListener(listener: Player.ErrorListener) = promoter.addListener(listener)
    override fun removeErrorListener(listener: Player.ErrorListener) = promoter.removeListener(listener)

    override fun enableSubtitles() = subtitlesToggle.enable()
    override fun disableSubtitles() = subtitlesToggle.disable()

    override fun addMetaDataListener(listener: Player.MetaDataListener) = metaDataPromoter.addListener(listener)
    override fun removeMetaDataListener(listener: Player.MetaDataListener) = metaDataPromoter.removeListener(listener)

    override fun addTimeLineListener(listener: Player.TimeLineListener) = timeLinePromoter.addListener(listener)
    override fun removeTimeLineListener(listener: Player.TimeLineListener) = timeLinePromoter.removeListener(listener)
}
