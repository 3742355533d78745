/*
 * Font size steps; the enum holds one entry, XXSMALL.
 */
package dk.tv2.android.core.editorial.domain.data.network.response.viewitem

enum class FontSize {
    XXSMALL,
}
