/*
 * The link kinds a LinkResource can carry; entries are lowercase.
 */
package dk.tv2.android.core.editorial.domain.data.network.response.resolve

@Suppress("EnumEntryName")
enum class LinkResourceType {
    brightcove,
}
