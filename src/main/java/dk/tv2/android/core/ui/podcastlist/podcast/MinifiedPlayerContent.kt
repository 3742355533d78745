/*
 * Draws a one-row bar for a playing podcast episode and reports taps through three callbacks,
 * keeping no state; what each tap does is up to the caller. The titles take the width left after
 * the two buttons.
 */
package dk.tv2.android.core.ui.podcastlist.podcast

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dk.tv2.android.core.editorial.domain.entity.podcast.PodcastEpisode

/**
 * The small player bar of a playing episode: a tap on the titles opens the episode, the buttons
 * play or pause and close the player.
 */
@Composable
fun MinifiedPlayerContent(
    episode: PodcastEpisode,
    onClick: () -> Unit,
    onPlayPauseClick: () -> Unit,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        // Only the titles column carries onClick, so tapping a button fires just that button's
        // callback.
        Column(Modifier.weight(1f).clickable(onClick = onClick)) {
            // The podcast title sits above the episode title in smaller type.
            Text(episode.podcastTitle, style = MaterialTheme.typography.labelSmall)
            Text(episode.title, style = MaterialTheme.typography.bodyMedium)
        }
        TextButton(onClick = onPlayPauseClick) { Text("Afspil/pause") }
        TextButton(onClick = onCloseClick) { Text("Luk") }
    }
}
