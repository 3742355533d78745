/*
 * Error raised when a stream controller cannot handle a given stream.
 */
package dk.tv2.player.core.stream

class IncompatibleStreamException(
    val stream: Stream,
    streamController: StreamController,
) : IllegalStateException("Stream $stream can not be handled by $streamController")
