/*
 * Wraps content in a Material3 theme whose colours come from the TV 2 palette. The chosen palette
 * goes to the content through LocalTV2ColorScheme. Material's own scheme is Material's default
 * light or dark scheme with six roles (primary, secondary, background, surface, onBackground,
 * onSurface) taken from that palette. So Material components and TV 2 colour reads agree on these
 * roles.
 */
package dk.tv2.android.core.designsystem

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

/**
 * Material3 theme carrying the TV 2 palette; light unless darkTheme is asked for.
 */
@Composable
fun TV2Theme(darkTheme: Boolean = false, content: @Composable () -> Unit) {
    val palette = if (darkTheme) darkTV2ColorPalette else lightTV2ColorPalette
    val colors = if (darkTheme) darkColorScheme() else lightColorScheme()
    // The provider wraps MaterialTheme, so the content sees both the TV 2 palette and the adjusted
    // Material scheme.
    CompositionLocalProvider(LocalTV2ColorScheme provides palette) {
        MaterialTheme(
            colorScheme = colors.copy(
                primary = palette.brandsSportPrimary,
                secondary = palette.brandsSportSecondary,
                background = palette.surfaceSecondary,
                surface = palette.surfacePrimary,
                onBackground = palette.contentPrimary,
                onSurface = palette.contentPrimary,
            ),
            content = content,
        )
    }
}

/** The sport app's theme. */
@Composable
fun TV2SportTheme(darkTheme: Boolean = false, content: @Composable () -> Unit) = TV2Theme(darkTheme, content)
