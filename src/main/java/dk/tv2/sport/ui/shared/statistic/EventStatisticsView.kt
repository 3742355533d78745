/*
 * Renders a panel of match statistics, each comparing a home value with an away value.
 * EventStatisticsView loops over the statistics and hands each one, with the shared colour
 * context, to StatisticItem. StatisticItem resolves the team colours, falling back to theme
 * colours when composeColor gives null. It then derives animated bar weights and passes the values
 * to two rows. InfoRow shows both numbers around the label and highlights one side by bias.
 * VisualIndicationRow draws a bar that grows outward from a central divider, built from weighted
 * segments that the segment helpers keep positive.
 */
package dk.tv2.sport.ui.shared.statistic

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.designsystem.custom.composeColor
import dk.tv2.android.core.designsystem.widget.FontSize
import dk.tv2.android.core.designsystem.widget.TV2Text
import dk.tv2.android.core.designsystem.widget.TV2TextStyle
import dk.tv2.android.core.sharedsport.domain.entity.events.statistics.EventStatistics
import dk.tv2.android.core.sharedsport.domain.entity.events.statistics.EventStatisticsContext
import dk.tv2.android.core.sharedsport.domain.entity.events.statistics.Statistic
import dk.tv2.android.core.sharedsport.domain.entity.events.statistics.StatisticsBias
import dk.tv2.android.core.sharedsport.domain.entity.events.statistics.StatisticsNumberType

@Composable
fun EventStatisticsView(
    eventStatistics: EventStatistics,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is chained after the background and padding, so it acts inside the
    // padded panel, not on its outer edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.TV2ColorScheme.surfaceSecondary)
            .padding(16.dp)
            .then(modifier),
    ) {
        // A 12dp spacer follows every item, the last one included. An empty list shows only the
        // padded background.
        eventStatistics.statistics.forEach { statistic ->
            StatisticItem(statistic, eventStatistics.context)
            Spacer(modifier = Modifier.height(12.dp))
        }
    }
}

@Composable
private fun StatisticItem(
    statistic: Statistic,
    context: EventStatisticsContext,
) {
    // Each context colour falls back to a theme colour when composeColor yields null. Both text
    // colours fall back to contentPrimary.
    val homeTeamBackgroundColor = context.homeBackgroundColor.composeColor ?: MaterialTheme.TV2ColorScheme.brandsSportPrimary
    val homeTeamTextColor = context.homeTextColor.composeColor ?: MaterialTheme.TV2ColorScheme.contentPrimary

    val awayTeamBackgroundColor = context.awayBackgroundColor.composeColor ?: MaterialTheme.TV2ColorScheme.brandsSportSecondary
    val awayTeamTextColor = context.awayTextColor.composeColor ?: MaterialTheme.TV2ColorScheme.contentPrimary

    // For home 66 and away 34 the total is 100, and the weight targets are the raw values 66f and
    // 34f, not fractions.
    val totalValue = statistic.homeValue + statistic.awayValue
    // When the total is zero or less, both targets are 0.5f. The bar is hidden for a zero total,
    // so this only sets where the animation starts once real values arrive.
    val homeWeightTarget = if (totalValue > 0) statistic.homeValue.toFloat() else 0.5f
    val awayWeightTarget = if (totalValue > 0) statistic.awayValue.toFloat() else 0.5f
    // When the statistic changes, the weights animate from their previous values toward the new
    // targets. On first composition they start at the target.
    val animatedHomeWeight by animateFloatAsState(targetValue = homeWeightTarget, label = "HomeWeightAnimation")
    val animatedAwayWeight by animateFloatAsState(targetValue = awayWeightTarget, label = "AwayWeightAnimation")

    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        InfoRow(
            statistic.bias,
            statistic.label,
            statistic.numberType,
            statistic.homeValue,
            statistic.awayValue,
            homeTeamBackgroundColor,
            homeTeamTextColor,
            awayTeamBackgroundColor,
            awayTeamTextColor,
        )
        Spacer(modifier = Modifier.height(4.dp))
        VisualIndicationRow(
            totalValue,
            animatedHomeWeight,
            animatedAwayWeight,
            homeTeamBackgroundColor,
            awayTeamBackgroundColor,
        )
    }
}

@Composable
private fun InfoRow(
    bias: StatisticsBias,
    label: String,
    type: StatisticsNumberType,
    homeValue: Int,
    awayValue: Int,
    homeColor: Color,
    homeTextColorParsed: Color,
    awayColor: Color,
    awayTextColorParsed: Color,
) {
    // Bias alone decides which value gets the team-coloured pill, whichever value is larger. The
    // other side gets Color.Unspecified, so it has no highlight colour.
    val (homeBg, awayBg) = when (bias) {
        StatisticsBias.POSITIVE -> homeColor to Color.Unspecified
        StatisticsBias.NEGATIVE -> Color.Unspecified to awayColor
    }

    // Only the highlighted side uses the team text colour, which is paired with its team
    // background. The plain side uses contentPrimary.
    val (homeTextColor, awayTextColor) = when (bias) {
        StatisticsBias.POSITIVE -> homeTextColorParsed to MaterialTheme.TV2ColorScheme.contentPrimary
        StatisticsBias.NEGATIVE -> MaterialTheme.TV2ColorScheme.contentPrimary to awayTextColorParsed
    }

    // PERCENTAGE appends a percent sign. Every other type prints the raw integer.
    val displayHomeValue = if (type == StatisticsNumberType.PERCENTAGE) "$homeValue%" else "$homeValue"
    val displayAwayValue = if (type == StatisticsNumberType.PERCENTAGE) "$awayValue%" else "$awayValue"
    // The label has weight 1f and takes all the width left over. This pins the two values to the
    // edges and centres the label between them.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        TeamValueText(homeBg, homeTextColor, displayHomeValue)
        LabelText(label)
        TeamValueText(awayBg, awayTextColor, displayAwayValue)
    }
}

@Composable
private fun VisualIndicationRow(
    totalValue: Int,
    animatedHomeWeight: Float,
    animatedAwayWeight: Float,
    homeColor: Color,
    awayColor: Color,
) {
    // The track colour shows through the transparent filler segments, so the empty part of each
    // half stays visible.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.TV2ColorScheme.surfaceInverted)
            .height(8.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // With a zero total, only the empty track is drawn.
        if (totalValue != 0) {
            HomeTeamBarSegment(animatedHomeWeight, totalValue, homeColor)
            Spacer(modifier = Modifier.width(2.dp))
            AwayTeamBarSegment(animatedAwayWeight, totalValue, awayColor)
        }
    }
}

@Composable
private fun RowScope.HomeTeamBarSegment(
    animatedHomeWeight: Float,
    totalValue: Int,
    homeColor: Color,
) {
    // Transparent filler first, so the home bar ends at the middle divider
    if (animatedHomeWeight < totalValue.toFloat()) {
        // This filler is skipped once the home weight reaches the total, because Compose requires
        // every weight to be positive.
        StatisticBarElement(totalValue - animatedHomeWeight, Color.Transparent)
    }
    // Skipped when the home value is zero, which leaves only the filler. Example: with 66 and 34,
    // home draws filler 34 then bar 66, and away draws bar 34 then filler 66. The weights sum to
    // 200, so the home bar covers 33% of the width left of the 2dp divider and the away bar covers
    // 17% to its right.
    if (animatedHomeWeight > 0f) {
        StatisticBarElement(animatedHomeWeight, homeColor)
    }
}

@Composable
private fun RowScope.AwayTeamBarSegment(
    animatedAwayWeight: Float,
    totalValue: Int,
    awayColor: Color,
) {
    // This mirrors the home side. The coloured part comes first so it starts at the divider, and
    // each part is skipped when its weight would not be positive.
    if (animatedAwayWeight > 0) {
        StatisticBarElement(animatedAwayWeight, awayColor)
    }
    if (animatedAwayWeight < totalValue.toFloat()) {
        StatisticBarElement(totalValue - animatedAwayWeight, Color.Transparent)
    }
}

/**
 * The width comes from the weight share of the row. fillMaxWidth only fills the space that weight
 * assigns.
 */
@Composable
private fun RowScope.StatisticBarElement(
    weight: Float,
    color: Color,
) {
    Box(
        modifier = Modifier
            .weight(weight)
            .fillMaxWidth()
            .height(8.dp)
            .background(color),
    )
}

@Composable
private fun RowScope.LabelText(
    label: String,
    weight: Float = 1f,
) {
    // The weight makes the label absorb the free space in InfoRow, and the text centres within it.
    TV2Text(
        text = label,
        style = TV2TextStyle.Body(FontSize.SmallX),
        modifier = Modifier.weight(weight),
        textAlign = TextAlign.Center,
    )
}

@Composable
private fun TeamValueText(
    backgroundColor: Color,
    textColor: Color,
    displayValue: String,
) {
    // The background is clipped to a 4dp rounded shape, giving the value a pill. With an
    // Unspecified colour the pill has no highlight.
    Box(
        modifier = Modifier
            .background(backgroundColor, RoundedCornerShape(4.dp))
            .padding(horizontal = 4.dp, vertical = 2.dp),
    ) {
        TV2Text(
            text = displayValue,
            style = TV2TextStyle.Marker(FontSize.SmallX),
            color = textColor,
        )
    }
}

@Preview
@Composable
private fun EventStatisticsViewPreview() {
    // Sample colour context and statistics that cover both bias values and the percentage type.
    val context = EventStatisticsContext("#494949", "#FFFFFF", "#34C759", "#F35F99")
    val statistics = listOf(
        Statistic(66, StatisticsBias.NEGATIVE, 34, "Boldbesiddelse", StatisticsNumberType.PERCENTAGE),
        Statistic(10, StatisticsBias.POSITIVE, 8, "Skud i alt"),
        Statistic(3, StatisticsBias.POSITIVE, 5, "Skud på mål"),
        Statistic(5, StatisticsBias.NEGATIVE, 4, "Hjørnespark"),
        Statistic(5, StatisticsBias.NEGATIVE, 3, "Målspark"),
    )
    EventStatisticsView(EventStatistics(statistics, context, null, "123"))
}
