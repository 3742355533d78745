/*
 * Draws one My Page row: a title filling the free width, then trailing content that defaults to a
 * chevron glyph, followed by a divider.
 */
package dk.tv2.android.core.ui.mypage.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * One My Page row: its title, and whatever trailing content is given (a switch, a chevron).
 */
@Composable
fun CoreMyPageRow(
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    trailing: @Composable () -> Unit = { Text("›", style = MaterialTheme.typography.titleLarge) },
) {
    // clickable comes before padding, so the padded area is part of the touch target.
    Row(
        modifier = modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title all the width the trailing content leaves, which keeps the
        // trailing content at the end.
        Text(title, style = MaterialTheme.typography.bodyLarge, color = MaterialTheme.colorScheme.onSurface, modifier = Modifier.weight(1f))
        trailing()
    }
    // The divider sits outside the clickable row, so tapping it does nothing.
    HorizontalDivider()
}
