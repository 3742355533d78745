/*
 * Editorial list payload deserialized with Gson: view items, fallback items, metadata and an
 * optional ppid.
 */
package dk.tv2.android.core.editorial.domain.data.network.response.viewitem

import com.google.gson.annotations.SerializedName
import dk.tv2.android.core.common.network.ViewItem
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

data class EditorialList(
    @SerializedName(value = "items", alternate = ["views"]) val items: PersistentList<ViewItem>? =
        persistentListOf(),
    val fallbackItems: PersistentList<ViewItem>?,
    val dataContext: EditorialMetaContent?,
    val ppid: String? = null,
)
