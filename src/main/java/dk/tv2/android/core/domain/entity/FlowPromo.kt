/*
 * Immutable data holder for a promo entry in a flow; as a FlowItem subclass it can be used
 * wherever a FlowItem is expected.
 */
package dk.tv2.android.core.domain.entity

/**
 * Only backgroundImage and logoImage may be left out, defaulting to null; colours and position are
 * kept as raw strings.
 */
data class FlowPromo(
    val id:String,
    val title: String,
    val subtitle: String,
    val url: String,
    val textColor: String,
    val backgroundColor: String,
    val backgroundImage: String? = null,
    val logoImage: String? = null,
    val onlyShowIfUserHasPushTag: String,
    val onlyShowIfUserNotHasPushTag: String,
    val isOnlyShowIfAppInstalled: Boolean,
    val isOnlyShowIfAppNotInstalled: Boolean,
    val isCloseable: Boolean,
    val position: String,
    val fallBackUrl: String,
    val tintColor: String
) : FlowItem()
