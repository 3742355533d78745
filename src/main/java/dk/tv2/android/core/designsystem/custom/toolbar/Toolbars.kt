/*
 * Provides top bars on the TV 2 surface colour. CenterTitleAppToolBar shows an optional back arrow
 * and info icon. LeftLogoAppToolbar shows a logo with caller-supplied actions. MyPageIcon is one
 * such action. Icons and titles take the contentPrimary tint.
 */
package dk.tv2.android.core.designsystem.custom.toolbar

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.outlined.AccountCircle
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import dk.tv2.android.core.designsystem.TV2ColorScheme

/**
 * A toolbar with a centred title, a back arrow when a back action is given and an info icon when
 * actionIconClick is given. titleName, when given, is shown instead of title.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CenterTitleAppToolBar(
    title: String = "",
    modifier: Modifier = Modifier,
    titleName: String? = null,
    onBackClick: (() -> Unit)? = null,
    onNavigateBack: (() -> Unit)? = null,
    onClickNavigation: (() -> Unit)? = null,
    actionIconClick: (() -> Unit)? = null,
) {
    // The three back callbacks are interchangeable: the first non-null one wins in this order, and
    // if all are null there is no arrow.
    val back = onBackClick ?: onNavigateBack ?: onClickNavigation
    val colors = MaterialTheme.TV2ColorScheme
    // titleName wins whenever it is non-null, even when empty; title is used only when titleName
    // is null.
    CenterAlignedTopAppBar(
        title = { Text(titleName ?: title, color = colors.contentPrimary) },
        modifier = modifier,
        navigationIcon = {
            if (back != null) {
                // The arrow exists only when some back callback was given, so it never shows
                // without an action.
                IconButton(onClick = back) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Tilbage", tint = colors.contentPrimary)
                }
            }
        },
        actions = {
            if (actionIconClick != null) {
                // The info icon works the same way: it is shown only when actionIconClick is
                // given.
                IconButton(onClick = actionIconClick) {
                    Icon(Icons.Filled.Info, contentDescription = "Info", tint = colors.contentPrimary)
                }
            }
        },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = colors.surfacePrimary),
    )
}

/** A toolbar with a logo at the start and the given content at the end. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LeftLogoAppToolbar(
    @DrawableRes logoIcon: Int,
    modifier: Modifier = Modifier,
    rightNavigation: @Composable RowScope.() -> Unit = {},
) {
    // The logo takes the title slot at 24dp high. It has no content description, so screen readers
    // skip it.
    TopAppBar(
        title = { Image(painterResource(logoIcon), contentDescription = null, modifier = Modifier.height(24.dp)) },
        modifier = modifier,
        actions = rightNavigation,
        colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.TV2ColorScheme.surfacePrimary),
    )
}

/** The button to "My page"; filled when the user is logged in. */
@Composable
fun MyPageIcon(isLoggedIn: Boolean, onNavigateToMyPageScreen: () -> Unit, modifier: Modifier = Modifier) {
    IconButton(onClick = onNavigateToMyPageScreen, modifier = modifier.padding(0.dp)) {
        // The filled icon marks a logged-in user and the outline marks a guest; the click action
        // is the same in both cases.
        Icon(
            if (isLoggedIn) Icons.Filled.AccountCircle else Icons.Outlined.AccountCircle,
            contentDescription = "Min side",
            tint = MaterialTheme.TV2ColorScheme.contentPrimary,
        )
    }
}
