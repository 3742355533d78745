/*
 * Builds an embed URL by prefixing https: and appending fixed styling parameters.
 */
package dk.tv2.sport.live.lvis

object LvisUrlFactory {

    private const val HTTPS = "https:"
    private const val KEY_LVIS_STYLING = "&loader=%23D21E1E&background=white"

    fun create(embeding: String): String {
        return HTTPS + embeding + KEY_LVIS_STYLING
    }
}
