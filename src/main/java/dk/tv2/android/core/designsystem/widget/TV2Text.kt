/*
 * Defines the design system's text. FontSize gives the size pairs. TV2TextStyle picks a family and
 * weight for each kind of text and merges in its size. TV2Text draws the result, filling in
 * contentPrimary and the style's line height when the caller leaves them unspecified. The two
 * extra overloads differ only in parameter names and forward to the main one, so callers must use
 * named arguments to reach them.
 */
package dk.tv2.android.core.designsystem.widget

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.compose.material3.MaterialTheme
import dk.tv2.android.core.designsystem.TV2ColorScheme
import dk.tv2.android.core.designsystem.custom.tv2Bold
import dk.tv2.android.core.designsystem.custom.tv2Medium
import dk.tv2.android.core.designsystem.custom.tv2Regular

/** Text sizes of the design system, smallest first. */
enum class FontSize(val size: TextUnit, val lineHeight: TextUnit) {
    /**
     * Each entry pairs a font size with its line height; the step from Medium to Large is the
     * largest (16sp/22sp to 22sp/28sp).
     */
    SmallX(12.sp, 16.sp),
    Small(14.sp, 18.sp),
    Medium(16.sp, 22.sp),
    Large(22.sp, 28.sp),
}

/** The kinds of text of the design system, each in one of the FontSize sizes. */
sealed class TV2TextStyle(val fontSize: FontSize) {
    /**
     * Each subclass defaults to Medium and differs from the others only in the family and weight
     * chosen in toTextStyle.
     */
    class Heading(fontSize: FontSize = FontSize.Medium) : TV2TextStyle(fontSize)
    class Body(fontSize: FontSize = FontSize.Medium) : TV2TextStyle(fontSize)
    class Marker(fontSize: FontSize = FontSize.Medium) : TV2TextStyle(fontSize)
    class Navigation(fontSize: FontSize = FontSize.Medium) : TV2TextStyle(fontSize)

    /**
     * The when expression picks the family and weight, then copy adds the size. For example,
     * Heading(FontSize.Large) gives tv2Bold, Bold, 22sp on 28sp lines.
     */
    fun toTextStyle(): TextStyle = when (this) {
        is Heading -> TextStyle(fontFamily = tv2Bold, fontWeight = FontWeight.Bold)
        is Body -> TextStyle(fontFamily = tv2Regular, fontWeight = FontWeight.Normal)
        is Marker -> TextStyle(fontFamily = tv2Medium, fontWeight = FontWeight.SemiBold)
        is Navigation -> TextStyle(fontFamily = tv2Medium, fontWeight = FontWeight.Medium)
    }.copy(fontSize = fontSize.size, lineHeight = fontSize.lineHeight)
}

/**
 * Text in a design system style. An unspecified colour is the theme's contentPrimary.
 */
@Composable
fun TV2Text(
    text: String,
    style: TV2TextStyle,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    textDecoration: TextDecoration? = null,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // The style is rebuilt on every recomposition; it is cheap, since it only copies values.
    val textStyle = style.toTextStyle()
    // Line height is passed explicitly as well as in the style, so a caller's value overrides the
    // style's and an unspecified one keeps it.
    Text(
        text = text,
        modifier = modifier,
        color = if (color == Color.Unspecified) MaterialTheme.TV2ColorScheme.contentPrimary else color,
        textAlign = textAlign,
        lineHeight = if (lineHeight == TextUnit.Unspecified) textStyle.lineHeight else lineHeight,
        overflow = overflow,
        maxLines = maxLines,
        minLines = minLines,
        textDecoration = textDecoration,
        onTextLayout = onTextLayout,
        style = textStyle,
    )
}

/** The same text, for callers that name the style textStyle (and the colour textColor). */
@Composable
fun TV2Text(
    text: String,
    modifier: Modifier = Modifier,
    textStyle: TV2TextStyle,
    color: Color = Color.Unspecified,
    textColor: Color = color,
    maxLines: Int = Int.MAX_VALUE,
) = TV2Text(text = text, style = textStyle, modifier = modifier, color = textColor, maxLines = maxLines)

/** The same text, for callers that name the style tv2TextStyle. */
@Composable
fun TV2Text(
    text: String,
    modifier: Modifier = Modifier,
    tv2TextStyle: TV2TextStyle,
    textAlign: TextAlign? = null,
) = TV2Text(text = text, style = tv2TextStyle, modifier = modifier, textAlign = textAlign)
