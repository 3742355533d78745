/*
 * Parcelable value describing an article author: name, title, profile page and portrait links,
 * plus a profile flag.
 */
package dk.tv2.android.core.domain.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Author(
    val name: String,
    val isProfile: Boolean,
    val authorTitle: String,
    val profilePageUrl: String,
    val portraitUrl: String
) : Parcelable
