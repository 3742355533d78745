/*
 * Converts tracking metadata from two source models, Tracking and PlaybackMeta, into the player's
 * Adobe, Conviva and Gallup tracking types, with one extension function per source type.
 */
package dk.tv2.player.ovp.contentinfo

import dk.tv2.ovp.core.model.graphql.entity.Tracking
import dk.tv2.ovp.core.model.graphql.playback.PlaybackMeta
import dk.tv2.player.core.meta.tracking.AdobeTracking
import dk.tv2.player.core.meta.tracking.ConvivaTracking
import dk.tv2.player.core.meta.tracking.GallupTracking

/**
 * Nullable Adobe fields become empty strings, while id and title pass through as they are.
 */
fun Tracking.Adobe.toTracking(): AdobeTracking = AdobeTracking(id, title, seriesTitle ?: "", type ?: "", labels ?: "", category ?: "")
fun PlaybackMeta.Adobe.toTracking(): AdobeTracking = AdobeTracking(id, title, seriesTitle ?: "", type ?: "", labels ?: "", category ?: "")
fun Tracking.Conviva.toTracking(): ConvivaTracking = ConvivaTracking(trackingString)
fun PlaybackMeta.Conviva.toTracking(): ConvivaTracking = ConvivaTracking(trackingString)
fun Tracking.Gallup.toTracking(): GallupTracking = GallupTracking(trackingString)
fun PlaybackMeta.Gallup.toTracking(): GallupTracking = GallupTracking(trackingString)
