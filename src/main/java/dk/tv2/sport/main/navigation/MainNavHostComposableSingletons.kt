/*
 * Top-level composable lambdas that show the shared core screens for my page, notifications,
 * developer mode and latest news, so one instance each can be passed as screen content.
 */
package dk.tv2.sport.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import dk.tv2.android.core.common.util.AppIdentifier
import dk.tv2.android.core.ui.mypage.CoreMyPageScreen
import dk.tv2.android.core.ui.mypage.developermode.CoreDeveloperModeScreen
import dk.tv2.android.core.ui.mypage.latestnews.CoreLatestNewsScreen
import dk.tv2.android.core.ui.mypage.notification.CoreNotificationScreen
import dk.tv2.sport.app.CoreDomain

/**
 * Only this lambda has the navigation destination content shape; it ignores the back-stack entry
 * and passes the sport identifier and CoreDomain.version.
 */
val lambda_my_page: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    CoreMyPageScreen(
        AppIdentifier.SPORT,
        CoreDomain.version
    )
}

val lambda_notification: @Composable () -> Unit = {
    CoreNotificationScreen()
}

val lambda_developer_mode: @Composable () -> Unit = {
    CoreDeveloperModeScreen()
}

val lambda_latestnew: @Composable () -> Unit = { CoreLatestNewsScreen() }
