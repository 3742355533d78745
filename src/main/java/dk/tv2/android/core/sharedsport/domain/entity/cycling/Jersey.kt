package dk.tv2.android.core.sharedsport.domain.entity.cycling

import kotlinx.serialization.Serializable

/**
 * A rider's jersey: its colour, a second colour, and its style (PLAIN, SQUARE or DOTTED).
 */
@Serializable
data class Jersey(
    val color: String? = null,
    val color2: String? = null,
    val style: String = "",
)
