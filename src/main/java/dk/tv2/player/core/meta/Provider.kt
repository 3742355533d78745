package dk.tv2.player.core.meta

/**
 * The back end a video's metadata came from.
 */
enum class Provider {
    Ovp,
    Mpx,
    Unknown
}
