/*
 * Draws a settings-style row with a title, an optional second line of description and a themed
 * switch, and reports each toggle through a callback. ListingSelectorRow puts the text column on
 * the left and the switch on the right, using TitleView and DescriptionView for the two text
 * styles. The previews show the row with and without a description. The row keeps no state of its
 * own, so the switch only moves when the caller passes a new isEnabled after onClick.
 */
package dk.tv2.sport.broadcastschedule

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import dk.tv2.android.core.designsystem.TV2Colors
import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.designsystem.TV2SportTheme
import dk.tv2.android.core.designsystem.custom.preview.UiModePreviews
import dk.tv2.android.core.designsystem.custom.tv2Medium
import dk.tv2.android.core.designsystem.custom.tv2Regular

@Composable
fun ListingSelectorRow(
    title: String,
    isEnabled: Boolean,
    onClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    description: String = ""
) {
    // Modifier order matters here. The first 12.dp horizontal padding sits outside the background,
    // so the coloured band is inset from the edges. The second padding keeps the content inside
    // the band. The height is fixed at 50.dp, so a title and a description must both fit in it.
    Row(
        modifier = modifier
            .padding(horizontal = 12.dp)
            .background(MaterialTheme.TV2ColorScheme.elevationsPrimary)
            .padding(start = 12.dp, end = 12.dp)
            .fillMaxWidth()
            .height(50.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column {
            TitleView(title)
            // An empty description, which is the default, skips the second line instead of drawing
            // an empty Text.
            if (description.isNotEmpty()) {
                DescriptionView(description)
            }
        }

        // All track and thumb colours come from the theme scheme except the checked thumb, which
        // is always white.
        Switch(
            checked = isEnabled,
            onCheckedChange = { onClick(it) },
            colors = SwitchDefaults.colors(
                checkedTrackColor = MaterialTheme.TV2ColorScheme.semanticLightSuccess,
                checkedThumbColor = TV2Colors.WHITE,
                uncheckedThumbColor = MaterialTheme.TV2ColorScheme.charcoal,
                uncheckedTrackColor = MaterialTheme.TV2ColorScheme.neutral300,
                uncheckedBorderColor = MaterialTheme.TV2ColorScheme.neutral500
            )
        )
    }
}

@Composable
private fun TitleView(title: String) {
    Text(
        title,
        modifier = Modifier,
        color = MaterialTheme.TV2ColorScheme.baseTextPrimary,
        fontSize = 15.sp,
        fontFamily = tv2Medium
    )
}

@Composable
private fun DescriptionView(description: String) {
    Text(
        description,
        modifier = Modifier,
        color = MaterialTheme.TV2ColorScheme.baseTextSecondary,
        fontSize = 13.sp,
        fontFamily = tv2Regular
    )
}

@UiModePreviews
@Composable
private fun SelectorRowPreview() {
    // Each preview wraps the row in the theme and a Surface so that the scheme colours resolve for
    // every UI mode.
    TV2SportTheme {
        Surface {
            ListingSelectorRow(
                title = "Fodbold",
                isEnabled = true,
                onClick = {}
            )
        }
    }
}

@UiModePreviews
@Composable
private fun SelectorRowWithDescriptionPreview() {
    TV2SportTheme {
        Surface {
            ListingSelectorRow(
                title = "Breaking",
                isEnabled = false,
                onClick = {},
                description = "Modtag notifikationer på breaking nyheder"
            )
        }
    }
}
