package dk.tv2.player.core.stream.yospace

import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.emsg.EventMessage
import com.yospace.android.hls.analytic.SessionLive
import dk.tv2.player.core.player.Player

/**
 * Hands the stream's timed metadata (event messages) to the attached Yospace session, which reads
 * its ad markers from them.
 */
class MetaDataAdapter : Player.MetaDataListener {

    private var session: SessionLive? = null

    override fun onMetadata(metaData: List<Metadata.Entry>) {
        val session = session ?: return
        metaData.filterIsInstance<EventMessage>()
            .forEach { session.onTimedMetadata(it.messageData.toString(Charsets.UTF_8)) }
    }

    fun attachSession(session: SessionLive) {
        this.session = session
    }

    fun detachSession() {
        session = null
    }
}
