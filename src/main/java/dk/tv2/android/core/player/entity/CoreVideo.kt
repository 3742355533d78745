package dk.tv2.android.core.player.entity

import com.google.gson.annotations.SerializedName

/** A video the core backend refers to: its id, title, picture and stream address. */
data class CoreVideo(
    @SerializedName(value = "videoId", alternate = ["id"]) val videoId: String = "",
    val title: String? = null,
    val imageUrl: String? = null,
    val url: String? = null,
)
