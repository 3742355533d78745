package dk.tv2.android.core.designsystem

/**
 * A colour sent by the backend as hex strings, one for light and one for dark mode.
 */
data class DynamicColor(
    val light: String? = null,
    val dark: String? = null,
)
