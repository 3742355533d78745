package dk.tv2.android.core.sharedsport.domain.network.sse

import com.launchdarkly.eventsource.EventHandler
import com.launchdarkly.eventsource.EventSource
import com.launchdarkly.eventsource.MessageEvent
import java.net.URI
import okhttp3.OkHttpClient

/**
 * One live-update connection to the sport data service's event stream. initSse opens the stream at
 * host (a path on the service, e.g. "/app-cyclingevent") and hands every event to sseHandler; it
 * closes a connection opened before. disconnect closes it. Each view model gets its own client.
 */
class SSEClient(
    private val baseUrl: String,
    private val client: OkHttpClient,
) {
    private var eventSource: EventSource? = null

    @Synchronized
    fun initSse(
        host: String = DEFAULT_STREAM,
        sseHandler: SSEHandler,
        onError: (Throwable) -> Unit,
    ) {
        disconnect()
        val errorHandler = onError
        val handler = object : EventHandler {
            override fun onOpen() = Unit

            override fun onClosed() = Unit

            override fun onMessage(event: String, messageEvent: MessageEvent) {
                sseHandler.onSSEEventReceived(event, messageEvent)
            }

            override fun onComment(comment: String) = Unit

            override fun onError(t: Throwable) {
                errorHandler(t)
            }
        }
        eventSource = EventSource.Builder(handler, URI.create(baseUrl.trimEnd('/') + host))
            .client(client)
            .build()
            .also { it.start() }
    }

    @Synchronized
    fun disconnect() {
        eventSource?.close()
        eventSource = null
    }

    companion object {
        /** The stream of the live state and scores of running events (ActiveEvent). */
        const val DEFAULT_STREAM = "/app-sportevent"
    }
}
