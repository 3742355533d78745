/*
 * Extracts the asset id and API key from a DAI URL; either comes back empty when its pattern finds
 * no match.
 */
package dk.tv2.player.core.contentloader.dai

import kotlin.text.Regex

internal object DaiUrlParser {

    /**
     * The match is greedy: for "event/abc/x/y" it runs to the last slash, giving "abc/x".
     */
    private val assetIdRegex = Regex("(?<=event/)(.*)(?=/)")
    /**
     * For "?api-key=k1&x=2" this yields "k1".
     */
    private val apiKeyRegex = Regex("(?<=api-key=)([^&]*)")

    fun parseAssetId(url: String): String {
        return assetIdRegex.find(url)?.value ?: ""
    }

    fun parseApiKey(url: String): String {
        return apiKeyRegex.find(url)?.value ?: ""
    }
}
