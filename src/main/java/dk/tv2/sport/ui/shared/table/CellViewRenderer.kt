/*
 * Renders one table cell in Compose from a RowValue by branching on its item type. Text and number
 * cells become styled text, image and icon cells load through Coil, shape cells draw a coloured
 * strip, and spacer and empty cells emit bare boxes. Composite cells call this same function again
 * for each child, so nested rows render depth first, with vertically oriented children wrapped in
 * a Column.
 */
package dk.tv2.sport.ui.shared.table

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.designsystem.custom.getComposeColor
import dk.tv2.android.core.designsystem.widget.FontSize
import dk.tv2.android.core.designsystem.widget.TV2Text
import dk.tv2.android.core.designsystem.widget.TV2TextStyle
import dk.tv2.android.core.sharedsport.domain.entity.table.ColumnItemType
import dk.tv2.android.core.sharedsport.domain.entity.table.ColumnShapeType
import dk.tv2.android.core.sharedsport.domain.entity.table.LayoutOrientation
import dk.tv2.android.core.sharedsport.domain.entity.table.RowValue
import dk.tv2.sport.util.drawable.getFlagResIdFromString

/**
 * The caller's modifier is used only by spacer cells and is passed down to composite children;
 * every other branch builds its own fixed modifier.
 */
@Suppress("LongMethod")
@Composable
fun CellViewRenderer(item: RowValue, textAlignment: TextAlign, modifier: Modifier = Modifier) {
    when (item.itemType) {
        // Text cells are at least 32dp wide with 2dp side padding and use the row's colour when
        // getComposeColor yields one, else the theme's primary content colour.
        ColumnItemType.TEXT ->
            TV2Text(
                text = item.value,
                style = TV2TextStyle.Body(FontSize.SmallX),
                modifier = Modifier
                    .defaultMinSize(minWidth = 32.dp)
                    .padding(horizontal = 2.dp),
                color = item.color.getComposeColor() ?: MaterialTheme.TV2ColorScheme.contentPrimary,
                textAlign = textAlignment
            )
        ColumnItemType.IMAGE ->
            Box(
                modifier = Modifier
                    .height(32.dp)
                    .padding(vertical = 4.dp)
            ) {
                // item.value is handed to Coil as the image source; a null content description
                // marks the image as decorative for accessibility services.
                AsyncImage(
                    ImageRequest.Builder(LocalContext.current)
                        .data(item.value)
                        .build(),
                    contentDescription = null
                )
            }
        ColumnItemType.ICON ->
            Box(
                modifier = Modifier
                    .height(32.dp)
                    .padding(vertical = 4.dp)
            ) {
                // Icon cells turn item.value into a drawable resource id and load that id through
                // Coil rather than a remote address.
                val iconId = getFlagResIdFromString(LocalContext.current, item.value)
                AsyncImage(
                    ImageRequest.Builder(LocalContext.current)
                        .data(iconId)
                        .build(),
                    contentDescription = null
                )
            }
        ColumnItemType.COMPOSITE -> {
            // Children are emitted in order into whatever layout encloses this call. A vertical
            // child gets its own Column, which stacks only that child's output, for example the
            // grandchildren of a composite child.
            item.items.forEach { child ->
                if (child.orientation == LayoutOrientation.VERTICAL) {
                    Column {
                        CellViewRenderer(child, textAlignment, modifier)
                    }
                } else {
                    CellViewRenderer(child, textAlignment, modifier)
                }
            }
        }
        // Number cells are laid out exactly like text cells.
        ColumnItemType.NUMBER ->
            TV2Text(
                text = item.value,
                style = TV2TextStyle.Body(FontSize.SmallX),
                modifier = Modifier
                    .defaultMinSize(minWidth = 32.dp)
                    .padding(horizontal = 2.dp),
                color = item.color.getComposeColor() ?: MaterialTheme.TV2ColorScheme.contentPrimary,
                textAlign = textAlignment
            )
        // A spacer takes its size entirely from the caller's modifier; with the default Modifier
        // it occupies no space.
        ColumnItemType.SPACER -> Box(modifier = modifier)
        ColumnItemType.SHAPE -> {
            // This when is an expression, so it must cover every ColumnShapeType; adding a shape
            // type means adding a branch here.
            val shape = when (item.shape) {
                ColumnShapeType.CIRCLE -> CircleShape
                ColumnShapeType.RECTANGLE -> RectangleShape
            }
            // Shape cells draw a 4dp by 32dp bar; for example hexColor "FF0000" becomes "#FF0000"
            // and fills it red.
            Box(
                modifier = Modifier
                    .width(4.dp)
                    .height(32.dp)
                    .background(
                        color = item.hexColor.hexStringToColorInt(),
                        shape = shape
                    )
            )
        }

        ColumnItemType.EMPTY -> {
            // Empty cells emit a zero-width box, so they take no horizontal space.
            Box(modifier = Modifier.width(0.dp))
        }
        else -> {}
    }
}

private fun getFontWeight(string: String): FontWeight {
    return when (string) {
        "LIGHT" -> FontWeight.Light
        "BOLD" -> FontWeight.Bold
        "MEDIUM" -> FontWeight.Medium
        else -> FontWeight.Medium
    }
}

// Falls back to transparent when the string is not a parseable color.
private fun String.hexStringToColorInt(): Color = runCatching {
    // The hash is added only when it is missing, so "00FF00" and "#00FF00" both parse; parseColor
    // throws on other input, which runCatching catches.
    val hex = if (startsWith("#")) this else "#$this"
    Color(android.graphics.Color.parseColor(hex))
}.getOrDefault(Color.Transparent)
