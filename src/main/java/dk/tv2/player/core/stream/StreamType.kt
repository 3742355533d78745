/*
 * Kinds of stream the player tells apart, with Unknown as the fallback.
 */
package dk.tv2.player.core.stream

enum class StreamType {
    Unknown,
    HLS,
    Yospace
}
