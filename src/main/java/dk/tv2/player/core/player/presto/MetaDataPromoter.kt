/*
 * Relays player metadata to registered listeners. Batches that arrive between onBufferingStarted
 * and onBufferingFinished are held back and replayed in arrival order once buffering ends. The
 * metadata and buffering callbacks share the isBuffering flag.
 */
package dk.tv2.player.core.player.presto

import com.castlabs.android.player.MetadataListener
import com.google.android.exoplayer2.metadata.Metadata

import dk.tv2.player.core.player.Player
import dk.tv2.player.core.utils.extension.register

class MetaDataPromoter : MetadataListener, Player.Listener {
    private var isBuffering = false
    private val listeners = mutableListOf<Player.MetaDataListener>()
    private val pendingMetaData = mutableListOf<List<Metadata.Entry>>()

    override fun onMetadata(metadata: MutableList<Metadata.Entry>) {
        // Metadata received while buffering is held back until buffering has finished
        if (isBuffering) {
            pendingMetaData.add(metadata)
        } else {
            listeners.forEach { it.onMetadata(metadata) }
        }
    }

    override fun onBufferingStarted() {
        isBuffering = true
    }

    override fun onBufferingFinished() {
        isBuffering = false
        // isBuffering is cleared first so each replayed batch goes straight to the listeners
        // instead of being queued again; the queue is emptied only after the replay.
        pendingMetaData.forEach { onMetadata(it.toMutableList()) }
        pendingMetaData.clear()
    }

    fun addListener(listener: Player.MetaDataListener) {
        listeners.register(listener)
    }

    fun removeListener(listener: Player.MetaDataListener) {
        listeners.remove(listener)
    }
}
