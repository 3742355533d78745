package dk.tv2.backend

// Part of the backend stand-in (see Backend.kt): the core backend (app configuration, feature flags, ads, push
// topics, editorial resolve, articles, live blog polls and reader questions, subjects, podcasts, broadcast schedule,
// teasers, deep links), from core.json.

import com.google.gson.JsonObject
import java.time.Instant
import java.time.ZoneOffset

class CoreRoutes(private val data: Data) {

    private fun core(name: String) = data.list("core", name)
    private fun article(id: String?) = core("articles").firstOrNull { it.str("id") == id }

    /** Articles newest first. */
    private fun articles() = core("articles").sortedByDescending { it.str("published") ?: "" }

    /** The app's entry of a per-app collection. */
    private fun forApp(name: String, app: String) = core(name).firstOrNull { it.str("appId") == app }

    val routes = listOf(
        Route("GET", "configurations/{app}") { _, p -> ok(forApp("configurations", p["app"]!!)?.obj("values")) },
        Route("GET", "featureflags/{app}") { _, p -> ok(forApp("featureflags", p["app"]!!)?.obj("flags")) },
        Route("GET", "ads/{app}") { _, p -> ok(forApp("ads", p["app"]!!)?.without("appId")) },
        Route("GET", "pushtags/{app}") { _, p ->
            ok(core("pushtags").filter { it.str("appId") == p["app"] }.map { it.without("appId") }.toArray())
        },
        Route("GET", "editorial/resolve") { req, _ -> ok(resolve(req.q("urn") ?: "", req.q("subjects")?.split(','))) },
        Route("GET", "editorial/articles/{id}") { _, p -> ok(article(p["id"])) },
        Route("GET", "editorial/subjects") { _, _ -> ok(core("subjects").toArray()) },
        Route("GET", "editorial/podcasts") { _, _ -> ok(core("podcasts").map { it.without("episodes") }.toArray()) },
        Route("GET", "editorial/podcasts/{id}") { _, p -> ok(core("podcasts").firstOrNull { it.str("id") == p["id"] }) },
        Route("GET", "broadcastschedule") { req, _ -> ok(schedule(req.q("id"))) },
        Route("GET", "teasers/front") { _, _ -> ok(core("sections").map { teaserGroup(it.arr2("articles")) }.toArray()) },
        Route("GET", "teasers/related") { req, _ -> ok(listOf(teaserGroup(related(req.q("article_identifier")).map { it.str("id")!! })).toArray()) },
        Route("GET", "{app}/deeplink") { req, _ -> ok(deeplink(req.q("org_link"))?.let { jsonOf("deeplink" to it.str("deeplink"), "url" to it.str("url")) }) },
        Route("GET", "resolveUrl") { req, _ -> ok(linkResponse(req.q("org_link"))) },
        Route("GET", "editorial/polls/{id}") { _, p -> ok(poll(p["id"])) },
        Route("POST", "editorial/polls/{id}/votes") { req, p -> ok(vote(p["id"], req.q("optionId"))) },
        Route("POST", "editorial/liveblogs/{id}/questions") { req, p -> question(p["id"], req.json().str("text")) },
    )

    private fun poll(id: String?) = core("polls").firstOrNull { it.str("id") == id }

    /** Counts one vote for the option; the poll with its new counts. */
    private fun vote(id: String?, optionId: String?): JsonObject? = synchronized(this) {
        val poll = poll(id) ?: return null
        val option = poll.arr("options").firstOrNull { it.str("id") == optionId } ?: return null
        option.addProperty("votes", option.get("votes").asInt + 1)
        poll
    }

    /** A reader's question to an open live blog is kept with it; an empty one is refused. */
    private fun question(id: String?, text: String?) = synchronized(this) {
        val blog = article(id)?.takeIf { it.flag("isLiveBlog") } ?: return@synchronized notFound()
        if (text.isNullOrBlank()) return@synchronized status(400, "empty question")
        if (!blog.has("questions")) blog.add("questions", com.google.gson.JsonArray())
        blog.getAsJsonArray("questions").add(text)
        status(201)
    }

    /**
     * The teasers behind a urn: urn:tv2:navl:section?id= and event?id= (the section's articles), related?id=
     * (articles sharing a subject with that one), subject?id=, latest (of the subjects asked for, if any), reels
     * (articles with a video); a section's featured tournaments (from the sport data), promo banners and list of
     * sections come with it.
     */
    private fun resolve(urn: String, subjects: List<String>?): JsonObject? {
        val kind = urn.removePrefix("urn:tv2:navl:").substringBefore('?')
        val id = urn.substringAfter("id=", "").substringBefore('&')
        val section = if (kind == "section" || kind == "event") core("sections").firstOrNull { it.str("id") == id } else null
        val (title, list) = when (kind) {
            "section", "event" -> section
                ?.let { s -> s.str("title") to s.arr2("articles").mapNotNull { article(it) } } ?: return null
            "related" -> "" to related(id)
            "subject" -> (core("subjects").firstOrNull { it.str("id") == id }?.str("title") ?: return null) to
                articles().filter { a -> a.arr2("subjects").contains(id) }
            "latest" -> "" to articles().filter { a -> subjects == null || a.arr2("subjects").any { it in subjects } }
            "reels" -> "" to articles().filter { it.has("video") }
            else -> return null
        }
        return jsonOf("urn" to urn, "title" to title, "teasers" to list.map { teaser(it, title?.takeIf { t -> t.isNotEmpty() }) },
            "featuredTournaments" to section?.obj("featured")?.let { f -> jsonOf("id" to id, "title" to f.str("title"),
                "featuredTournaments" to f.arr2("tournaments").mapNotNull { t -> data.list("sport", "tournaments").firstOrNull { it.str("id") == t } }
                    .map { jsonOf("id" to it.str("id"), "name" to it.str("name")) }) },
            "banners" to section?.get("banners"), "sections" to section?.get("sections"))
    }

    private fun related(id: String?): List<JsonObject> {
        val subjects = article(id)?.arr2("subjects") ?: return emptyList()
        return articles().filter { a -> a.str("id") != id && a.arr2("subjects").any { it in subjects } }
    }

    private fun teaser(a: JsonObject, deck: String?) = jsonOf(
        "referenceId" to a.str("id"), "title" to a.str("title"), "parentDeck" to deck,
        "externalURL" to a.str("externalURL"), "contentType" to (if (a.has("video")) "video" else "article"),
        "video" to a.get("video"), "teaserType" to a.str("teaserType"), "imageUrl" to a.str("imageUrl"),
    )

    /** The older teasers API's group of one section's articles. */
    private fun teaserGroup(ids: List<String>) = jsonOf(
        "content" to ids.mapNotNull { article(it) }.map { a ->
            jsonOf("title" to a.str("title"), "image" to a.str("imageUrl"), "url" to a.str("url"), "referenceType" to "article",
                "article" to jsonOf("identifier" to a.str("id"), "title" to a.str("title"), "url" to a.str("url"),
                    "created" to a.str("published")?.let { Instant.parse(it).toEpochMilli() / 1000 }))
        },
    )

    /** A link of the app's own site is found by its URL among the deep links, or else among the articles. */
    private fun deeplink(link: String?) = core("deeplinks").firstOrNull { it.str("url") == link }

    private fun linkResponse(link: String?): JsonObject? {
        deeplink(link)?.let { return jsonOf("linkType" to "deeplink", "url" to link, "deeplink" to jsonOf("type" to it.str("type"), "id" to it.str("id"))) }
        val a = core("articles").firstOrNull { it.str("url") == link } ?: return null
        return jsonOf("linkType" to "article", "url" to link, "article" to jsonOf("identifier" to a.str("id"), "title" to a.str("title"), "url" to link))
    }

    /** One schedule: its broadcasts grouped by UTC day in time order, and the number of broadcasts of each sport. */
    private fun schedule(id: String?): JsonObject? {
        val s = core("broadcastschedules").firstOrNull { it.str("id") == id } ?: return null
        val items = s.arr("items").sortedBy { it.get("startTime").asLong }
        val days = items.groupBy { Instant.ofEpochMilli(it.get("startTime").asLong).atZone(ZoneOffset.UTC).toLocalDate() }
            .map { (day, list) ->
                val start = day.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
                jsonOf("startTime" to start, "endTime" to start + 86_399_999, "items" to list)
            }
        val sports = items.mapNotNull { it.str("sport") }.groupingBy { it }.eachCount()
            .map { (sport, n) -> jsonOf("sportType" to sport, "numberOfElements" to n, "selected" to false) }
        return jsonOf("id" to s.str("id"), "title" to s.str("title"), "schedule" to days, "sportTypes" to sports)
    }
}

/** The strings of array [name]. */
fun JsonObject.arr2(name: String): List<String> =
    get(name)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString } ?: emptyList()
