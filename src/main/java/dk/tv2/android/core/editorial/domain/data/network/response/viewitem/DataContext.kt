/*
 * Optional context for an editorial list: name, background colour, reel context and a
 * string-to-string vocabulary.
 */
package dk.tv2.android.core.editorial.domain.data.network.response.viewitem

import dk.tv2.android.core.designsystem.DynamicColor
import kotlinx.collections.immutable.PersistentMap

data class DataContext(
    val listName: String?,
    val backgroundColor: DynamicColor?,
    val reelContext: String?,
    val vocabulary: PersistentMap<String, String>? = null,
) {
    companion object {
        /**
         * One shared value with every field null.
         */
        val EMPTY = DataContext(null, null, null, null)
    }
}
