/*
 * Draws a fixed-height cycling stage header. Its backdrop is a remote image when a URL is given;
 * otherwise HeaderBackground picks a blur-hash image, a two-colour gradient or flat grey. Over the
 * backdrop sit a status-bar-inset row with back and notification buttons, and a centred column
 * with state-dependent status text, the event detail heading and distance and stage-type items
 * drawn by StageDetailItem. The caller owns the event data and both click handlers, and isLight
 * switches most texts and icons between two theme colours.
 */
package dk.tv2.sport.ui.cycling.event.viewItemComposables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import dk.isten.andro.msuhlbase.util.blurhash.BlurHashDecoder
import dk.tv2.android.core.designsystem.getTV2ColorScheme
import dk.tv2.android.core.designsystem.custom.getComposeColor
import dk.tv2.android.core.designsystem.widget.FontSize
import dk.tv2.android.core.designsystem.widget.TV2Text
import dk.tv2.android.core.designsystem.widget.TV2TextStyle
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItemType
import dk.tv2.android.core.sharedsport.domain.entity.results.CyclingEventPreview
import dk.tv2.android.core.sharedsport.domain.entity.results.EventState
import dk.tv2.android.core.sharedsport.domain.entity.results.EventStateEnum
import dk.tv2.android.core.sharedsport.domain.entity.results.StageTypeSWAT
import dk.tv2.sport.R
import dk.tv2.sport.ui.util.getStageTypeIcon
import dk.tv2.sport.util.mapStageTypeToDisplayName
import java.time.format.DateTimeFormatter
import java.util.Locale
import unnamed.fuzzyDate
import unnamed.toZonedDateTime

@Composable
fun CyclingStageHeader(
    backgroundURL: String?,
    isLight: Boolean,
    event: CyclingEventPreview,
    onBackClicked: () -> Unit,
    onNotificationClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Children of this Box are stacked in order, so the backdrop is drawn first and the controls
    // over it. The translucent black background shows wherever the backdrop leaves pixels empty.
    // The caller's modifier is chained after the fixed width and height, so any size modifiers it
    // passes are constrained by them rather than replacing them.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(190.dp)
            .background(Color.Black.copy(alpha = 0.7f))
            .then(modifier)
    ) {
        // A non-null URL always wins over the event's blur hash and colours. FillBounds stretches
        // the image to the 190dp box without keeping its aspect ratio.
        if (backgroundURL != null) {
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(backgroundURL)
                    .build(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
        } else {
            // HeaderBackground is a BoxScope extension, so it can only be called inside this Box;
            // its logo branch relies on matchParentSize from that scope.
            HeaderBackground(event.blurHash, event.primaryColor, event.secondaryColor, event.headerName)
        }
        Box(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // The status-bar inset keeps the buttons below the system bar when the header is drawn
            // edge to edge. SpaceBetween pushes the back button to the start edge and the bell to
            // the end edge.
            Row(
                modifier = Modifier
                    .windowInsetsPadding(WindowInsets.statusBars)
                    .fillMaxWidth()
                    .align(Alignment.TopCenter),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(
                    onClick = { onBackClicked() }
                ) {
                    Icon(
                        Icons.AutoMirrored.Filled.ArrowBack,
                        stringResource(R.string.game_header_back_button_icon_description),
                        tint = MaterialTheme.getTV2ColorScheme().surfacePrimary
                    )
                }
                IconButton(
                    onClick = { onNotificationClicked() }
                ) {
                    // The bell drawable only reflects event.isPushEnabled. Tapping just invokes
                    // the callback, so the icon changes only after the caller passes an event with
                    // the flag flipped. RoundedCornerShape(100) is a percentage, giving a fully
                    // rounded shape. Background comes before padding, so the 8dp padding sits
                    // inside the tinted shape.
                    Icon(
                        painter = painterResource(if (event.isPushEnabled) R.drawable.ic_bell_active else R.drawable.ic_bell_inactive),
                        contentDescription = "Notifications",
                        modifier = Modifier.background((MaterialTheme.getTV2ColorScheme().buttonBackground.copy(alpha = 0.4f)), RoundedCornerShape(100)).padding(8.dp),
                        tint = MaterialTheme.getTV2ColorScheme().surfacePrimary
                    )
                }
            }

            // The Column has no explicit align, so the Box's Center contentAlignment positions it.
            // Because it is drawn after the Row in the same Box, both can overlap near the top.
            Column(
                modifier = Modifier
                    .windowInsetsPadding(WindowInsets.statusBars)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // At most one of the three state branches below matches. For any state other than
                // FINISHED, INPROGRESS or NOTSTARTED this row stays empty.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    if (event.state.eventState == EventStateEnum.FINISHED) {
                        // The stage name and state text are joined with a bullet; for example,
                        // stageName "Stage" with stateText "FT" gives "Stage • FT".
                        TV2Text(
                            text = event.stageName.plus(" • ").plus(event.state.stateText),
                            textStyle = TV2TextStyle.Body(FontSize.SmallX),
                            color = if (isLight) MaterialTheme.getTV2ColorScheme().surfacePrimary
                            else MaterialTheme.getTV2ColorScheme().contentPrimary
                        )
                    }
                    if (event.state.eventState == EventStateEnum.INPROGRESS) {
                        // A running stage shows only the remaining distance on a coloured tag; for
                        // example, distanceToGo 42 renders "42 km.".
                        TV2Text(
                            text = "${event.distanceToGo} km.",
                            textStyle = TV2TextStyle.Body(FontSize.SmallX),
                            modifier = Modifier
                                .background(MaterialTheme.getTV2ColorScheme().brandNewsPrimary)
                                .padding(horizontal = 4.dp, vertical = 2.dp),
                            color = MaterialTheme.getTV2ColorScheme().surfacePrimary
                        )
                    }
                    if (event.state.eventState == EventStateEnum.NOTSTARTED) {
                        // The date string is turned into a zoned date and passed to fuzzyDate with
                        // a Danish "d. MMMM" pattern; that pattern alone would render 11 May as
                        // "11. maj". This text and the state text beside it always use
                        // surfacePrimary, whatever isLight is.
                        TV2Text(
                            text = event.stageName + " • " + event.date.toZonedDateTime().fuzzyDate(
                                DateTimeFormatter.ofPattern("d. MMMM", Locale("da"))
                            ),
                            textStyle = TV2TextStyle.Body(FontSize.SmallX),
                            color = MaterialTheme.getTV2ColorScheme().surfacePrimary
                        )
                        TV2Text(
                            text = event.state.stateText,
                            textStyle = TV2TextStyle.Body(FontSize.SmallX),
                            color = MaterialTheme.getTV2ColorScheme().surfacePrimary
                        )
                    }
                }

                Spacer(modifier = Modifier.height(8.dp))

                // The detail line is the largest text in the header and follows isLight like the
                // finished-state text.
                TV2Text(
                    text = event.detail,
                    textStyle = TV2TextStyle.Heading(FontSize.Medium),
                    color = if (isLight) MaterialTheme.getTV2ColorScheme().surfacePrimary
                    else MaterialTheme.getTV2ColorScheme().contentPrimary
                )

                Spacer(modifier = Modifier.height(8.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The distance item is always shown. A null distance yields an empty value
                    // under the "Længde" label, while 160 yields "160 km".
                    StageDetailItem(
                        icon = painterResource(id = R.drawable.ic_cycling_distance),
                        isLight = isLight,
                        iconBackgroundColor = Color.Transparent,
                        label = "Længde",
                        value = event.distance?.let { "$it km" }.orEmpty()
                    )

                    // This spacer is added even when stageType is null, so the centred row then
                    // carries a trailing 24dp gap.
                    Spacer(modifier = Modifier.width(24.dp))

                    // The stage-type item appears only when the event has a type; its icon and
                    // display name both come from helpers keyed on that type.
                    event.stageType?.let { stageType ->
                        StageDetailItem(
                            icon = painterResource(id = getStageTypeIcon(stageType)),
                            isLight = isLight,
                            iconBackgroundColor = Color.Transparent,
                            label = "Type",
                            value = stageType.mapStageTypeToDisplayName()
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows an icon in a fixed box beside a label stacked over a value. isLight picks surfacePrimary
 * or contentPrimary for the icon tint and both texts alike. The label doubles as the icon's
 * content description.
 */
@Composable
fun StageDetailItem(
    icon: Painter,
    isLight: Boolean,
    iconBackgroundColor: Color,
    label: String,
    value: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 24dp icon is centred in a 32dp box, leaving a 4dp band on each side where
        // iconBackgroundColor shows; both callers here pass Transparent.
        Box(
            modifier = Modifier
                .size(32.dp)
                .background(iconBackgroundColor),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = icon,
                contentDescription = label,
                modifier = Modifier.size(24.dp),
                tint = if (isLight) MaterialTheme.getTV2ColorScheme().surfacePrimary
                else MaterialTheme.getTV2ColorScheme().contentPrimary
            )
        }

        Spacer(modifier = Modifier.width(8.dp))

        Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.Start
        ) {
            TV2Text(
                text = label,
                textStyle = TV2TextStyle.Body(FontSize.SmallX),
                color = if (isLight) MaterialTheme.getTV2ColorScheme().surfacePrimary
                else MaterialTheme.getTV2ColorScheme().contentPrimary
            )

            TV2Text(
                text = value,
                textStyle = TV2TextStyle.Body(FontSize.SmallX),
                color = if (isLight) MaterialTheme.getTV2ColorScheme().surfacePrimary
                else MaterialTheme.getTV2ColorScheme().contentPrimary
            )
        }
    }
}

/**
 * Picks one backdrop in priority order: blur hash, then both colours, then plain grey. If a blur
 * hash is present but fails to decode, nothing is drawn and the branches below are not tried, so
 * only the parent's translucent black shows.
 */
@Composable
private fun BoxScope.HeaderBackground(
    blurHash: String? = null,
    primaryColor: String? = null,
    secondaryColor: String? = null,
    headerName: String? = null
) {
    if (blurHash != null) {
        // The hash is decoded into a tiny 20×20 bitmap that the Image then scales up. Keeping the
        // size small keeps decoding cheap, and the blur hides the low resolution.
        val androidBitmap = BlurHashDecoder.decode(
            blurHash,
            width = 20,
            height = 20,
            punch = 0.8f
        )
        if (androidBitmap != null) {
            // fillMaxWidth with FillWidth scales the square bitmap to the header's width, with its
            // height following the 1:1 ratio.
            Image(
                bitmap = androidBitmap.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
                    // Uses the gradient as an alpha mask so the image fades in from the start edge
                    .drawWithContent {
                        // With DstIn, the image keeps its pixels in proportion to the gradient's
                        // alpha: none at x = 0, all at the right edge, about half at the midpoint.
                        // The gradient runs in pixel coordinates from left to right, whatever the
                        // layout direction. Offscreen compositing above confines this blend to the
                        // image's own layer; without it the mask would also erase the parent's
                        // black background under the transparent part.
                        val colors = listOf(Color.Transparent, Color.Black)
                        drawContent()
                        drawRect(
                            brush = Brush.horizontalGradient(
                                colors,
                                startX = size.width * 0.0f,
                                endX = size.width * 1.0f
                            ),
                            blendMode = BlendMode.DstIn
                        )
                    },
                contentScale = ContentScale.FillWidth
            )
        }
    } else if (primaryColor != null && secondaryColor != null) {
        // Each colour string is parsed on its own, and a value that does not parse falls back to
        // gray, so one bad colour still yields a gradient. The 0.8 alpha lets the parent's black
        // darken it slightly.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(
                            primaryColor.getComposeColor() ?: Color.Gray,
                            secondaryColor.getComposeColor() ?: Color.Gray,
                        )
                    ),
                    alpha = 0.8f
                )
        )

        // The logo is drawn only for this exact header name, stretched over the whole header with
        // Crop on top of the gradient.
        if (headerName == "TOURDEFRANCE") {
            Image(
                painter = painterResource(R.drawable.img_tdf_logo),
                contentDescription = "Cycling event header background",
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop,
            )
        }
    } else {
        // Reached when there is no blur hash and at least one colour is missing; a flat grey fill
        // keeps the white text readable.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Gray)
        )
    }
}

@Composable
private fun CyclingStageHeaderPreview() {
    // Builds a sample event in the FINISHED state from positional constructor arguments, so the
    // order must match the CyclingEventPreview constructor.
    val preview = CyclingEventPreview(
        SportViewItemType.CYCLINGEVENTPREVIEW,
        "urn:tv2:free:sport:cycling:event:10356:24343:895818:4673125",
        EventState(
            EventStateEnum.FINISHED,
            "FT",
            "Accesibility label",
            "",
            "-",
            null,
            false
        ),
        true,
        "3. Etape",
        "Valona → Valona",
        StageTypeSWAT.TIMETRIAL,
        160,
        0,
        "2025-05-11T11:25:00+00:00",
        null,
        false,
        "#FCEE4F",
        ":A15cLmVpgoMkJkpe5bVY6UvW~aUakacbF\$Z}aJakbee-jXkrjKohpdohkgi^kXi{f3VCWVVzaba0bwaQbZi]kojxkWj]kBk8kTjekWjEk9f+e:fhadakaeaJaebFaLbca\$",
        null,
        null,
        null,
        false,
        "1234"
    )

    MaterialTheme {
        // backgroundURL is null, so the preview exercises HeaderBackground rather than the remote
        // image.
        CyclingStageHeader(
            backgroundURL = null,
            isLight = true,
            event = preview,
            onBackClicked = {},
            onNotificationClicked = {}
        )
    }
}
