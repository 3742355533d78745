/*
 * A section heading in the theme's titleSmall style and onSurface colour; the caller's modifier
 * sets its spacing.
 */
package dk.tv2.android.core.ui.mypage.composables

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun CoreMyPageSectionTitle(
    title: String,
    modifier: Modifier = Modifier,
) {
    Text(text = title, style = MaterialTheme.typography.titleSmall, color = MaterialTheme.colorScheme.onSurface, modifier = modifier)
}
