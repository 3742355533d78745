/*
 * Supplies the design system's colours to Compose. TV2Colors holds the raw colours, and two
 * palettes map each named role to one of them for light and dark mode. A static composition local
 * carries the palette in use, which is read through the MaterialTheme extensions. Light is the
 * default when no value is provided; a value provided for LocalTV2ColorScheme replaces it for the
 * content below.
 */
package dk.tv2.android.core.designsystem

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The named colours of the TV 2 design system, read through MaterialTheme.TV2ColorScheme.
 */
data class TV2ColorPalette(
    val contentPrimary: Color,
    val contentSecondary: Color,
    val contentContrast: Color,
    val surfacePrimary: Color,
    val surfaceSecondary: Color,
    val surfaceTertiary: Color,
    val surfaceInverted: Color,
    val elevationsBackground: Color,
    val elevationsPrimary: Color,
    val baseTextPrimary: Color,
    val baseTextSecondary: Color,
    val baseNavigationBackground: Color,
    val baseNavigationSelected: Color,
    val brandNewsPrimary: Color,
    val brandSportPrimary: Color,
    val brandWeatherPrimary: Color,
    val brandsSportPrimary: Color,
    val brandsSportSecondary: Color,
    val buttonBackground: Color,
    val editorialLayoutLabelText: Color,
    val linkDefault: Color,
    val semanticLightSuccess: Color,
    val primaryGreen: Color,
    val primaryRed: Color,
    val secondary: Color,
    val sport: Color,
    val charcoal: Color,
    val midnight: Color,
    val neutral100: Color,
    val neutral300: Color,
    val neutral400: Color,
    val neutral500: Color,
    val neutral600: Color,
) {
    /** The colour for a design token name such as "Base/text/primary"; contentPrimary when unknown. */
    fun byToken(token: String): Color = when (token) {
        "Base/text/primary" -> baseTextPrimary
        "Base/text/secondary" -> baseTextSecondary
        "Base/navigation/background" -> baseNavigationBackground
        "Base/navigation/selected" -> baseNavigationSelected
        else -> contentPrimary
    }
}

/**
 * Each value is an ARGB long with alpha FF, so every colour is opaque. The palettes pick from
 * these, so changing one here changes every role mapped to it.
 */
object TV2Colors {
    val WHITE = Color(0xFFFFFFFF)
    val BLACK = Color(0xFF000000)
    val CHARCOAL = Color(0xFF2B2B2B)
    val MIDNIGHT = Color(0xFF0B1A2E)
    val SPORT_BLUE = Color(0xFF0050C8)
    val SPORT_YELLOW = Color(0xFFFFD200)
    val NEWS_RED = Color(0xFFD5001C)
    val WEATHER_BLUE = Color(0xFF1E88E5)
    val GREEN = Color(0xFF1E9E4A)
    val NEUTRAL_100 = Color(0xFFF2F2F2)
    val NEUTRAL_300 = Color(0xFFD0D0D0)
    val NEUTRAL_400 = Color(0xFFA6A6A6)
    val NEUTRAL_500 = Color(0xFF7A7A7A)
    val NEUTRAL_600 = Color(0xFF555555)
}

/**
 * Several roles share one colour: brandSportPrimary, brandsSportPrimary, buttonBackground,
 * linkDefault, baseNavigationSelected and sport all map to SPORT_BLUE.
 */
val lightTV2ColorPalette = TV2ColorPalette(
    contentPrimary = TV2Colors.BLACK,
    contentSecondary = TV2Colors.NEUTRAL_600,
    contentContrast = TV2Colors.WHITE,
    surfacePrimary = TV2Colors.WHITE,
    surfaceSecondary = TV2Colors.NEUTRAL_100,
    surfaceTertiary = TV2Colors.NEUTRAL_300,
    surfaceInverted = TV2Colors.CHARCOAL,
    elevationsBackground = TV2Colors.NEUTRAL_100,
    elevationsPrimary = TV2Colors.WHITE,
    baseTextPrimary = TV2Colors.BLACK,
    baseTextSecondary = TV2Colors.NEUTRAL_600,
    baseNavigationBackground = TV2Colors.WHITE,
    baseNavigationSelected = TV2Colors.SPORT_BLUE,
    brandNewsPrimary = TV2Colors.NEWS_RED,
    brandSportPrimary = TV2Colors.SPORT_BLUE,
    brandWeatherPrimary = TV2Colors.WEATHER_BLUE,
    brandsSportPrimary = TV2Colors.SPORT_BLUE,
    brandsSportSecondary = TV2Colors.SPORT_YELLOW,
    buttonBackground = TV2Colors.SPORT_BLUE,
    editorialLayoutLabelText = TV2Colors.BLACK,
    linkDefault = TV2Colors.SPORT_BLUE,
    semanticLightSuccess = TV2Colors.GREEN,
    primaryGreen = TV2Colors.GREEN,
    primaryRed = TV2Colors.NEWS_RED,
    secondary = TV2Colors.NEUTRAL_500,
    sport = TV2Colors.SPORT_BLUE,
    charcoal = TV2Colors.CHARCOAL,
    midnight = TV2Colors.MIDNIGHT,
    neutral100 = TV2Colors.NEUTRAL_100,
    neutral300 = TV2Colors.NEUTRAL_300,
    neutral400 = TV2Colors.NEUTRAL_400,
    neutral500 = TV2Colors.NEUTRAL_500,
    neutral600 = TV2Colors.NEUTRAL_600,
)

/**
 * Built with copy, so only the listed roles differ from light. The brand, button, link, semantic,
 * navigation-selected and neutral roles keep their light values; for example,
 * baseNavigationSelected is SPORT_BLUE in both modes.
 */
val darkTV2ColorPalette = lightTV2ColorPalette.copy(
    contentPrimary = TV2Colors.WHITE,
    contentSecondary = TV2Colors.NEUTRAL_400,
    contentContrast = TV2Colors.BLACK,
    surfacePrimary = TV2Colors.CHARCOAL,
    surfaceSecondary = TV2Colors.BLACK,
    surfaceTertiary = TV2Colors.NEUTRAL_600,
    surfaceInverted = TV2Colors.WHITE,
    elevationsBackground = TV2Colors.BLACK,
    elevationsPrimary = TV2Colors.CHARCOAL,
    baseTextPrimary = TV2Colors.WHITE,
    baseTextSecondary = TV2Colors.NEUTRAL_400,
    baseNavigationBackground = TV2Colors.CHARCOAL,
    editorialLayoutLabelText = TV2Colors.WHITE,
)

/**
 * Static, so when the provided palette changes, everything below the provider recomposes, not only
 * the readers. The lambda gives the light palette when nothing is provided.
 */
val LocalTV2ColorScheme = staticCompositionLocalOf { lightTV2ColorPalette }

/**
 * Extension on the MaterialTheme object, so callers write MaterialTheme.TV2ColorScheme.neutral100.
 * ReadOnlyComposable marks a getter that only reads composition state and writes none.
 */
val MaterialTheme.TV2ColorScheme: TV2ColorPalette
    @Composable @ReadOnlyComposable get() = LocalTV2ColorScheme.current

/**
 * Returns the same palette as TV2ColorScheme, under a lower-case name.
 */
val MaterialTheme.tv2ColorScheme: TV2ColorPalette
    @Composable @ReadOnlyComposable get() = LocalTV2ColorScheme.current

/**
 * Returns the same palette again, as a function; JvmName makes it visible from Java as
 * tv2ColorSchemeOf.
 */
@JvmName("tv2ColorSchemeOf")
@Composable
@ReadOnlyComposable
fun MaterialTheme.getTV2ColorScheme(): TV2ColorPalette = LocalTV2ColorScheme.current
