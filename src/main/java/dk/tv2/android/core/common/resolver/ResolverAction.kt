package dk.tv2.android.core.common.resolver

import dk.tv2.android.core.common.network.ViewItem

/** What a resolved view asks its screen to do when the user taps it. */
sealed class ResolverAction {
    /** A teaser was tapped; the screen opens what it refers to. */
    data class HandleTeaserClick(val teaser: ViewItem) : ResolverAction()

    /**
     * A banner was tapped; deeplink is opened in the app or, for another app's scheme, in that app,
     * and appStore (the app's store page) when that app is not installed.
     */
    data class OpenBannerLink(val deeplink: String, val appStore: String) : ResolverAction()

    /** A "play" link to open outside the app. */
    data class OpenPlayLink(val playLink: String) : ResolverAction()

    /** A link to a list of sport editorial content. */
    data class OpenSportEditorialList(val deeplink: String) : ResolverAction()

    /** Opens the tournament list, for the sport in urn when given. */
    data class OpenTournamentList(val urn: String? = null) : ResolverAction()
}
