package dk.tv2.android.core.sharedsport.domain.entity

import kotlinx.serialization.Serializable

/**
 * A resolved page: its sport view items in display order.
 */
@Serializable
data class ViewItemPage(
    val viewItems: List<SportViewItem> = emptyList(),
)
