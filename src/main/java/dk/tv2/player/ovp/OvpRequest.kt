/*
 * Parcelable OVP request by id; playback starts at 0 and ads play unless skipAds is set.
 */
package dk.tv2.player.ovp

import android.os.Parcelable

import dk.tv2.player.core.Request

import kotlinx.android.parcel.Parcelize

@Parcelize
data class OvpRequest(override val id: String, override val startPosition: Long = 0, override var skipAds: Boolean = false) :
        Request, Parcelable
