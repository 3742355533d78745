package dk.tv2.android.core.sharedsport.ui.resolver

/**
 * The sport navigation event waiting to be handled by the app's navigation, if any.
 */
data class SportResolveBridgeState(
    val event: SportEvent? = null,
) {
    sealed interface SportEvent

    /** Open the tournament page of urn. */
    data class OpenTournamentEvent(val urn: String) : SportEvent

    /** Open the tournament list of the sport urn. */
    data class OpenTournamentList(val urn: String) : SportEvent
}
