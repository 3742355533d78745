/*
 * Draws a GenericTable as a Column holding one single-line FlowRow per table row, tinted with that
 * row's background colour. In each row, every column adds one cell per row value through
 * CellViewRenderer, using the column's text alignment and a weight from getWeightForColumn. A
 * preview shows the test table inside a scrolling column.
 */
package dk.tv2.sport.ui.shared.table

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import dk.tv2.android.core.designsystem.custom.composeColor
import dk.tv2.android.core.sharedsport.domain.entity.table.Column as TableColumn
import dk.tv2.android.core.sharedsport.domain.entity.table.ColumnAlignment
import dk.tv2.android.core.sharedsport.domain.entity.table.ColumnItemType
import dk.tv2.android.core.sharedsport.domain.entity.table.GenericTable
import dk.tv2.android.core.sharedsport.domain.entity.table.RowValue
import dk.tv2.sport.ui.teamsport.standing.testGenericTable

@Composable
fun GenericTableView(
    table: GenericTable?,
    modifier: Modifier = Modifier
) {
    // A null table or null rows draws nothing, not even an empty Column.
    table?.rows?.let { rows -> Column(modifier = modifier) { rows.forEach { row ->
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .background(row.backgroundColor.composeColor ?: Color.Transparent)
                .padding(horizontal = 8.dp, vertical = 2.dp),
            itemVerticalAlignment = Alignment.CenterVertically,
            maxItemsInEachRow = 12,
            maxLines = 1,
        ) {
            row.columns.forEach { column ->
                val modifierForCell = getModifierForCell(column)
                // Every value of a column shares the same weight modifier, so a spacer column with
                // two values gives each of them weight 1f.
                column.rowValues.forEach { value ->
                    CellViewRenderer(
                        item = value,
                        textAlignment = getTextAlignment(column.alignment),
                        modifier = modifierForCell
                    )
                }
            }
        }
    } } }
}

private fun getTextAlignment(textAlignment: ColumnAlignment): TextAlign =
    when (textAlignment) {
        ColumnAlignment.LEADING -> TextAlign.Start
        ColumnAlignment.TRAILING -> TextAlign.End
        ColumnAlignment.CENTER -> TextAlign.Center
    }

/**
 * Weight needs RowScope, which the FlowRow content provides. Space left after unweighted items is
 * split by weight: with one spacer column and two text columns, the spacer cell at 1f takes almost
 * all of it and the others at Float.MIN_VALUE get a near-zero share.
 */
private fun RowScope.getModifierForCell(column: TableColumn): Modifier =
    Modifier.weight(getWeightForColumn(column.rowValues))

// Columns holding a spacer take the free space; all others get a minimal weight.
private fun getWeightForColumn(rowValues: List<RowValue>): Float =
    if (rowValues.any { it.itemType == ColumnItemType.SPACER }) 1f else Float.MIN_VALUE


@Preview
@Composable
private fun FlowTablePreviewView() {
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState())
    ) {
        GenericTableView(table = testGenericTable, modifier = Modifier.fillMaxSize())
    }
}
