/*
 * Parses the first markdown-style link in a text into its title, its target and any URN found in
 * that target.
 */
package dk.tv2.sport.util.navigation

data class LinkData(
    val title : String,
    val deeplink : String,
    val urn : String,
)

// Matches markdown-style links: [title](target)
private val regex = "\\[(.*?)]\\((.*?)\\)".toRegex()
private val urnRegex = "urn:.*".toRegex()

fun extractLinkDataFromString(text: String): LinkData? {
    val matchResult = regex.find(text)
    /**
     * Text with no link gives null; a target with no "urn:" gets an empty urn.
     */
    return matchResult?.let {
        LinkData(
            title = it.groupValues[1],
            deeplink = it.groupValues[2],
            urn = urnRegex.find(it.groupValues[2])?.value ?: ""
        )
    }
}
