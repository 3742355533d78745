package dk.tv2.sport.ui.teamsport.event.lineup

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.designsystem.custom.getComposeColor
import dk.tv2.android.core.designsystem.widget.FontSize
import dk.tv2.android.core.designsystem.widget.TV2Text
import dk.tv2.android.core.designsystem.widget.TV2TextStyle
import dk.tv2.android.core.sharedsport.domain.entity.events.lineup.PlayerDisplayPosition
import dk.tv2.android.core.sharedsport.domain.entity.events.lineup.PlayerEventHistory
import dk.tv2.android.core.sharedsport.domain.entity.events.lineup.XPosture
import dk.tv2.android.core.sharedsport.domain.entity.events.lineup.YPosture
import dk.tv2.sport.ui.shared.NonLazyGridStructure

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList

@Composable
fun FieldLineUpView(
    topTeamParticipants: PersistentList<PlayerDisplayPosition>,
    bottomTeamParticipants: PersistentList<PlayerDisplayPosition>,
    modifier: Modifier = Modifier,
    fieldLineColor: Color = Color.White,
    fieldLineWidth: Dp = 2.dp,
    fieldDisplayType: FieldDisplayType = FieldDisplayType.FULL_FIELD,
) {
    // aspectRatio is width / height. At 0.65 the full pitch is taller than it is wide, while a
    // single half is closer to square at 0.9.
    val fieldAspectRatio = if (fieldDisplayType == FieldDisplayType.FULL_FIELD) 0.65f else 0.9f

    val displayTopHalf = fieldDisplayType == FieldDisplayType.FULL_FIELD || fieldDisplayType == FieldDisplayType.TOP_HALF
    val displayBottomHalf = fieldDisplayType == FieldDisplayType.FULL_FIELD || fieldDisplayType == FieldDisplayType.BOTTOM_HALF

    // Calculate weights for spacers and player rows
    val topItemsFloatWeight = when(fieldDisplayType) {
        FieldDisplayType.FULL_FIELD -> 0.5f // Use float weight for player rows in full field
        FieldDisplayType.TOP_HALF -> 1f
        FieldDisplayType.BOTTOM_HALF -> 0f
    }
    val bottomItemsFloatWeight = when(fieldDisplayType) {
        FieldDisplayType.FULL_FIELD -> 0.5f // Use float weight for player rows in full field
        FieldDisplayType.TOP_HALF -> 0f
        FieldDisplayType.BOTTOM_HALF -> 1f
    }

    // The caller's modifier is chained after the fixed padding and aspect ratio. maxWidth and
    // maxHeight are measured inside these constraints and drive both the canvas and the player
    // grids.
    BoxWithConstraints(
        modifier = Modifier
            .padding(12.dp)
            .fillMaxWidth()
            .aspectRatio(fieldAspectRatio)
            .then(modifier)
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            val w = size.width
            val h = size.height
            val strokeWidthPx = fieldLineWidth.toPx()

            // Calculate a grid unit, for instance, number of columns is fixed
            val numColumns = 5
            // All markings scale with the width only. For example, w = 300px gives a 60px unit, a
            // 30px centre-circle radius, a 120x60 penalty box and a 60x24 goal box.
            val gridUnitWidth = w / numColumns
            // gridUnitWidth is also used as the height unit of the box markings,
            // and h (full canvas) for arc/line extension.

            // Draw the main field outline
            drawRect(
                color = fieldLineColor,
                topLeft = Offset.Zero,
                size = Size(w, h),
                style = Stroke(width = strokeWidthPx)
            )

            if (fieldDisplayType == FieldDisplayType.FULL_FIELD) {
                // Draw the center line (horizontal, spanning the whole width, at the middle height)
                drawLine(
                    color = fieldLineColor,
                    start = Offset(0f, h / 2f),
                    end = Offset(w, h / 2f),
                    strokeWidth = strokeWidthPx
                )
                // Draw the center circle (centered horizontally, at the middle height of the pitch)
                // This should not be affected by the split.
                val circleRadius = gridUnitWidth * 0.5f
                // The centre circle depends only on the width, so it keeps the same size in every
                // display mode.
                drawCircle(
                    color = fieldLineColor,
                    radius = circleRadius,
                    center = Offset(w / 2f, h / 2f),
                    style = Stroke(width = strokeWidthPx)
                )

                // Penalty and goal area markings for both halves
                TeamHalfInternal.entries.forEach { teamHalf ->
                    drawHalfFieldMarkings(
                        isTopHalf = teamHalf == TeamHalfInternal.TOP,
                        canvasWidth = w,
                        cellWidthPx = gridUnitWidth,
                        cellHeightPx = gridUnitWidth, // Using a uniform unit for nice proportions
                        fieldLineColor = fieldLineColor,
                        strokeWidthPx = strokeWidthPx,
                        drawingContextHeight = h
                    )
                }
            } else { // For TOP_HALF or BOTTOM_HALF only
                // Only draw the semicircle part
                val arcRadius = gridUnitWidth * 0.5f
                val arcTopLeftX = w / 2f - arcRadius
                var arcTopLeftY = 0f
                var arcStartAngle = 0f

                if (fieldDisplayType == FieldDisplayType.TOP_HALF) {
                    // Half of the center circle, sitting on the bottom edge
                    arcStartAngle = 180f
                    // TOP_HALF: the bounding box starts at h - r, so the circle's centre sits on
                    // the bottom edge. A 180° sweep starting at 180° (west, clockwise through
                    // north) keeps only the half that lies inside the canvas.
                    arcTopLeftY = h - arcRadius
                } else {
                    // BOTTOM_HALF
                    arcStartAngle = 0f
                    // BOTTOM_HALF: the centre is on the top edge (y = 0). Sweeping from 0°
                    // clockwise through south draws the half below it.
                    arcTopLeftY = 0f - arcRadius
                }

                drawArc(
                    color = fieldLineColor,
                    startAngle = arcStartAngle,
                    sweepAngle = 180f,
                    useCenter = false,
                    topLeft = Offset(arcTopLeftX, arcTopLeftY),
                    size = Size(arcRadius * 2, arcRadius * 2),
                    style = Stroke(width = strokeWidthPx)
                )

                // In half modes the single visible end is always the outer goal line, never the
                // centre.
                drawHalfFieldMarkings(
                    isTopHalf = fieldDisplayType == FieldDisplayType.TOP_HALF,
                    canvasWidth = w,
                    cellWidthPx = gridUnitWidth,
                    cellHeightPx = gridUnitWidth, // using gridUnitWidth for h of the marking boxes for consistency
                    fieldLineColor = fieldLineColor,
                    strokeWidthPx = strokeWidthPx,
                    drawingContextHeight = h
                )
            }
        }

        // The halves are stacked in order, top team first. The grid heights are fractions of
        // maxHeight, so the split lines up with the drawn centre line at h / 2.
        // Read here, outside the Column's scope, which hides the constraints scope's receiver.
        val maxWidth = maxWidth
        val maxHeight = maxHeight
        Column(modifier = Modifier.fillMaxSize()) { // This Column will define the two halves
            // Top player area / Top portion of the split
            if (displayTopHalf && topTeamParticipants.isNotEmpty()) {
                // The row count is the highest displayRow, so unused rows in between stay as empty
                // cells and keep their spacing. For example, rows 1-4 and 6 with no 5 still give
                // six rows. The fallback of 1 is never reached because the list is checked as
                // non-empty.
                val topRowsToDisplay = topTeamParticipants.maxOfOrNull { it.displayRow } ?: 1
                NonLazyGridStructure(
                    rows = topRowsToDisplay,
                    columns = 5,
                    modifier = Modifier
                        .width(maxWidth)
                        .height(maxHeight * topItemsFloatWeight),
                    columnVerticalArrangement = Arrangement.SpaceBetween,
                    rowHorizontalArrangement = Arrangement.SpaceEvenly // Better for field layout
                ) { r, c ->
                    topTeamParticipants.forEach { pos ->
                        if (pos.displayCol == c + 1 && pos.displayRow == r + 1) {
                            // displayCol and displayRow are 1-based, while the grid indices r and
                            // c are 0-based. Players with a column outside 1..5 or a row below 1
                            // match no cell and are not drawn.
                            PlayerDisplayItem(
                                player = pos,
                                modifier = Modifier.align(
                                    getAlignmentFromOffset(pos.offsetX, pos.offsetY)
                                ),
                                height = maxWidth / 10
                            )
                        }
                    }
                }
            } else if (displayTopHalf) {
                // When a team is empty, a spacer of the same height keeps its half reserved.
                // Without it, the bottom team's grid would move up into the top half in full-field
                // mode.
                Spacer(modifier = Modifier.height(maxHeight * topItemsFloatWeight))
            }

            // Bottom player area / Bottom portion of the split
            if (displayBottomHalf && bottomTeamParticipants.isNotEmpty()) {
                // Bottom rows are flipped: grid row r holds displayRow = rowCount - r. With six
                // rows, displayRow 6 lands in grid row 0 next to the centre line and displayRow 1
                // in grid row 5 at the bottom goal, so both teams read outward from their own
                // goal.
                val bottomRowsToDisplay = bottomTeamParticipants.maxOfOrNull { it.displayRow } ?: 1
                NonLazyGridStructure(
                    rows = bottomRowsToDisplay,
                    columns = 5,
                    modifier = Modifier
                        .width(maxWidth)
                        .height(maxHeight * bottomItemsFloatWeight),
                    columnVerticalArrangement = Arrangement.SpaceBetween,
                    rowHorizontalArrangement = Arrangement.SpaceEvenly
                ) { r, c ->
                    bottomTeamParticipants.forEach { pos ->
                        if (pos.displayCol == c + 1 && bottomRowsToDisplay - pos.displayRow == r) {
                            PlayerDisplayItem(
                                player = pos,
                                modifier = Modifier.align(
                                    // The bottom team's goal is at the bottom edge, so the
                                    // vertical posture is mirrored.
                                    getAlignmentFromOffset(
                                        pos.offsetX,
                                        when (pos.offsetY) {
                                            YPosture.DEFENSIVE -> YPosture.OFFENSIVE
                                            YPosture.MIDDLE -> YPosture.MIDDLE
                                            YPosture.OFFENSIVE -> YPosture.DEFENSIVE
                                        }
                                    )
                                ),
                                height = maxWidth / 10
                            )
                        }
                    }
                }
            } else if (displayBottomHalf) {
                Spacer(modifier = Modifier.height(maxHeight * bottomItemsFloatWeight))
            }
        }
    }
}

/**
 * Draws one goal end. Boxes are anchored to y = 0 for the top half or to drawingContextHeight for
 * the bottom half. In half modes that height is the whole canvas, so the goal line is the canvas
 * edge.
 */
private fun DrawScope.drawHalfFieldMarkings(
    isTopHalf: Boolean,
    canvasWidth: Float,
    cellWidthPx: Float,
    cellHeightPx: Float,
    fieldLineColor: Color,
    strokeWidthPx: Float,
    drawingContextHeight: Float
) {
    // Typically penalty box is about 2 "primary units" wide and 1 "primary unit" high from the goal line.
    // Using cellWidthPx as the primary unit for width, and cellHeightPx (can be same as cellWidthPx)
    // as the primary unit for depth/height of these boxes.
    val penaltyAreaW = 2f * cellWidthPx // e.g., 2 grid units wide
    val penaltyAreaH = 1f * cellHeightPx // e.g., 1 grid unit high

    // Centred horizontally. With w = 300 and a 60px unit, the 120px-wide box starts at x = 90.
    val penaltyAreaX = (canvasWidth - penaltyAreaW) / 2f
    val penaltyAreaY = if (isTopHalf) {
        0f // Top box starts at the "top" of the field (line)
    } else {
        // The box's top edge is raised by its own height so that its bottom edge sits on the
        // bottom goal line.
        drawingContextHeight - penaltyAreaH // Bottom box starts from the "bottom" of the field (line)
    }

    // Penalty Area Box
    drawRect(
        color = fieldLineColor,
        topLeft = Offset(penaltyAreaX, penaltyAreaY),
        size = Size(penaltyAreaW, penaltyAreaH),
        style = Stroke(width = strokeWidthPx)
    )

    // Penalty Spot Arc
    // Radius is roughly 0.5 grid units. Placed centrally, some distance from the line.
    // Arc drawn inwards from the penalty area line.
    val arcRadius = 0.5f * cellWidthPx
    val arcCenterX = canvasWidth / 2f
    var arcTopLeftY: Float
    var arcStartAngle: Float

    if (isTopHalf) {
        // Arc for top penalty box (Y increases downwards)
        // Draws the "D" opening upwards towards the top of the field.
        arcTopLeftY = penaltyAreaY + penaltyAreaH - arcRadius // Center of circle is on line of penalty box edge
        arcStartAngle = 0f // 0 degrees is East, sweeps towards South (bottom of circle)
    } else {
        // Arc for bottom penalty box (Y increases downwards)
        // Draws the "D" opening downwards towards the bottom of the field.
        arcTopLeftY = penaltyAreaY - arcRadius // Center of circle is on line of penalty box edge
        // Mirror of the top case: centre on the box's upper edge, and a sweep from 180° through
        // north bulges upward toward the centre.
        arcStartAngle = 180f // 180 degrees is West, sweeps towards North (top of circle)
    }

    drawArc(
        color = fieldLineColor,
        startAngle = arcStartAngle,
        sweepAngle = 180f,
        useCenter = false,
        topLeft = Offset(arcCenterX - arcRadius, arcTopLeftY),
        size = Size(arcRadius * 2, arcRadius * 2),
        style = Stroke(width = strokeWidthPx)
    )

    // Goal Area Box
    // 1 "primary unit" wide and 0.4 of the penalty area height high.
    val goalAreaW = 1f * cellWidthPx // e.g., 1 grid unit wide
    // The depth is 0.4 of the penalty box depth (cellHeightPx). A 60px unit gives 24px, and the
    // 60px-wide box is centred at x = 120 when w = 300.
    val goalAreaH = 0.4f * cellHeightPx  // 0.4 of penalty area depth
    val goalAreaX = (canvasWidth - goalAreaW) / 2f // Centered
    val goalAreaYPos = if (isTopHalf) {
        0f // Top box starts at the "top" of the field (line)
    } else {
        // The box is offset upward by its own height so that it rests on the bottom goal line.
        drawingContextHeight - goalAreaH // Bottom box starts from the "bottom" of the field (line)
    }

    drawRect(
        color = fieldLineColor,
        topLeft = Offset(goalAreaX, goalAreaYPos),
        size = Size(goalAreaW, goalAreaH),
        style = Stroke(width = strokeWidthPx)
    )
}

@Composable
private fun PlayerDisplayItem(
    player: PlayerDisplayPosition,
    modifier: Modifier = Modifier,
    height: Dp = 0.dp
) {
    Column(
        modifier = Modifier.then(modifier),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PlayerShirtIcon(
            shirtNumber = player.shirtNumber,
            history = player.history,
            size = "Large",
            shirtColor = player.teamColorHex.getComposeColor() ?:
                    MaterialTheme.TV2ColorScheme.surfacePrimary,
            height = height
        )
        // The name is limited to one ellipsized line so that long names cannot grow the cell
        // height and shift the grid rows.
        TV2Text(
            text = player.name,
            style = TV2TextStyle.Body(FontSize.SmallX),
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}

/**
 * Maps posture to a corner of the player's cell. LEFT/CENTER/RIGHT map to Start/Center/End, and
 * DEFENSIVE/MIDDLE/OFFENSIVE map to Top/Center/Bottom. The nested when is exhaustive, so any new
 * posture value fails to compile until it is mapped here.
 */
private fun getAlignmentFromOffset(
    xPos: XPosture,
    yPos: YPosture
): Alignment {
    return when (xPos) {
        XPosture.LEFT -> when (yPos) {
            YPosture.DEFENSIVE -> Alignment.TopStart
            YPosture.MIDDLE -> Alignment.CenterStart
            YPosture.OFFENSIVE -> Alignment.BottomStart
        }

        XPosture.CENTER -> when (yPos) {
            YPosture.DEFENSIVE -> Alignment.TopCenter
            YPosture.MIDDLE -> Alignment.Center
            YPosture.OFFENSIVE -> Alignment.BottomCenter
        }

        XPosture.RIGHT -> when (yPos) {
            YPosture.DEFENSIVE -> Alignment.TopEnd
            YPosture.MIDDLE -> Alignment.CenterEnd
            YPosture.OFFENSIVE -> Alignment.BottomEnd
        }
    }
}

@Preview
@Composable
private fun FieldLineUpPreview() {
    val topTeamEventHistory = PlayerEventHistory(0, null, null, null, 0)
    val bottomTeamEventHistory = PlayerEventHistory(0, null, null, null, 0)
    // Arguments in order: id, name, shirt number, team colour, displayRow, displayCol, x posture,
    // y posture, history.
    val topTeamPlayerPositions = listOf(
        PlayerDisplayPosition("urn:tv2:free:sport:football:participant:athlete:859260", "L. Giuliani", 1, "#96AFFF", 1, 3, XPosture.CENTER, YPosture.DEFENSIVE, topTeamEventHistory),
        PlayerDisplayPosition("urn:tv2:free:sport:football:participant:athlete:734764", "M. Lenzini", 19, "#96AFFF", 2, 2, XPosture.LEFT, YPosture.OFFENSIVE, null),
        PlayerDisplayPosition("urn:tv2:free:sport:football:participant:athlete:859032", "C. Salvai", 23, "#96AFFF", 2, 3, XPosture.CENTER, YPosture.OFFENSIVE, null),
        PlayerDisplayPosition("urn:tv2:free:sport:football:participant:athlete:734741", "E. Linari", 5, "#96AFFF", 2, 4, XPosture.RIGHT, YPosture.OFFENSIVE, topTeamEventHistory),
        PlayerDisplayPosition("urn:tv2:free:sport:football:participant:athlete:1184953", "E. Oliviero", 2, "#96AFFF", 3, 1, XPosture.LEFT, YPosture.OFFENSIVE, null),
        PlayerDisplayPosition("urn:tv2:free:sport:football:participant:athlete:1184923", "L. Guglielmo", 3, "#96AFFF", 3, 5, XPosture.RIGHT, YPosture.OFFENSIVE, null),
        PlayerDisplayPosition("urn:tv2:free:sport:football:participant:athlete:1184986", "S. Cantore", 7, "#96AFFF", 4, 1, XPosture.RIGHT, YPosture.OFFENSIVE, null),
        PlayerDisplayPosition("urn:tv2:free:sport:football:participant:athlete:1091635", "A. Caruso", 18, "#96AFFF", 4, 2, XPosture.RIGHT, YPosture.OFFENSIVE, null),
        PlayerDisplayPosition("urn:tv2:free:sport:football:participant:athlete:859266", "M. Giugliano", 6, "#96AFFF", 4, 4, XPosture.LEFT, YPosture.OFFENSIVE, null),
        PlayerDisplayPosition("urn:tv2:free:sport:football:participant:athlete:734751", "B. Bonansea", 11, "#96AFFF", 4, 5, XPosture.LEFT, YPosture.OFFENSIVE, PlayerEventHistory(1, null, null, null, 0)),
        PlayerDisplayPosition("urn:tv2:free:sport:football:participant:athlete:734768", "C. Girelli", 10, "#96AFFF", 6, 3, XPosture.CENTER, YPosture.OFFENSIVE, null)
    )

    // The bottom team's rows count from its own goal too, so row 1 is drawn at the bottom edge.
    val bottomTeamPositions = listOf(
        PlayerDisplayPosition("urn:tv2:free:sport:football:participant:athlete:1081975", "H. Hampton", 1, "#C3F087", 1, 3, XPosture.CENTER, YPosture.DEFENSIVE, null),
        PlayerDisplayPosition("urn:tv2:free:sport:football:participant:athlete:646031", "L. Bronze", 2, "#C3F087", 2, 1, XPosture.RIGHT, YPosture.OFFENSIVE, null),
        PlayerDisplayPosition("urn:tv2:free:sport:football:participant:athlete:941576", "L. Williamson", 6, "#C3F087", 2, 2, XPosture.RIGHT, YPosture.OFFENSIVE, null),
        PlayerDisplayPosition("urn:tv2:free:sport:football:participant:athlete:887862", "E. Morgan", 15, "#C3F087", 2, 4, XPosture.LEFT, YPosture.OFFENSIVE, bottomTeamEventHistory),
        PlayerDisplayPosition("urn:tv2:free:sport:football:participant:athlete:646033", "A. Greenwood", 5, "#C3F087", 2, 5, XPosture.LEFT, YPosture.OFFENSIVE, null),
        PlayerDisplayPosition("urn:tv2:free:sport:football:participant:athlete:809517", "K. Walsh", 4, "#C3F087", 4, 2, XPosture.RIGHT, YPosture.DEFENSIVE, null),
        PlayerDisplayPosition("urn:tv2:free:sport:football:participant:athlete:886706", "G. Stanway", 8, "#C3F087", 4, 4, XPosture.LEFT, YPosture.DEFENSIVE, null),
        PlayerDisplayPosition("urn:tv2:free:sport:football:participant:athlete:1082556", "L. James", 7, "#C3F087", 5, 2, XPosture.LEFT, YPosture.DEFENSIVE, null),
        PlayerDisplayPosition("urn:tv2:free:sport:football:participant:athlete:1082550", "E. Toone", 10, "#C3F087", 5, 3, XPosture.CENTER, YPosture.DEFENSIVE, null),
        PlayerDisplayPosition("urn:tv2:free:sport:football:participant:athlete:888145", "L. Hemp", 11, "#C3F087", 5, 4, XPosture.RIGHT, YPosture.DEFENSIVE, null),
        PlayerDisplayPosition("urn:tv2:free:sport:football:participant:athlete:1185212", "A. Russo", 23, "#C3F087", 6, 3, XPosture.CENTER, YPosture.OFFENSIVE, null)
    )

    FieldLineUpView(
        topTeamParticipants = topTeamPlayerPositions.toPersistentList(),
        bottomTeamParticipants = bottomTeamPositions.toPersistentList()
    )
}
