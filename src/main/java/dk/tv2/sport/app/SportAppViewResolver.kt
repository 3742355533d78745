package dk.tv2.sport.app

import androidx.compose.runtime.Composable
import dk.tv2.android.core.common.resolver.ResolverAction
import dk.tv2.android.core.common.resolver.ViewResolver
import dk.tv2.sport.ui.shared.overview.OverViewScreen

/**
 * The app's own resolver: a sport page urn (an event's or tournament's tab) is drawn as the app's
 * overview of that page, whose view model handles the actions of its items.
 */
class SportAppViewResolver : ViewResolver {

    override fun canResolve(urn: String): Boolean = urn.startsWith(SPORT_URN_PREFIX)

    @Composable
    override fun Resolve(urn: String, onClick: (ResolverAction) -> Unit, args: Any?) {
        OverViewScreen(urn = urn, onAction = {})
    }

    private companion object {
        const val SPORT_URN_PREFIX = "urn:tv2:free:sport:"
    }
}
