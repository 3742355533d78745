/*
 * Implements the program's Player interface by delegating to a castlabs PlayerController, with no
 * subtitle support. Controller events reach this program's listeners through the promoter (state,
 * format and track selection), the metadata promoter and the timeline promoter. open attaches all
 * of them before opening the mapped stream, and close detaches them before destroying the
 * controller. stop only releases the controller, so the listeners stay attached. Listener
 * registration calls are passed straight through to the matching promoter.
 */
package dk.tv2.player.core.player.presto.background

import com.castlabs.android.player.PlayerController

import dk.tv2.player.core.player.Player
import dk.tv2.player.core.player.presto.MetaDataPromoter
import dk.tv2.player.core.player.presto.PrestoDurationResolver
import dk.tv2.player.core.player.presto.PrestoPositionResolver
import dk.tv2.player.core.player.presto.TimeLinePromoter
import dk.tv2.player.core.player.presto.VideoMapper
import dk.tv2.player.core.stream.video.VideoStream

import java.util.concurrent.TimeUnit

class BackgroundPrestoPlayer(
    private val controller: PlayerController,
    private val promoter: BackgroundPlayerStatePromoter = BackgroundPlayerStatePromoter(),
    private val mapper: VideoMapper = VideoMapper(),
    private val metaDataPromoter: MetaDataPromoter = MetaDataPromoter(),
    private val timeLinePromoter: TimeLinePromoter = TimeLinePromoter()
) : Player {
    override fun open(video: VideoStream) {
        // Releasing first drops any stream already loaded before the new one is opened on the same
        // controller.
        controller.release()
        controller.addPlayerListener(promoter)
        controller.addFormatChangeListener(promoter)
        controller.addTrackSelectionListener(promoter)
        controller.addMetadataListener(metaDataPromoter)
        controller.addTimelineListener(timeLinePromoter)
        // Listeners are attached before open so that state and metadata events from the new stream
        // are not missed; playback then starts at once through resume.
        controller.open(mapper.mapToPresto(video))
        resume()
    }

    override fun resume() = controller.play()

    override fun pause() = controller.pause()

    override fun stop() = controller.release()

    override fun close() {
        controller.removePlayerListener(promoter)
        controller.removeFormatChangeListener(promoter)
        controller.removeTrackSelectionListener(promoter)
        controller.removeMetadataListener(metaDataPromoter)
        controller.removeTimelineListener(timeLinePromoter)
        controller.destroy()
    }

    /**
     * Position and duration are computed by the shared resolvers from the controller, converted
     * into the caller's unit.
     */
    override fun getPosition(unit: TimeUnit): Long = PrestoPositionResolver.getPosition(controller, unit)

    override fun getDuration(unit: TimeUnit): Long = PrestoDurationResolver.getDuration(controller, unit)

    override fun seekTo(position: Long, unit: TimeUnit) {
        // The controller position is set in microseconds, so a seek to 90 seconds becomes
        // 90_000_000.
        controller.position = TimeUnit.MICROSECONDS.convert(position, unit)
    }

    override fun enableSubtitles() {
        // No-op
    }

    override fun disableSubtitles() {
        // No-op
    }

    override fun addListener(listener: Player.Listener) = promoter.addListener(listener)

    override fun removeListener(listener: Player.Listener) = promoter.removeListener(listener)

    /**
     * Error listeners go to the promoter's ErrorListener overload, which keeps them in its own
     * list, apart from the playback listeners.
     */
    override fun addErrorListener(listener: Player.ErrorListener) = promoter.addListener(listener)

    override fun removeErrorListener(listener: Player.ErrorListener) = promoter.removeListener(listener)

    override fun addMetaDataListener(listener: Player.MetaDataListener) = metaDataPromoter.addListener(listener)

    override fun removeMetaDataListener(listener: Player.MetaDataListener) = metaDataPromoter.removeListener(listener)

    override fun addTimeLineListener(listener: Player.TimeLineListener) = timeLinePromoter.addListener(listener)

    override fun removeTimeLineListener(listener: Player.TimeLineListener) = timeLinePromoter.removeListener(listener)
}
