package dk.tv2.backend

// Part of the backend stand-in (see Backend.kt): the video platform (OVP GraphQL metadata and playback, region,
// devices, history, recommendations, service messages, statistics, the concurrency lock) and MPX (video data,
// lists, SMIL), from media.json. Devices, history and locks of signed-in users live in memory.

import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class MediaRoutes(private val data: Data, private val user: (Req) -> JsonObject?) {

    private fun media(name: String) = data.list("media", name)
    private fun byGuid(name: String, guid: String?) = media(name).firstOrNull { it.str("guid") == guid }

    private val devices = ConcurrentHashMap<String, MutableList<JsonObject>>()
    private val history = ConcurrentHashMap<String, MutableList<JsonObject>>()
    private val locks = ConcurrentHashMap<String, Pair<String, Int>>() // lock id -> (user id, sequence)

    private fun userId(req: Req) = user(req)?.str("userId")

    private fun signedIn(req: Req, answer: (String) -> okhttp3.mockwebserver.MockResponse?) =
        userId(req)?.let { answer(it) ?: notFound() } ?: status(401)

    val routes = listOf(
        Route("POST", "graphql") { req, _ -> ok(graphQl(req.json().str("query") ?: "")) },
        Route("GET", "userpreferences/region") { _, _ -> ok(data["media"].obj("region")) },
        Route("GET", "devices") { req, _ -> signedIn(req) { ok(jsonOf("userDevices" to devicesOf(it))) } },
        Route("GET", "devices/{id}") { req, p -> signedIn(req) { u -> devicesOf(u).firstOrNull { it.str("id") == p["id"] }?.let { ok(it) } } },
        Route("POST", "devices") { req, _ ->
            signedIn(req) { u ->
                val body = req.json()
                val now = Instant.now().toString()
                // a device is addressed by the uid the app registers it with (devices/{deviceUid})
                val device = devicesOf(u).firstOrNull { it.str("deviceUid") == body.str("deviceUid") } ?: jsonOf(
                    "id" to body.str("deviceUid"), "userId" to u, "deviceUid" to body.str("deviceUid"),
                    "deviceType" to body.str("deviceType"), "deviceName" to body.str("deviceName"),
                    "registeredFrom" to body.str("registeredFrom"), "isActive" to false, "created" to now, "updated" to now,
                ).also { devicesOf(u).add(it) }
                ok(jsonOf("userDevice" to device))
            }
        },
        Route("PUT", "devices/{id}/activate") { req, p ->
            signedIn(req) { u ->
                devicesOf(u).firstOrNull { it.str("id") == p["id"] }?.let {
                    it.addProperty("isActive", true); it.addProperty("activated", Instant.now().toString()); ok(it)
                }
            }
        },
        Route("DELETE", "devices/{id}") { req, p -> signedIn(req) { u -> if (devicesOf(u).removeIf { it.str("id") == p["id"] }) status(200) else null } },
        Route("GET", "history") { req, _ ->
            signedIn(req) { u ->
                val list = historyOf(u)
                val offset = req.q("offset")?.toInt() ?: 0
                ok(jsonOf("historyEntries" to list.drop(offset).take(req.q("limit")?.toInt() ?: list.size)))
            }
        },
        Route("GET", "history/{id}") { req, p -> signedIn(req) { u -> historyOf(u).firstOrNull { it.str("reference") == p["id"] }?.let { ok(jsonOf("history" to it)) } } },
        Route("POST", "history") { req, _ ->
            signedIn(req) { u ->
                val item = req.json()
                historyOf(u).removeIf { it.str("reference") == item.str("reference") }
                historyOf(u).add(0, item)
                ok(jsonOf("history" to item))
            }
        },
        Route("GET", "recommendations") { req, _ -> signedIn(req) { ok(jsonOf("recommendation" to data["media"].obj("recommendation")?.also { r -> r.addProperty("userId", it) })) } },
        Route("GET", "messages") { req, _ -> ok(media("messages").filter { m -> req.q("platform") == null || m.str("platform") == req.q("platform") }.toArray()) },
        Route("POST", "statistics/{kind}") { req, _ ->
            val item = req.json().also { it.addProperty("id", UUID.randomUUID().toString()); it.addProperty("created", Instant.now().toString()) }
            userId(req)?.let { item.addProperty("userId", it) }
            ok(item)
        },
        Route("GET", "web/Concurrency/{action}") { req, p -> signedIn(req) { concurrency(it, p["action"]!!, req) } },
        Route("GET", "get") { req, _ -> ok(byGuid("videos", req.q("guid"))) },
        Route("GET", "api/list") { req, _ -> ok(req.url.queryParameterValues("guid").flatMap { it.split(',') }.mapNotNull { byGuid("videos", it) }.toArray()) },
        Route("GET", "smil/{guid}") { _, p ->
            byGuid("smil", p["guid"])?.let { okhttp3.mockwebserver.MockResponse().setHeader("Content-Type", "application/smil+xml").setBody(it.str("xml")!!) }
        },
    )

    private fun devicesOf(u: String) = devices.getOrPut(u) { java.util.Collections.synchronizedList(mutableListOf()) }
    private fun historyOf(u: String) = history.getOrPut(u) { java.util.Collections.synchronizedList(mutableListOf()) }

    /**
     * Each top-level field of the document answered from the data: entity(guid), entities(guids), playback(guid or
     * id; its entry in the data's playbacks), configuration(platform), stations(guids); others are null. A playback
     * the data lacks comes back as an error, as the platform's own does.
     */
    private fun graphQl(query: String): JsonObject {
        val result = JsonObject()
        val errors = mutableListOf<JsonObject>()
        topFields(query).forEach { (key, name, args) ->
            val guids = args["guids"]?.trim('[', ']')?.split(',')?.map { it.trim().trim('"') } ?: emptyList()
            result.add(key, when (name) {
                "entity" -> byGuid("entities", args["guid"])
                "entities" -> jsonOf("nodes" to guids.mapNotNull { byGuid("entities", it) })
                "playback" -> (byGuid("playbacks", args["guid"]) ?: args["id"]?.let { id -> media("playbacks").firstOrNull { it.str("id") == id } })
                    ?: null.also { errors.add(jsonOf("message" to "No playback for ${args["guid"] ?: args["id"]}",
                        "data" to jsonOf("type" to "DoesNotExist", "debug" to "unknown guid", "status" to "404"))) }
                "configuration" -> media("configurations").firstOrNull { it.str("platform") == args["platform"] } ?: media("configurations").firstOrNull()
                "stations" -> jsonOf("nodes" to media("stations").filter { guids.isEmpty() || it.str("guid") in guids })
                else -> null
            } ?: JsonNull.INSTANCE)
        }
        return jsonOf("data" to result).also { if (errors.isNotEmpty()) it.add("errors", errors.toArray()) }
    }

    /** A user holds at most the data's concurrencyLimit locks; update takes or renews one, unlock frees it. */
    private fun concurrency(u: String, action: String, req: Req): okhttp3.mockwebserver.MockResponse? {
        val id = req.q("_id")?.takeIf { it.isNotEmpty() && locks[it]?.first == u }
        if (action == "unlock") return id?.let { locks.remove(it); ok(jsonOf("unlockResponse" to JsonObject())) }
        if (action != "update") return null
        val limit = data["media"].get("concurrencyLimit")?.asInt ?: 1
        if (id == null && locks.values.count { it.first == u } >= limit) {
            return ok(jsonOf("title" to "ConcurrencyLimitViolation", "description" to "Too many streams", "responseCode" to 403, "isException" to true))
        }
        val lockId = id ?: UUID.randomUUID().toString()
        val sequence = (locks[lockId]?.second ?: 0) + 1
        locks[lockId] = u to sequence
        return ok(jsonOf("updateResponse" to jsonOf("id" to lockId, "encryptedLock" to "lock-$lockId", "sequenceToken" to "$sequence")))
    }

    companion object {
        private val ARG = Regex("""(\w+)\s*:\s*("[^"]*"|\[[^\]]*]|[^,)\s]+)""")

        /** The top-level fields of a GraphQL document: (response key, field name, arguments). */
        fun topFields(query: String): List<Triple<String, String, Map<String, String>>> {
            val out = mutableListOf<Triple<String, String, Map<String, String>>>()
            var i = query.indexOf('{') + 1
            if (i == 0) return out
            fun skipSpace() { while (i < query.length && (query[i].isWhitespace() || query[i] == ',')) i++ }
            fun word(): String { val s = i; while (i < query.length && (query[i].isLetterOrDigit() || query[i] == '_')) i++; return query.substring(s, i) }
            fun block(open: Char, close: Char): String {
                val s = i; var depth = 0
                do { if (query[i] == open) depth++ else if (query[i] == close) depth--; i++ } while (depth > 0 && i < query.length)
                return query.substring(s + 1, i - 1)
            }
            while (true) {
                skipSpace()
                if (i >= query.length || query[i] == '}') break
                var name = word()
                if (name.isEmpty()) { i++; continue }
                skipSpace()
                val key = name
                if (i < query.length && query[i] == ':') { i++; skipSpace(); name = word(); skipSpace() }
                // A value written as a variable, such as $guid, is kept as that literal text,
                // unlike a GraphQL server, which replaces it with the request's variable.
                val args = if (i < query.length && query[i] == '(') ARG.findAll(block('(', ')')).associate { it.groupValues[1] to it.groupValues[2].trim('"') } else emptyMap()
                skipSpace()
                // The field's selection set is skipped, so the whole stored object comes back. A
                // GraphQL server returns only the fields that were selected.
                if (i < query.length && query[i] == '{') block('{', '}')
                out.add(Triple(key, name, args))
            }
            return out
        }
    }
}
