/*
 * Lays out a fixed grid by composing every cell eagerly: a Column of rows, each a full-width Row
 * holding one Box per column. The caller's content lambda is invoked once per cell with its
 * zero-based row and column index.
 */
package dk.tv2.sport.ui.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun NonLazyGridStructure(
    rows: Int,
    columns: Int,
    modifier: Modifier = Modifier,
    columnVerticalArrangement: Arrangement.Vertical = Arrangement.Center,
    columnHorizontal: Alignment.Horizontal = Alignment.Start,
    rowHorizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    rowVerticalAlignment: Alignment.Vertical = Alignment.Top,
    content: @Composable BoxScope.(row: Int, col: Int) -> Unit,
) {
    // A zero or negative count in either dimension composes nothing at all, not even the outer
    // Column, so the modifier is never applied.
    if (rows <= 0)
        return
    if (columns <= 0)
        return
    Column(
        modifier,
        verticalArrangement = columnVerticalArrangement,
        horizontalAlignment = columnHorizontal
    ) {
        for (row in 0 until rows) {
            // Row N
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = rowHorizontalArrangement,
                verticalAlignment = rowVerticalAlignment
            ) {
                // For rows = 2 and columns = 3, content is called six times in row-major order:
                // (0,0), (0,1), (0,2), (1,0), (1,1), (1,2).
                for (col in 0 until columns) {
                    val contentModifier = Modifier
                    Box(
                        contentModifier,
                        contentAlignment = Alignment.TopStart
                    ) { content(row, col) }
                }
            }
        }
    }
}
