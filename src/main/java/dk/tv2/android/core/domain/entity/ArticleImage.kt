/*
 * Parcelable value holding an article image reference with its caption and credit.
 */
package dk.tv2.android.core.domain.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ArticleImage(
    val image: String,
    val caption: String,
    val credit: String
) : Parcelable {
    companion object {
        /**
         * One shared instance, all fields blank, returned by every empty() call.
         */
        private val EMPTY = ArticleImage("", "", "")
        fun empty() = EMPTY
    }
}
