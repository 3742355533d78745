/*
 * Draws a list of featured tournaments in Compose, where each row passes the tapped tournament's
 * id to the caller's handler.
 */
package dk.tv2.android.core.editorial.ui.article.articleviews

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dk.tv2.android.core.sharedsport.domain.entity.FeaturedTournaments

/**
 * The featured tournaments under their title; a click hands on the tournament's id. Nothing is
 * drawn when the list is empty.
 */
@Composable
fun FeaturedTournamentsView(
    featuredTournaments: FeaturedTournaments,
    onTournamentClicked: (id: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    if (featuredTournaments.featuredTournaments.isEmpty()) return
    // The caller's modifier goes on the outer Column, with fixed padding of 12 dp horizontally and
    // 8 dp vertically. Each row starts from a fresh Modifier, so the caller's settings are not
    // repeated on every row.
    Column(modifier.padding(horizontal = 12.dp, vertical = 8.dp)) {
        Text(featuredTournaments.title, style = MaterialTheme.typography.titleMedium)
        featuredTournaments.featuredTournaments.forEach { tournament ->
            Text(
                tournament.name,
                modifier = Modifier.fillMaxWidth().clickable { onTournamentClicked(tournament.id) }.padding(vertical = 10.dp),
            )
        }
    }
}
