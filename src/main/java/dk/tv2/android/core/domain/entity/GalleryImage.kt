/*
 * Parcelable value for one gallery image with its caption, credit and fallback URL, plus a shared
 * all-blank instance.
 */
package dk.tv2.android.core.domain.entity

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class GalleryImage(val image: String, val caption: String, val credit: String, val fallbackUrl: String) :
    Parcelable {
    companion object {
        /**
         * Built once, so every empty() call returns this same instance.
         */
        private val EMPTY = GalleryImage("", "", "", "")

        fun empty(): GalleryImage = EMPTY
    }
}
