/*
 * Renders a match info card: a heading, then the text entries laid out two per row, with each
 * entry split into a label and a value. MatchInfoView groups the entries into pairs and passes
 * each pair to MatchInfoViewItem. That function parses every cell and shows it as plain text, as a
 * label over a value, or as a label over a clickable link. A link click is reported upward only
 * through onAction, as a tournament link action carrying the parsed urn.
 */
package dk.tv2.sport.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.designsystem.widget.FontSize
import dk.tv2.android.core.designsystem.widget.TV2Text
import dk.tv2.android.core.designsystem.widget.TV2TextStyle
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItemType
import dk.tv2.android.core.sharedsport.domain.entity.events.MatchInfo
import dk.tv2.sport.util.ViewAction
import dk.tv2.sport.util.navigation.extractLinkDataFromString
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList

@Composable
fun MatchInfoView(data: MatchInfo, onAction: (ViewAction) -> Unit, modifier: Modifier = Modifier) {
    // Padding comes before the background, so the 12dp vertical gap sits outside the coloured
    // area.
    Column(modifier = modifier
        .padding(vertical = 12.dp)
        .background(MaterialTheme.TV2ColorScheme.surfaceSecondary)
    ) {
        Column(modifier = Modifier
            .padding(12.dp)
            .background(MaterialTheme.TV2ColorScheme.surfaceSecondary)
        ) {
            TV2Text(data.title, TV2TextStyle.Heading(FontSize.Medium), color = MaterialTheme.TV2ColorScheme.contentPrimary)
            Spacer(Modifier.height(16.dp))

            // Pairs the entries into rows, so an odd count leaves a last chunk of one: five
            // entries give rows of 2, 2 and 1. An empty list draws only the title and its spacer.
            data.text.chunked(2).forEach {
                MatchInfoViewItem(it.toPersistentList(), onAction)
                Spacer(Modifier.height(8.dp))
            }
        }
    }
}

@Composable
private fun MatchInfoViewItem(list: PersistentList<String>, onAction: (ViewAction) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
        list.forEach { cellData ->
            // Cells are "key: value"; a cell without a separator is shown as plain text
            val (key, value) = cellData.split(": ", limit = 2).let {
                val key = it.getOrNull(0) ?: ""
                // With no separator the split yields one part, so key and value both equal the
                // whole cell. An empty second part, as in "Dato: ", gives an empty value.
                val value = it.getOrNull(1) ?: if (it.size == 1) cellData else ""
                key to value
            }

            Column(modifier = Modifier
                .weight(1f)
                .padding(vertical = 4.dp)) {
                // The value can equal the whole cell only when no separator was found, because
                // text after the separator is always shorter. Such cells, and cells with an empty
                // label such as ": x", fall through to plain text.
                if (key.isNotEmpty() && value != cellData) {
                    val linkData = extractLinkDataFromString(value)
                    if (linkData == null) {
                        StackedItemText(key, value)
                    } else {
                        // Keyed on onAction and linkData, so recomposition reuses the same click
                        // lambda while both are unchanged.
                        val onClick = remember(onAction, linkData) { { onAction(ViewAction.OnTournamentLinkClicked(linkData.urn)) } }
                        StackedItemLink(key, linkData.title, onClick)
                    }
                } else {
                    TV2Text(cellData, TV2TextStyle.Body(FontSize.Small), color = MaterialTheme.TV2ColorScheme.contentPrimary)
                }
            }
        }
        // A lone weighted cell would otherwise fill the row. The weighted spacer keeps it at half
        // width, lined up with the left column of the rows above.
        if (list.size == 1) Spacer(Modifier.weight(1f))
    }
}

@Composable
private fun StackedItemLink(label: String, value: String, onClick: () -> Unit = {}) {
    // Both texts are emitted into the caller's Column, so the label sits above the underlined,
    // clickable title.
    TV2Text(label, TV2TextStyle.Body(FontSize.Small), color = MaterialTheme.TV2ColorScheme.contentPrimary)
    TV2Text(value, TV2TextStyle.Body(FontSize.SmallX), color = MaterialTheme.TV2ColorScheme.linkDefault, modifier = Modifier.clickable { onClick() }, textDecoration = TextDecoration.Underline)
}

@Composable
private fun StackedItemText(label: String, value: String) {
    // Same stacking as the link variant, but the value is plain secondary-coloured text with no
    // click handling.
    TV2Text(label, TV2TextStyle.Body(FontSize.Small), color = MaterialTheme.TV2ColorScheme.contentPrimary)
    TV2Text(value, TV2TextStyle.Body(FontSize.SmallX), color = MaterialTheme.TV2ColorScheme.contentSecondary)
}

@Preview
@Composable
private fun MatchInfoViewPreview() {
    // Four entries fill two full rows, each with two label and value cells.
    val matchInfo = MatchInfo(
        listOf(
            "Dato: 31. maj 2025",
            "Start: 10.50",
            "Længde: 205 km",
            "Type: Bjerg"),
        "Etapeinfo",
        SportViewItemType.MATCHINFO,
        "123"
    )
    MatchInfoView(data = matchInfo, onAction = {})
}

@Preview
@Composable
private fun MatchInfoViewPreviewFromImage() {
    Column {
        // Five entries leave a single-cell last row, which exercises the half-width spacer.
        val matchInfo = MatchInfo(
            listOf("Dato: 1. jul 2024", "Længde: 135 km", "Type: Flad", "Højdemeter: 2135 km", "Start: Kl. 16.00"),
            "Kampinfo",
            SportViewItemType.MATCHINFO,
            "1234")
        MatchInfoView(data = matchInfo, onAction = {})
    }
}
