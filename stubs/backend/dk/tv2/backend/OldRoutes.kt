package dk.tv2.backend

// Part of the backend stand-in (see Backend.kt): the older app's services: the news API (sections, push tags, app
// config, articles, search, related videos, deep links (none beyond core's); news.json), the app backend (key values, TV plan, radio;
// news.json), the video upload site (news.json), the EPG and LVIS listings (live.json), and the sport API with its signed auth (sportapi.json).

import com.google.gson.JsonObject

class OldRoutes(private val data: Data) {

    private fun news(name: String) = data.list("news", name)
    private fun forApp(name: String, app: String?) = news(name).filter { it.str("appId") == app }.map { it.without("appId") }
    private fun article(id: String?) = news("articles").firstOrNull { it.str("identifier") == id }

    val routes = listOf(
        Route("GET", "{app}/sections/v{version}") { _, p -> ok(forApp("sections", p["app"]).toArray()) },
        Route("GET", "{app}/tags/v{version}") { _, p -> ok(forApp("tags", p["app"]).toArray()) },
        Route("GET", "{app}/config/v{version}") { _, p -> ok(news("configs").firstOrNull { it.str("appId") == p["app"] }?.obj("config")) },
        Route("GET", "articles/v{version}") { req, _ -> articles(req) },
        Route("GET", "search/v1") { req, _ -> ok(news("articles").firstOrNull { it.str("url") == req.q("article_from_url") }) },
        Route("GET", "{app}/deeplink") { _, _ -> ok(jsonOf("deeplink" to null)) }, // a link with no deep link (core's deeplinks answer first)
        Route("GET", "video/related/v2") { req, _ -> ok(article(req.q("article_identifier"))?.let { a -> news("videos").filter { it.str("articleId") == a.str("identifier") }.map { it.without("articleId") }.toArray() }) },
        Route("GET", "cycling/tournaments/{t}/keyvalues") { _, p -> ok(keyValues(p["t"], null).toArray()) },
        Route("GET", "cycling/tournaments/{t}/events/{e}/keyvalues") { _, p -> ok(keyValues(p["t"], p["e"]).toArray()) },
        Route("GET", "keyval") { req, _ -> ok(news("keyval").firstOrNull { it.str("appId") == req.q("app_identifier") }?.obj("values")) },
        Route("GET", "sport/tvplan") { req, _ -> ok(news("tvplan").filter { it.str("tournamentId") == req.q("tournamentid") }.map { it.without("tournamentId") }.toArray()) },
        Route("GET", "radio/media") { _, _ -> ok(radio()) },
        Route("GET", "epg/dayprogram/{date}") { req, p ->
            val day = java.time.LocalDate.parse(p["date"]!!).atStartOfDay(java.time.ZoneOffset.UTC).toEpochSecond()
            ok(data.list("live", "channels").filter { req.q("ch") == null || it.str("id") == req.q("ch") }.map { c ->
                jsonOf("id" to c.str("id"), "programs" to c.arr("programs").filter { it.get("start").asLong - day in 0 until 86400 })
            }.toArray())
        },
        Route("GET", "projects/{group}/{project}/listings.json") { _, p ->
            ok(data.list("live", "lvisProjects").firstOrNull { it.str("id") == p["project"] }?.without("id"))
        },
        Route("GET", "sport/auth") { _, _ -> ok(jsonOf("success" to true, "resources" to data.list("sportapi", "resources"))) },
        Route("POST", "api/photo/get-upload-token") { req, _ -> ok(uploadToken(req.json())) },
        Route("POST", "api/photo/redeem-upload-token") { req, _ -> redeem(req.body) },
        Route("GET", "{sport}/**") { req, p -> sportApi(req, p["sport"]!!, p["**"]!!.split('/').filter { it.isNotEmpty() }) },
    )

    /**
     * Articles by identifier (one), by section (newest first, up to count), by label (more_like_identifier), or
     * related to an article (sharing a section with it); with split_sections, one list a section.
     */
    private fun articles(req: Req): okhttp3.mockwebserver.MockResponse? {
        req.q("identifier")?.let { return ok(article(it)) }
        val all = news("articles").sortedByDescending { it.get("created")?.asLong ?: 0 }
        val count = req.q("count")?.toInt() ?: all.size
        val related = req.q("related_to_identifier") ?: req.q("related_to_id")
        val section = req.q("section_identifier")
        val list = when {
            related != null -> article(related)?.arr2("sections")?.let { s ->
                all.filter { a -> a.str("identifier") != related && a.arr2("sections").any { it in s } }
            } ?: return notFound()
            req.q("more_like_identifier") != null -> all.filter { it.str("label") == req.q("more_like_identifier") }
            req.q("split_sections") != null && section != null -> return ok(section.split(',').map { id ->
                jsonOf("success" to true, "section_identifier" to id, "articles" to all.filter { id in it.arr2("sections") }.take(count))
            }.toArray())
            section != null -> all.filter { section in it.arr2("sections") }
            else -> all
        }
        return ok(list.take(count).toArray())
    }

    private val uploads = java.util.concurrent.ConcurrentHashMap<String, Int>()

    /** An upload token for the sender (name and email), valid for the data's number of uploads. */
    private fun uploadToken(sender: JsonObject): JsonObject? {
        val setup = data["news"].obj("videoupload") ?: return null
        val token = java.util.UUID.randomUUID().toString().also { uploads[it] = 0 }
        return jsonOf("site" to setup.obj("site"), "uploadtoken" to setup.obj("token")!!.deepCopy().also {
            it.addProperty("upload_token", token)
            it.addProperty("title", sender.str("name") ?: "")
            it.addProperty("description", sender.str("email") ?: "")
        })
    }

    /** The upload (multipart: file, upload_token) is taken while its token has uploads left. */
    private fun redeem(body: String): okhttp3.mockwebserver.MockResponse {
        val token = Regex("""name="upload_token"\r?\n(?:[^\r\n]+\r?\n)*\r?\n([^\r\n]*)""").find(body)?.groupValues?.get(1)
        val used = token?.let { uploads[it] } ?: return status(403)
        val max = data["news"].obj("videoupload")?.obj("token")?.str("max_uploads")?.toInt() ?: 1
        if (used >= max) return status(403)
        uploads[token] = used + 1
        return ok(jsonOf("status" to "ok", "upload_token" to token))!!
    }

    private fun keyValues(tournament: String?, event: String?) = news("keyvalues")
        .filter { it.str("tournamentId") == tournament && (event == null || it.str("eventId") == event) }

    /** The radio stream on air now, else the next one, else the last one. */
    private fun radio(): JsonObject? {
        val now = System.currentTimeMillis() / 1000
        val streams = news("radio").sortedBy { it.obj("radio")!!.get("dateFrom").asLong }
        return streams.firstOrNull { it.obj("radio")!!.get("dateTo").asLong >= now } ?: streams.lastOrNull()
    }

    /**
     * The sport API: a path of collections and ids under a sport (tournaments, stages, events), ending at a record,
     * a collection (the children of the record before it; events between fromdate and todate when given) or a
     * record's part (standings, incidents, statistics, ...). Lists and some records come in the API's wrappers.
     */
    private fun sportApi(req: Req, sport: String, path: List<String>): okhttp3.mockwebserver.MockResponse? {
        val collections = setOf("tournaments", "stages", "events")
        if (path.firstOrNull() !in collections) return null
        val prefix = mapOf("icehockey" to "iceHockey")[sport] ?: sport
        var parent: Pair<String, JsonObject>? = null
        var i = 0
        while (i < path.size) {
            val name = path[i]
            if (name !in collections) {
                return ok(parent?.second?.obj("parts")?.get(name)?.takeIf { i == path.lastIndex })
            }
            val children = data.list("sportapi", name).filter { c ->
                c.str("sport") == sport && (parent == null || c.str(parent!!.first.removeSuffix("s") + "Id") == parent!!.second.str("id"))
            }
            val next = path.getOrNull(i + 1)
            if (next == null || next in collections) {
                val list = children.filter { inDates(it, req) }
                return when {
                    next == "events" && name == "stages" -> ok(jsonOf(prefix + "StageEvents" to list.map { s ->
                        jsonOf(prefix + "Stage" to s.without("parts"), prefix + "Events" to data.list("sportapi", "events")
                            .filter { it.str("stageId") == s.str("id") && inDates(it, req) }.map { it.without("parts") })
                    }))
                    next != null -> null
                    else -> ok(jsonOf(prefix + name.replaceFirstChar { it.uppercase() } to list.map { it.without("parts") }))
                }
            }
            parent = name to (children.firstOrNull { it.str("id") == next } ?: return null)
            i += 2
        }
        val (name, record) = parent ?: return null
        val item = record.without("parts")
        return ok(when {
            name == "tournaments" -> jsonOf("tournament" to item)
            name == "events" && (req.q("includeParrent") != null || sport == "cycling") -> eventWithParents(sport, record, item)
            sport == "motorsport" -> jsonOf(prefix + name.removeSuffix("s").replaceFirstChar { it.uppercase() } to item)
            else -> item
        })
    }

    /** An event with its stage (and tournament), as the event's includeParrent form (and a cycling event) answers it. */
    private fun eventWithParents(sport: String, record: JsonObject, item: JsonObject): JsonObject {
        fun parent(name: String) = data.list("sportapi", name + "s").firstOrNull { it.str("id") == record.str(name + "Id") }?.without("parts")
        return if (sport == "soccer") jsonOf("soccerEvent" to item, "eventParrent" to parent("stage"))
        else if (sport == "cycling") jsonOf("cyclingEvent" to item, "cyclingStage" to parent("stage"))
        else jsonOf("event" to item, "stage" to parent("stage"), "tournament" to parent("tournament"))
    }

    private fun inDates(e: JsonObject, req: Req): Boolean {
        val date = e.str("startDate") ?: return true
        return (req.q("fromdate")?.let { date >= it } ?: true) && (req.q("todate")?.let { date.take(it.length) <= it } ?: true)
    }
}
