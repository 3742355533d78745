/*
 * Immutable teaser record; @Parcelize generates Parcelable code from the constructor properties,
 * so a Teaser can travel in a Bundle or Intent.
 */
package dk.tv2.android.core.domain.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Teaser(
    val title: String,
    val label: String,
    val tagLine: String,
    val labelColor: String,
    val imageUrl: String,
    val states: List<String>,
    val provider: TeaserProviderType,
    val referenceType: TeaserReferenceType,
    val referenceId: String,
    val time: Long,
    val article: Article,
    val url: String,
) : Parcelable
