package dk.tv2.backend

// Part of the backend stand-in (see Backend.kt): the sport data service (front page tabs, sections, tournaments,
// events, the day's results, match posters, resolved pages) and its live-update stream (text/event-stream), from
// sport.json.

import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import java.util.concurrent.TimeUnit

class SportRoutes(private val data: Data) {

    private fun sport(name: String) = data.list("sport", name)
    private fun tournament(id: String?) = sport("tournaments").firstOrNull { it.str("id") == id }
    private fun event(id: String?) = sport("events").firstOrNull { it.str("id") == id }
    private fun eventsOf(tournamentId: String?) =
        sport("events").filter { it.str("tournamentId") == tournamentId }.sortedBy { it.str("date") }

    private fun isCycling(e: JsonObject) = e.str("type") == "CYCLINGEVENTPREVIEW"

    /** An event as a list item: the data's own fields (poster, pages) left out. */
    private fun item(e: JsonObject) = e.without("poster", "pages")

    private fun preview(t: JsonObject) = t.without("pages", "highlighted", "standings", "sportId")

    private fun listed(t: JsonObject) = preview(t).also { it.add("tournamentLogo", t.get("logoURL")); it.add("sportId", t.get("sportId")) }

    val routes = listOf(
        Route("GET", "frontpage") { _, _ -> ok(jsonOf("tabs" to sport("frontpage"))) },
        Route("GET", "tournaments/highlighted") { _, _ -> ok(sport("tournaments").filter { it.flag("highlighted") }.map { preview(it) }.toArray()) },
        Route("GET", "tournaments") { req, _ -> ok(sport("tournaments").filter { it.str("sportId") == req.q("sport") }.map { listed(it) }.toArray()) },
        Route("GET", "tournaments/{urn}") { _, p ->
            ok(tournament(p["urn"])?.let { jsonOf("main" to preview(it), "pages" to it.get("pages")) })
        },
        Route("GET", "events/{urn}") { _, p ->
            ok(event(p["urn"])?.let { e -> jsonOf((if (isCycling(e)) "eventPreview" else "main") to item(e), "pages" to e.get("pages")) })
        },
        Route("GET", "dailyevents/{urn}") { req, p -> ok(dailyEvents(p["urn"]!!, req.q("date") ?: "").toArray()) },
        Route("GET", "posterevents") { _, _ -> ok(sport("events").filter { it.flag("poster") }.map { poster(it) }.toArray()) },
        Route("GET", "pages/resolve/{urn}") { _, p -> ok(page(p["urn"]!!)) },
        Route("GET", "sections/{urn}") { _, p -> ok(section(p["urn"]!!)) },
        Route("GET", "app-{stream}") { req, p -> liveUpdates("app-" + p["stream"], req.header("Last-Event-ID")) },
    )

    /**
     * The events of one day (date is yyyy-MM-dd) of a sport ("star": of the highlighted tournaments), under the
     * header of their tournament, tournaments in the data's order.
     */
    private fun dailyEvents(urn: String, date: String): List<JsonObject> {
        val tournaments = sport("tournaments").filter { if (urn == "star") it.flag("highlighted") else it.str("sportId") == urn }
        return tournaments.mapNotNull { t ->
            val events = eventsOf(t.str("id")).filter { it.str("date")?.startsWith(date) == true }
            if (events.isEmpty()) null else jsonOf(
                "type" to "TOURNAMENTLINKHEADER", "id" to t.str("id"), "name" to t.str("name"), "image" to t.str("logoURL"),
                "countryCode" to t.str("countryCode"), "gender" to t.str("gender"), "eventItems" to events.map { item(it) },
            )
        }
    }

    private fun poster(e: JsonObject) = item(e).also {
        it.addProperty("type", "TEAMEVENTPOSTER")
        it.addProperty("tournamentName", tournament(e.str("tournamentId"))?.str("name") ?: "")
    }

    /**
     * A page by urn: "urn:sport:matches?tournament=ID" (or any urn with ":events?tournament=ID") is that tournament's
     * events in date order (matches, or the stages of a cycling tournament), "urn:sport:standings?tournament=ID" its
     * table as the one classification that the standings tab reads; other urns are the data's pages.
     */
    private fun page(urn: String): JsonObject? {
        val tournamentId = urn.substringAfter("?tournament=", "")
        val items = when {
            urn.startsWith("urn:sport:matches?") || urn.contains(":events?") -> {
                val t = tournament(tournamentId) ?: return null
                val events = eventsOf(tournamentId).map { item(it) }
                if (events.any { isCycling(it) }) {
                    listOf(jsonOf("type" to "CYCLINGTOURNAMENTEVENTS", "navigationHeader" to jsonOf("title" to t.str("name"), "icon" to "chequered_flag"), "events" to events))
                } else {
                    listOf(jsonOf("type" to "TEAMTOURNAMENTMATCHES", "events" to events))
                }
            }
            urn.startsWith("urn:sport:standings?") -> listOfNotNull(tournament(tournamentId)?.obj("standings")?.let { table ->
                jsonOf("type" to "CYCLINGEVENTCLASSIFICATIONLIST", "classifications" to listOf(jsonOf("type" to "CYCLINGEVENTCLASSIFICATIONS",
                    "title" to table.str("title"), "standingType" to "standings", "classifications" to table)))
            })
            else -> return sport("pages").firstOrNull { it.str("urn") == urn }?.without("urn")
        }
        return jsonOf("viewItems" to items)
    }

    /** A section's items; a section of one sport begins with the list of that sport's tournaments, its header linking to all of them. */
    private fun section(urn: String): JsonObject? {
        val s = sport("sections").firstOrNull { it.str("urn") == urn } ?: return null
        val items = s.arr("viewItems").toMutableList<JsonObject>()
        s.str("sport")?.let { sportId ->
            items.add(0, jsonOf("type" to "LITETOURNAMENTLIST", "sports" to sportId,
                "navigationHeader" to jsonOf("title" to s.str("title"), "icon" to "ic_trophy_filled", "deeplink" to "dk.tv2.sport://tournamentlist?sport=$sportId"),
                "tournaments" to sport("tournaments").filter { it.str("sportId") == sportId }.map { listed(it) }))
        }
        return jsonOf("viewItems" to items)
    }

    /**
     * The stream's updates in the data's order, after the one the client saw last (Last-Event-ID), paced so that
     * they arrive one by one; the client reconnects when they are all sent.
     */
    private fun liveUpdates(stream: String, lastId: String?): MockResponse {
        val updates = sport("liveupdates").filter { it.str("stream") == stream }
        val next = updates.drop(updates.indexOfFirst { it.str("id") == lastId } + 1)
        val body = StringBuilder("retry: 5000\n\n")
        next.forEach { u ->
            body.append("id: ${u.str("id")}\nevent: ${u.str("event") ?: "update"}\ndata: ${u.obj("data")}\n\n")
        }
        return MockResponse().setHeader("Content-Type", "text/event-stream").setHeader("Cache-Control", "no-cache")
            .setBody(body.toString()).throttleBody(256, 1, TimeUnit.SECONDS)
    }
}
