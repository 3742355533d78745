/*
 * Callbacks that a session sends to its observers. Each method has an empty default, so
 * implementers override only the events they need.
 */
package dk.tv2.player.core.session

import dk.tv2.player.core.meta.Meta
import dk.tv2.player.core.stream.Stream

interface SessionListener {

    fun onSessionStarted(info: Meta) {}

    fun onSessionFinished() {}

    fun onContentChanged(info: Meta) {}

    fun onAdLoaded(ad: Stream) {}

    fun onVideoLoaded(video: Stream) {}
}
