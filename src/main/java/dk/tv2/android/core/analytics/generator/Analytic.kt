/*
 * Defines the app's tracked screens and events as fixed values. Each value is an AnalyticEvent
 * built by one of two private helpers, and the helper used sets its Type. Callers pass these
 * values to AnalyticsUtil.post, which logs the type, then the name, then the detail.
 */
package dk.tv2.android.core.analytics.generator

/** One tracked screen view or event. */
data class AnalyticEvent(val name: String, val type: Type) {
    /**
     * The constant's name is printed first in each log line, so newsScreen logs as "SCREEN news
     * ...".
     */
    enum class Type { SCREEN, EVENT }
}

/** The app's tracked screens and events. */
object Analytic {
    /**
     * Each helper call builds a new AnalyticEvent. As a data class, two events with the same name
     * and type are equal, even when built separately.
     */
    private fun screen(name: String) = AnalyticEvent(name, AnalyticEvent.Type.SCREEN)
    private fun event(name: String) = AnalyticEvent(name, AnalyticEvent.Type.EVENT)

    /**
     * Screen names are snake_case strings. They are sent as written, so renaming one changes the
     * text that is logged.
     */
    val cyclingEventResultScreen = screen("cycling_event_result")
    val cyclingEventSummaryScreen = screen("cycling_event_summary")
    val cyclingStagesResultScreen = screen("cycling_stages_result")
    val eventScreen = screen("event")
    val latestNewsScreen = screen("latest_news")
    val newsScreen = screen("news")
    val resultsScreen = screen("results")
    val sportSectionListScreen = screen("sport_section_list")
    val sportSectionScreen = screen("sport_section")
    val teamEventLineupScreen = screen("team_event_lineup")
    val teamEventStatisticsScreen = screen("team_event_statistics")
    val teamEventSummaryScreen = screen("team_event_summary")
    val teamEventTournamentEventsScreen = screen("team_event_tournament_events")
    val teamEventTournamentStandingScreen = screen("team_event_tournament_standing")
    val teamEventTournamentStatisticsScreen = screen("team_event_tournament_statistics")
    val teamEventTournamentSummaryScreen = screen("team_event_tournament_summary")
    val tvlistingsScreen = screen("tvlistings")

    /**
     * These are the EVENT values. For example, post(tappedPromo, "x") logs "EVENT tapped_promo x
     * consent=... user=...".
     */
    val bannergroupSelected = event("bannergroup_selected")
    val exitLinkEvent = event("exit_link")
    val resultsNavigationEvent = event("results_navigation")
    val tappedPromo = event("tapped_promo")
    val tvlistingsNotificationEvent = event("tvlistings_notification")
    val widgetOpenEvent = event("widget_open")
}
