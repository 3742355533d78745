/*
 * Starts a live Yospace session factory and turns its session state events into two callbacks.
 * INITIALISED hands the session to onSuccess. NO_ANALYTICS and NOT_INITIALISED each give onError
 * an IllegalStateException carrying the session's result code. An event without a payload, or with
 * any other state, is ignored.
 */
package dk.tv2.player.core.stream.yospace

import com.yospace.android.hls.analytic.Session
import com.yospace.android.hls.analytic.SessionFactory
import com.yospace.android.hls.analytic.SessionLive
import com.yospace.util.event.Event
import com.yospace.util.event.EventListener

object YospaceSessionFactory {

    fun create(
        properties: Session.SessionProperties,
        onSuccess: (session: SessionLive) -> Unit,
        onError: (error: Throwable) -> Unit
    ): SessionFactory =
        SessionFactory.createForLiveWithThread(
            EventListener { event: Event<Session> ->
                when (event.payload?.state ?: return@EventListener) {
                    Session.State.INITIALISED -> onSuccess(event.payload as SessionLive)
                    // The payload is non-null here, because the when returned early on a null
                    // payload or state.
                    Session.State.NO_ANALYTICS -> onError(event.payload!!.getError())
                    Session.State.NOT_INITIALISED -> onError(event.payload!!.getError())
                    else -> Unit
                }
            },
            properties
        )

    private fun Session.getError(): Throwable =
        IllegalStateException("Yospace initialisation error: $resultCode")
}
