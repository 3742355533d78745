/*
 * Starts the whole app through StartApp on a deep link and drives the Compose UI the way a user
 * would. `run` opens the target, then clicks the listed texts in order, beginning with the login
 * button. Each step then waits up to thirty seconds for text or content descriptions to appear.
 * The bell test also plays the system's part in the notification permission request, through
 * Robolectric's activity and application shadows.
 */
package dk.tv2.sport.ui.util

import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import dk.tv2.android.core.common.airship.isTagEnabled
import dk.tv2.sport.StartApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The event pages in the app as it starts. Each tab, opened from a deep link, shows what its data source holds: the
 * tab's screen is chosen by the data source's last segment. Tabs are picked by their icon's description.
 */
@OptIn(ExperimentalTestApi::class)
class EventPagesAppTest : StartApp() {

    /**
     * A cycling stage event, opened by the `event/cycling` deep link rather than the plain match
     * link.
     */
    private val stageLink = "dk.tv2.sport://event/cycling?urn=urn:tv2:free:sport:cycling:event:17:2026:901:4002"

    /**
     * Opens `link`, waits for the first tab's text, then for each pair clicks the tab by its icon
     * description and waits for the text it must show.
     */
    private fun tabs(link: String, first: String, vararg next: Pair<String, String>) {
        run(target = link, extras = null, clicks = listOf("Log ind"))
        compose.waitUntilAtLeastOneExists(hasText(first), 30_000)
        for ((tab, text) in next) {
            compose.onNodeWithContentDescription(tab).performClick()
            // A substring match, so text inside a longer line (for example a name with a prefix)
            // also counts.
            compose.waitUntilAtLeastOneExists(hasText(text, substring = true), 30_000)
        }
    }

    @Test
    fun backFromAMatchOpenedInResultsReturnsToResults() {
        // Opens the results screen, logs in and taps a match row to open its page.
        run(target = "dk.tv2.sport://results", extras = null, clicks = listOf("Log ind", "AGF"))
        compose.waitUntilAtLeastOneExists(hasText("Kampinfo"), 30_000)
        compose.onNodeWithContentDescription("Back button").performClick()
        // Waits for the match page to leave before checking that the results list, with its date
        // header, is shown again.
        compose.waitUntilDoesNotExist(hasText("Kampinfo"), 30_000)
        compose.waitUntilAtLeastOneExists(hasText("I dag"), 30_000)
    }

    @Test
    fun matchBellAsksForTheNotificationPermissionFirstThenSetsTheReminder() {
        val match = "urn:tv2:event:1002"
        val activity = run(target = "dk.tv2.sport://event?urn=$match", extras = null, clicks = listOf("Log ind")).activity
        compose.waitUntilAtLeastOneExists(hasText("Kampinfo"), 30_000)
        compose.onNodeWithContentDescription("Notifications").performClick()
        compose.waitForIdle()
        // The first bell tap only requests the permission; the request is read from the activity
        // shadow.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // No reminder is set while the permission has not been answered.
        assertFalse(isTagEnabled(match))

        shadowOf(activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Grants the permission and delivers the answer to the activity with the same request code
        // and permissions it asked with.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // With the permission granted, a second tap sets the reminder tag.
        compose.onNodeWithContentDescription("Notifications").performClick()
        compose.waitForIdle()
        assertTrue(isTagEnabled(match))
    }

    @Test
    fun aMatchWhoseTeamsHaveNoBlurredBackdropStillShowsItsHeader() {
        run(target = "dk.tv2.sport://event?urn=urn:tv2:event:1001", extras = null, clicks = listOf("Log ind"))
        // Both header buttons being drawn shows that the header renders for this match.
        compose.waitUntilAtLeastOneExists(hasContentDescription("Back button"), 30_000)
        compose.waitUntilAtLeastOneExists(hasContentDescription("Notifications"), 30_000)
    }

    @Test
    fun matchTabsShowOverviewIncidentsLineupStatisticsAndStandings() = tabs(
        "dk.tv2.sport://event?urn=urn:tv2:event:1002", "Kampinfo",
        "Hændelser" to "Patrick Mortensen", "Opstilling" to "Jesper Hansen", "Statistik" to "Boldbesiddelse",
        "Stilling" to "Brøndby IF",
    )

    @Test
    fun stageTabsShowOverviewCheckpointsStandingsStagesAndNews() = tabs(
        stageLink, "Etapeinfo",
        "Spurter" to "Spurt i Vercelli", "Stillinger" to "Mads Pedersen", "Etaper" to "Asti - Sestriere",
        "Nyheder" to "FC København klar til derbyet",
    )
}
