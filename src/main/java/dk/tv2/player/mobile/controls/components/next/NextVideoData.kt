/*
 * Carries the next video's title, image URL, progress and max values, and its play and cancel
 * callbacks.
 */
package dk.tv2.player.mobile.controls.components.next

data class NextVideoData(
    val title: String,
    val imageUrl: String,
    val progress: Long,
    val max: Long,
    val playAction: () -> Unit,
    val cancelAction: () -> Unit,
)
