package dk.tv2.android.core.sharedsport.domain.network.sse

import com.launchdarkly.eventsource.MessageEvent

/**
 * Receives the events of the live stream that SSEClient.initSse connected it to; event is the
 * event's name, messageEvent.data its JSON.
 */
interface SSEHandler {
    fun onSSEEventReceived(event: String, messageEvent: MessageEvent)
}
