package dk.tv2.android.core.editorial.domain.data.network.response.viewitem

import com.google.gson.annotations.SerializedName
import dk.tv2.android.core.common.network.ViewItem
import dk.tv2.android.core.player.entity.CoreVideo

/**
 * A news teaser as the core backend sends it. referenceId is the id of the article it opens;
 * contentType is read from the backend's "contentType" text.
 */
data class GenericNewsTeaser(
    val referenceId: String = "",
    val title: String? = null,
    val parentDeck: String? = null,
    val externalURL: String? = null,
    @SerializedName("contentType") val contentTypeValue: String? = null,
    val video: CoreVideo? = null,
    val teaserType: String? = null,
    val imageUrl: String? = null,
) : ViewItem {
    val contentType: ContentType get() = ContentType.fromValue(contentTypeValue)
}
