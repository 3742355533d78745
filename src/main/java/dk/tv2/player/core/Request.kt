package dk.tv2.player.core

import android.os.Parcelable

/**
 * Parcelable so it can travel inside the parcelized Video.
 */
interface Request : Parcelable {
    val id: String
    val skipAds: Boolean // Whether or not ads should be skipped
    val startPosition: Long
}
