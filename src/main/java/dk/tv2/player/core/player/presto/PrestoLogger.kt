/*
 * Writes player state changes and the payloads of event-message metadata to the debug log under a
 * single tag. Other kinds of metadata entries are skipped.
 */
package dk.tv2.player.core.player.presto

import android.util.Log

import com.castlabs.android.player.AbstractPlayerListener
import com.castlabs.android.player.MetadataListener
import com.castlabs.android.player.PlayerController
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.emsg.EventMessage

internal object PrestoLogger : AbstractPlayerListener(), MetadataListener {

    override fun onStateChanged(state: PlayerController.State) {
        Log.d("Yo", "State: ${state.name}")
    }

    override fun onMetadata(metadata: MutableList<Metadata.Entry>) {
        metadata.forEach {
            if (it is EventMessage) {
                // The payload bytes are decoded as UTF-8 text, so binary payloads will show up
                // garbled in the log.
                Log.d("Yo", "MetaData: ${it.messageData.toString(Charsets.UTF_8)}")
            }
        }
    }
}
