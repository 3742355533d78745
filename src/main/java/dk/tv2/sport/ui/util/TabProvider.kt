/*
 * Builds the composable screen for one tab from its URN, keyed by the caller's page index. getTab
 * checks the URN for substrings in a fixed order and returns on the first match. A URN holding
 * several markers therefore gets the screen of the earliest check, and an unmatched URN falls back
 * to the overview screen.
 */
package dk.tv2.sport.ui.util

import androidx.compose.runtime.Composable
import dk.tv2.sport.ui.cycling.classification.ClassificationScreen
import dk.tv2.sport.ui.shared.editorial.EditorialTabScreen
import dk.tv2.sport.ui.shared.matches.MatchesScreen
import dk.tv2.sport.ui.shared.overview.OverViewScreen
import dk.tv2.sport.ui.shared.statistic.StatisticScreen
import dk.tv2.sport.ui.teamsport.event.incidents.EventIncidentScreen
import dk.tv2.sport.ui.teamsport.event.lineup.LineupScreen
import dk.tv2.sport.ui.tournament.cyclingEvents.CyclingEventsScreen
import dk.tv2.sport.util.ViewAction

/**
 * Always returns a one-entry map. pageIndex only becomes the key and never affects which screen is
 * chosen.
 */
fun getTab(pageIndex: Int, urn: String, onAction: (ViewAction) -> Unit): Map<Int, @Composable () -> Unit> {
    // Example: "a:standings:overview" matches here first, so it shows ClassificationScreen. This
    // branch passes no onAction.
    if (urn.contains(":standings")) {
        return mapOf(pageIndex to @Composable {
            ClassificationScreen(urn = urn)
        })
        //Map of index to actual tab compose
    }
    if (urn.contains(":overview")) {
        return mapOf(pageIndex to @Composable {
            OverViewScreen(urn = urn, onAction = onAction)
        })
    }
    if (urn.contains(":incidents")) {
        return mapOf(pageIndex to @Composable {
            EventIncidentScreen(urn = urn, onAction = onAction)
        })
    }
    if (urn.contains(":lineup")) {
        return mapOf(pageIndex to @Composable {
            LineupScreen(urn = urn, onAction)
        })
    }
    if (urn.contains(":statistics")) {
        return mapOf(pageIndex to @Composable {
            StatisticScreen(urn = urn, onAction = onAction)
        })
    }
    if (urn.contains(":events")) {
        return mapOf(pageIndex to @Composable {
            CyclingEventsScreen(urn, onAction)
        })
    }
    // ":news" and ":profiles" both lead to EditorialTabScreen, which tells them apart only by the
    // URN it receives.
    if (urn.contains(":news")) {
        return mapOf(pageIndex to @Composable {
            EditorialTabScreen(urn = urn, onAction = onAction)
        })
    }
    if (urn.contains(":profiles")) {
        return mapOf(pageIndex to @Composable {
            EditorialTabScreen(urn = urn, onAction = onAction)
        })
    }
    if (urn.contains(":matches")) {
        return mapOf(pageIndex to @Composable {
            MatchesScreen(urn = urn, onAction)
        })
    }
    // An empty URN or one with no known marker lands here.
    return mapOf(pageIndex to @Composable { OverViewScreen(urn, onAction) })
}
