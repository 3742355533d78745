package dk.tv2.android.core.designsystem.custom.resources.uimode

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable

/** The user's choice of light, dark or the system's mode. */
enum class UiMode {
    LIGHT,
    DARK,
    SYSTEM,
}

/** Dark mode is for logged-in users only; SYSTEM follows the device. */
@Composable
fun isAppInDarkTheme(uiMode: UiMode, isLoggedIn: Boolean): Boolean = isLoggedIn && when (uiMode) {
    UiMode.LIGHT -> false
    UiMode.DARK -> true
    UiMode.SYSTEM -> isSystemInDarkTheme()
}
