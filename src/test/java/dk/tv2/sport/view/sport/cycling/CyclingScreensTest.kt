/*
 * Exercises the old cycling race and stage screens and the stage data provider against the backend
 * reached through OldScreens. The screen tests start an activity with its own `newIntent` and wait
 * for known texts to be drawn. They then check which texts are present and in what order, and put
 * the full text list in the failure message. The provider test subscribes on the IO scheduler and
 * polls until the result arrives.
 */
package dk.tv2.sport.view.sport.cycling

import dk.tv2.sport.OldScreens
import dk.tv2.sport.cyclingstagelist.CyclingStageData
import dk.tv2.sport.cyclingstagelist.CyclingStageDataProvider
import dk.tv2.sport.model.controller.SportController
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The old cycling race and stage screens on the backend stand-in's sport API and key values. */
@RunWith(RobolectricTestRunner::class)
class CyclingScreensTest : OldScreens() {

    @Test
    fun raceListsItsStagesAndTheGeneralClassificationInRankOrder() {
        // Race id, race name and sport key, in the order `newIntent` takes them.
        val race = start(CyclingRaceActivity::class.java, CyclingRaceActivity.newIntent(app, "tour2026-1", "Tour de France", "cykling"))
        // The first stage's route shows that the stage list has loaded; the next wait covers the
        // classification.
        waitForText(race, "Lille - Lille")
        waitForText(race, "Tadej Pogačar")
        // the stand-in lists second place first: the classification sorts by rank
        val texts = texts(race)
        // Passes only if the second name is found (index not -1) and comes before the first; on
        // failure the message lists all texts.
        assertTrue(texts.toString(), texts.indexOf("Jonas Vingegaard") in 0 until texts.indexOf("Tadej Pogačar"))
    }

    @Test
    fun stageShowsItsResultAndRouteInfo() {
        // The race id and the stage's event id.
        val stage = start(CyclingStageActivity::class.java, CyclingStageActivity.newIntent(app, "tour2026-1", "c3001"))
        waitForText(stage, "1. etape: Lille - Lille")
        waitForText(stage, "Startby")
        assertTrue(texts(stage).toString(), "Jonas Vingegaard" in texts(stage))
    }

    @Test
    fun stageDataJoinsEachStageWithItsProfileAndTheTourColourInStageOrder() {
        var stages: List<CyclingStageData>? = null
        // Results arrive on an IO thread; the subscriber stores them, and `waitFor` polls until
        // they are set.
        CyclingStageDataProvider(SportController(), Schedulers.io()).loadStagesData("tour2026-1", "Tour de France").subscribe { s -> stages = s }
        waitFor { stages != null }
        // Stages come out in stage order.
        assertEquals(listOf("c3001", "c3002"), stages!!.map { it.event.id })
        // A stage without a profile gets an empty string rather than null.
        assertEquals(listOf("https://images.example/tour/c3001.png", ""), stages!!.map { it.profileUrl })
        // Every stage carries the race's route colour.
        assertTrue(stages!!.all { it.routeColor == "FFD700" })
    }
}
