package dk.tv2.android.core.player.entity

/** A video the core backend refers to: its id, title, picture and stream address. */
data class CoreVideo(
    val id: String = "",
    val title: String? = null,
    val imageUrl: String? = null,
    val url: String? = null,
)
