/*
 * Holds the design system's fonts, text sizes and named text styles, and turns backend hex strings
 * and DynamicColor values into Compose colours. Every colour helper ends in toComposeColorOrNull,
 * so they all give null rather than throwing on bad input.
 */
package dk.tv2.android.core.designsystem.custom

import androidx.compose.material3.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.DeviceFontFamilyName
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import dk.tv2.android.core.designsystem.DynamicColor

/** The design system's font families, from the device's sans-serif faces. */
val tv2Regular = FontFamily(Font(DeviceFontFamilyName("sans-serif"), FontWeight.Normal))
val tv2Medium = FontFamily(Font(DeviceFontFamilyName("sans-serif-medium"), FontWeight.Medium))
/**
 * Uses the same device family as tv2Regular, but at bold weight.
 */
val tv2Bold = FontFamily(Font(DeviceFontFamilyName("sans-serif"), FontWeight.Bold))

object FontSizes {
    val xxxxSmall = 10.sp
    val XSmall = 12.sp
}

/**
 * Builds a fresh style on each read and ignores the receiver, so the theme's Typography values
 * have no effect on it.
 */
val Typography.headingM: TextStyle get() = TextStyle(fontFamily = tv2Bold, fontWeight = FontWeight.Bold, fontSize = 18.sp, lineHeight = 24.sp)
val Typography.headingXS: TextStyle get() = TextStyle(fontFamily = tv2Bold, fontWeight = FontWeight.Bold, fontSize = 14.sp, lineHeight = 18.sp)
val Typography.body1SB: TextStyle get() = TextStyle(fontFamily = tv2Medium, fontWeight = FontWeight.SemiBold, fontSize = 16.sp, lineHeight = 22.sp)
val Typography.bodyS: TextStyle get() = TextStyle(fontFamily = tv2Regular, fontSize = 14.sp, lineHeight = 18.sp)
val Typography.bodyXS: TextStyle get() = TextStyle(fontFamily = tv2Regular, fontSize = 12.sp, lineHeight = 16.sp)
val Typography.body2XS: TextStyle get() = TextStyle(fontFamily = tv2Regular, fontSize = 11.sp, lineHeight = 14.sp)
/**
 * The bold form of body2XS: 11sp text on 14sp lines, with only the family and weight changed.
 */
val Typography.boldBody2XS: TextStyle get() = body2XS.copy(fontFamily = tv2Bold, fontWeight = FontWeight.Bold)

/** Parses "#RRGGBB" or "#AARRGGBB" (the '#' optional); null when absent or not a colour. */
fun String?.toComposeColorOrNull(): Color? {
    // A null receiver returns null here; whitespace and one leading '#' are removed first.
    val hex = this?.trim()?.removePrefix("#") ?: return null
    // The digits are parsed before the length check, so text that is not hex gives null at this
    // step.
    val value = hex.toLongOrNull(16) ?: return null
    // The length picks the format, e.g. "#1A2B3C" gives 6 digits and "801A2B3C" gives 8; any other
    // length, such as 5, gives null.
    return when (hex.length) {
        // Six digits have no alpha, so full opacity is ORed in: 0x1A2B3C becomes 0xFF1A2B3C.
        6 -> Color(0xFF000000 or value)
        // Eight digits already carry alpha in the top byte, e.g. 0x80 for about half opacity.
        8 -> Color(value)
        else -> null
    }
}

/** The light-mode colour of a backend colour, or null when it has none. */
val DynamicColor?.composeColor: Color? get() = this?.light.toComposeColorOrNull() ?: this?.dark.toComposeColorOrNull()

/**
 * Without these JVM names, the property getters (getComposeColor) and these functions would have
 * the same JVM signature and clash.
 */
@JvmName("composeColorOf")
fun DynamicColor?.getComposeColor(): Color? = composeColor

val String?.composeColor: Color? @JvmName("hexComposeColor") get() = toComposeColorOrNull()

@JvmName("hexComposeColorOf")
fun String?.getComposeColor(): Color? = toComposeColorOrNull()
