package dk.tv2.android.core.ui.util

/**
 * Builds the address of a teaser image from the image server: the image cropped to the ratio
 * (height over width, 0.5625 for 16:9) at a fixed width.
 */
object ImboUrlFormatter {
    private const val WIDTH = 800

    fun createImboUrl(url: String?, ratio: Double): String {
        if (url.isNullOrEmpty()) return ""
        val separator = if ('?' in url) '&' else '?'
        return "$url${separator}t[]=thumbnail:width=$WIDTH,height=${(WIDTH * ratio).toInt()},fit=outbound"
    }
}
