/*
 * Stream kinds, on-demand or live, form one field of each renderer's requirements.
 */
package dk.tv2.player.mobile.controls.renderer

enum class StreamType {
    Vod,
    Live
}
