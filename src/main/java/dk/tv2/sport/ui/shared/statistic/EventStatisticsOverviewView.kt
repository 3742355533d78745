/*
 * Renders a sports event's statistics as a row of donut charts comparing home and away values,
 * with an optional clickable navigation header above them. EventStatisticsOverviewView resolves
 * the two team colors and hands each Statistic to StatisticItem, along with the shared logos,
 * colors and country codes. StatisticItem turns the two values into shares and label text, then
 * passes them to DonutChart. DonutChart stacks the team logos from ChartCenterTeamView on top of
 * the ring and divider that ChartDataVisualizer draws on a Canvas. Header clicks leave the view
 * only through onAction.
 */
package dk.tv2.sport.ui.shared.statistic

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.fallback
import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.designsystem.custom.getComposeColor
import dk.tv2.android.core.designsystem.widget.FontSize
import dk.tv2.android.core.designsystem.widget.TV2Text
import dk.tv2.android.core.designsystem.widget.TV2TextStyle
import dk.tv2.android.core.sharedsport.domain.entity.events.NavigationHeader
import dk.tv2.android.core.sharedsport.domain.entity.events.statistics.EventStatisticsOverview
import dk.tv2.android.core.sharedsport.domain.entity.events.statistics.Statistic
import dk.tv2.android.core.sharedsport.domain.entity.events.statistics.StatisticsNumberType
import dk.tv2.sport.ui.NavigationHeaderView
import dk.tv2.sport.util.ViewAction
import dk.tv2.sport.util.drawable.getFlagResIdFromString

@Composable
fun EventStatisticsOverviewView(
    eventStatisticsOverview: EventStatisticsOverview,
    modifier: Modifier = Modifier,
    onAction: (action: ViewAction) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        modifier = Modifier
            .wrapContentSize()
            .then(modifier),
    ) {
        // Without a navigationHeader the column holds only the statistics row.
        eventStatisticsOverview.navigationHeader?.let { header ->
            NavigationHeaderView(
                data = header,
                onClick = {
                    header.deeplink?.let { deeplinkList ->
                        if (deeplinkList.isNotEmpty()) {
                            // The last deeplink character is read as one digit; any other
                            // character, or a null or empty deeplink, makes the arrow do nothing.
                            deeplinkList.last().digitToIntOrNull()?.let {
                                onAction(ViewAction.NavigationHeaderClicked(it))
                            }
                        }
                    }
                },
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.Top
        ) {
            // One StatisticItem per statistic, spaced with SpaceAround; an empty list leaves the
            // row empty. The colors are resolved inside the loop, so they are recomputed for each
            // item but are the same for all. When getComposeColor yields null, home falls back to
            // the theme's sport primary color and away to its secondary.
            eventStatisticsOverview.statistics.forEach { statistic ->
                val homeColor = eventStatisticsOverview.homeColor.getComposeColor()
                    ?: MaterialTheme.TV2ColorScheme.brandsSportPrimary

                val awayColor = eventStatisticsOverview.awayColor.getComposeColor()
                    ?: MaterialTheme.TV2ColorScheme.brandsSportSecondary
                StatisticItem(
                    statistic = statistic,
                    homeLogoUrl = eventStatisticsOverview.homeLogoURL,
                    awayLogoUrl = eventStatisticsOverview.awayLogoURL,
                    homeColor = homeColor,
                    awayColor = awayColor,
                    awayCountryCode = eventStatisticsOverview.awayCountryCode,
                    homeCountryCode = eventStatisticsOverview.homeCountryCode
                )
            }
        }
    }
}

/**
 * Lays out one statistic as its label above a row of home text, donut and away text.
 */
@Composable
private fun StatisticItem(
    statistic: Statistic,
    homeLogoUrl: String,
    awayLogoUrl: String,
    homeColor: Color,
    awayColor: Color,
    awayCountryCode: String? = null,
    homeCountryCode: String? = null
) {
    // Shares are fractions of the summed values, and a total of zero gives 0f for both instead of
    // dividing by zero. Example: home 8 and away 9 give a total of 17 and shares of about 0.47 and
    // 0.53.
    val totalValue = statistic.homeValue + statistic.awayValue

    val leftPercentage = if (totalValue > 0) statistic.homeValue.toFloat() / totalValue else 0f
    val rightPercentage = if (totalValue > 0) statistic.awayValue.toFloat() / totalValue else 0f

    // PERCENTAGE shows the computed share, truncated by toInt, rather than the raw value: 47 and
    // 53 give "47%" and "53%", while 1 and 2 give "33%" and "66%", which need not add up to 100.
    // INTEGER shows the raw home value.
    val leftTextValue = when (statistic.numberType) {
        StatisticsNumberType.PERCENTAGE -> "${(leftPercentage * 100).toInt()}%"
        StatisticsNumberType.INTEGER -> statistic.homeValue.toString()
    }

    val rightTextValue = when (statistic.numberType) {
        StatisticsNumberType.PERCENTAGE -> "${(rightPercentage * 100).toInt()}%"
        StatisticsNumberType.INTEGER -> statistic.awayValue.toString()
    }

    Column(
        modifier = Modifier.wrapContentSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TV2Text(
            text = statistic.label,
            style = TV2TextStyle.Marker(fontSize = FontSize.Small),
            modifier = Modifier.padding(bottom = 4.dp)
        )

        Row(
            modifier = Modifier.wrapContentWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            TV2Text(
                text = leftTextValue,
                style = TV2TextStyle.Marker(fontSize = FontSize.Small),
                modifier = Modifier.padding(end = 4.dp, bottom = 4.dp)
            )

            // The shares are passed positionally, home first, then away.
            DonutChart(
                leftPercentage,
                rightPercentage,
                homeColor = homeColor,
                awayColor = awayColor,
                homeLogoUrl = homeLogoUrl,
                awayLogoUrl = awayLogoUrl,
                homeCountryCode = homeCountryCode,
                awayCountryCode = awayCountryCode
            )
            TV2Text(
                text = rightTextValue,
                style = TV2TextStyle.Marker(fontSize = FontSize.Small),
                modifier = Modifier.padding(start = 4.dp, bottom = 4.dp),
                textAlign = TextAlign.Start
            )
        }
    }
}

/**
 * Stacks the ring and the two logos in a fixed 100dp square.
 */
@Composable
private fun DonutChart(
    homePercentage: Float,
    awayPercentage: Float,
    homeColor: Color,
    awayColor: Color,
    homeLogoUrl: String,
    awayLogoUrl: String,
    homeCountryCode: String? = null,
    awayCountryCode: String? = null
) {
    Box(
        modifier = Modifier.size(100.dp),
        contentAlignment = Alignment.Center
    ) {
        // The colors are crossed here because ChartDataVisualizer paints leftColor over the right
        // share's angle and rightColor over the left share's angle. Together this draws the away
        // share in awayColor and the home share in homeColor.
        ChartDataVisualizer(
            leftPercentage = homePercentage,
            rightPercentage = awayPercentage,
            leftColor = awayColor,
            rightColor = homeColor,
        )

        // Drawn after the chart so the logos sit on top of it, centered in the box by
        // contentAlignment.
        ChartCenterTeamView(
            homeLogoUrl = homeLogoUrl,
            awayLogoUrl = awayLogoUrl,
            awayCountryCode = awayCountryCode,
            homeCountryCode = homeCountryCode
        )
    }
}

@Composable
private fun ChartDataVisualizer(
    leftPercentage: Float,
    rightPercentage: Float,
    leftColor: Color,
    rightColor: Color,
    strokeWidth: Float = 30f
) {
    // Shares become sweep angles in degrees: 0.73 and 0.27 give 262.8 and 97.2.
    val leftAngle = 360f * leftPercentage
    val rightAngle = 360f * rightPercentage

    Canvas(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // The square's side is the larger canvas dimension. arcOffset shifts that square so it is
        // centered on the canvas, going negative on the shorter axis. strokeWidth is in pixels,
        // not dp.
        val diameter = size.maxDimension
        // A Stroke is centered on its path, so the arc rectangle is shrunk by strokeWidth and
        // moved in by half of it, which puts the ring's outer edge on the square's edge. With a
        // 300px square and a 30px stroke, the arc rectangle is 270px and inset by 15px.
        val arcSize = Size(diameter - strokeWidth, diameter - strokeWidth)
        val arcOffset = Offset(
            (size.width - diameter) / 2,
            (size.height - diameter) / 2
        )

        // The first arc starts at -90 degrees, the top of the ring, and runs clockwise over the
        // away share. Subtracting 1 degree leaves a one-degree gap before the next arc. For an
        // away share of 0.27 the sweep is 96.2, ending at 6.2 degrees.
        drawArc(
            color = leftColor,
            startAngle = -90f,
            sweepAngle = rightAngle - 1f,
            useCenter = false,
            topLeft = Offset(
                arcOffset.x + strokeWidth / 2,
                arcOffset.y + strokeWidth / 2
            ),
            size = arcSize,
            style = Stroke(width = strokeWidth, cap = StrokeCap.Butt)
        )

        // The second arc starts at the first arc's full angle and covers the home share, also one
        // degree short, which leaves a gap at the top. For a home share of 0.73 it starts at 7.2
        // and sweeps 261.8, ending at 269 degrees, one degree before the top.
        drawArc(
            color = rightColor,
            startAngle = rightAngle - 90f,
            sweepAngle = leftAngle - 1f,
            useCenter = false,
            topLeft = Offset(
                arcOffset.x + strokeWidth / 2,
                arcOffset.y + strokeWidth / 2
            ),
            size = arcSize,
            style = Stroke(width = strokeWidth, cap = StrokeCap.Butt)
        )

        // middle line
        val startX = center.x
        // The divider runs vertically through the canvas center. It starts and ends two stroke
        // widths inside the square's top and bottom, so it stops one stroke width short of the
        // ring's inner edge.
        val startY = arcOffset.y + strokeWidth * 2
        val endX = center.x
        val endY = arcOffset.y + diameter - strokeWidth * 2
        drawLine(
            color = Color.Black,
            start = Offset(startX, startY),
            end = Offset(endX, endY),
            strokeWidth = 1.dp.toPx() // 1dp wide line
        )

    }
}

/**
 * Shows the home logo and then the away logo, each 24dp with 12dp between them, over the center of
 * the ring.
 */
@Composable
private fun ChartCenterTeamView(
    homeLogoUrl: String,
    awayLogoUrl: String,
    homeCountryCode: String? = null,
    awayCountryCode: String? = null
) {
    Row(
        modifier = Modifier.padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Coil loads the logo URL. The fallback image is used when the request data is null, and
        // the error painter when loading fails. Both are the flag resource that
        // getFlagResIdFromString resolves from the team's country code.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(data = homeLogoUrl)
                .fallback(getFlagResIdFromString(LocalContext.current, homeCountryCode))
                .build(),
            contentDescription = "Home Team Logo",
            modifier = Modifier.size(24.dp),
            error = painterResource(id = getFlagResIdFromString(LocalContext.current, homeCountryCode)),
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit
        )

        Spacer(Modifier.width(12.dp))

        // Mirrors the home logo request, using the away URL and away country code.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(data = awayLogoUrl)
                .fallback(getFlagResIdFromString(LocalContext.current, awayCountryCode))
                .build(),
            contentDescription = "Away Team Logo",
            modifier = Modifier.size(24.dp),
            error = painterResource(id = getFlagResIdFromString(LocalContext.current, awayCountryCode)),
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * The sample holds one PERCENTAGE and one INTEGER statistic, so both label formats render: 47 and
 * 53 give "47%" and "53%", while 8 and 9 show as "8" and "9".
 */
@Preview(showBackground = true)
@Composable
private fun EventStatisticsOverviewViewPreview() {
    val previewStatistics = listOf(
        Statistic(
            homeValue = 47,
            awayValue = 53,
            label = "Boldbesiddelse",
            numberType = StatisticsNumberType.PERCENTAGE
        ),
        Statistic(
            homeValue = 8,
            awayValue = 9,
            label = "Skud i alt",
            numberType = StatisticsNumberType.INTEGER
        )
    )
    val previewNavigationHeader = NavigationHeader(title = "Match Statistics")
    val previewEventStatisticsOverview = EventStatisticsOverview(
        homeLogoURL = "https://ssl.gstatic.com/onebox/media/sports/logos/DTq7MjTAc5tGpbcs79nJCA_96x96.png",
        awayLogoURL = "https://ssl.gstatic.com/onebox/media/sports/logos/Th4fAVAZeCJWRcKoLW7koA_96x96.png",
        homeColor = "#0099FF",
        awayColor = "#0000FF",
        homeCountryCode = "DE",
        awayCountryCode = "DE",
        navigationHeader = previewNavigationHeader,
        statistics = previewStatistics,
        id = "123"
    )

    EventStatisticsOverviewView(
        eventStatisticsOverview = previewEventStatisticsOverview,
        onAction = {}
    )
}

/**
 * Values of 40 and 60 give shares of 0.4 and 0.6, so the labels read "40%" and "60%" and the away
 * arc sweeps 215 degrees.
 */
@Preview(showBackground = true)
@Composable
private fun StatisticItemPreview() {
    StatisticItem(
        statistic = Statistic(
            homeValue = 40,
            awayValue = 60,
            label = "Boldbesiddelse",
            numberType = StatisticsNumberType.PERCENTAGE
        ),
        homeLogoUrl = "https://ssl.gstatic.com/onebox/media/sports/logos/DTq7MjTAc5tGpbcs79nJCA_96x96.png",
        awayLogoUrl = "https://ssl.gstatic.com/onebox/media/sports/logos/Th4fAVAZeCJWRcKoLW7koA_96x96.png",
        homeColor = Color.Blue,
        awayColor = Color.Red,
        awayCountryCode = "DK",
        homeCountryCode = "DE"
    )
}

/**
 * Passes the shares directly, skipping StatisticItem's computation, and leaves both country codes
 * at their null defaults.
 */
@Preview(showBackground = true)
@Composable
private fun DonutChartPreview() {
    DonutChart(
        homePercentage = 0.73f,
        awayPercentage = 0.27f,
        homeColor = Color(0xFF0099FF),
        awayColor = Color(0xFF0000FF),
        homeLogoUrl = "https://ssl.gstatic.com/onebox/media/sports/logos/DTq7MjTAc5tGpbcs79nJCA_96x96.png",
        awayLogoUrl = "https://ssl.gstatic.com/onebox/media/sports/logos/Th4fAVAZeCJWRcKoLW7koA_96x96.png",
    )
}
