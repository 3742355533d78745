package dk.tv2.backend

// A stand-in for the app's backends (core editorial and configuration, the sport data service, the broadcast schedule,
// the live-update stream, the older app's news and sport APIs, and the sign-in services), which can't be reached
// here. It serves them on this machine from the JSON data files of one folder (stubs/backend/data by default),
// built on okhttp3's mockwebserver. The app reaches it through its one setting, the system property dk.tv2.backend
// (see dk.tv2.android.core.common.network.LocalBackend): every request arrives with its original host as the first
// path segment. Handlers look items up in the data's collections and filter them by the request's parameters.

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.io.File
import java.net.InetAddress
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class Backend(dataDir: File) {

    private val server = MockWebServer()
    private val data = Data(dataDir)
    private val signIn = SignInRoutes(data)
    private val routes = CoreRoutes(data).routes + SportRoutes(data).routes + signIn.routes +
        MediaRoutes(data, signIn::user).routes + OldRoutes(data).routes

    /** Starts the server on localhost and returns its base URL, the value for the dk.tv2.backend property. */
    fun start(): String {
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = answer(Req(request))
        })
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return server.url("/").toString().removeSuffix("/")
    }

    fun shutdown() = server.shutdown()

    /**
     * The first route whose pattern matches the path, or the path without its first segments (a base URL's own path,
     * such as "api/"), and that finds what is asked for; else 404.
     */
    private fun answer(req: Req): MockResponse {
        for (offset in req.path.indices) {
            for (route in routes) {
                val params = route.match(req.method, req.path.drop(offset)) ?: continue
                try {
                    route.handler(req, params)?.let { return it }
                } catch (e: RuntimeException) {
                    return status(400, e.toString())
                }
            }
        }
        return notFound()
    }
}

/** One request as the stand-in sees it: path is its path's segments after the first (the original host). */
class Req(r: RecordedRequest) {
    val method: String = r.method ?: "GET"
    val url: HttpUrl = HttpUrl.get("http://localhost" + (r.path ?: "/"))
    val path: List<String> = url.pathSegments().filter { it.isNotEmpty() }.drop(1)
    val body: String = r.body.readUtf8()
    private val headers = r.headers

    fun q(name: String): String? = url.queryParameter(name)
    fun header(name: String): String? = headers[name]
    fun json(): JsonObject = JsonParser.parseString(body.ifEmpty { "{}" }).asJsonObject
    fun form(): Map<String, String> = HttpUrl.get("http://x/?$body").let { u -> u.queryParameterNames().associateWith { u.queryParameter(it) ?: "" } }
}

/** A path pattern such as "editorial/articles/{id}"; {name} takes one segment, a trailing "**" the rest. */
class Route(private val method: String, pattern: String, val handler: (Req, Map<String, String>) -> MockResponse?) {
    private val parts = pattern.split('/').filter { it.isNotEmpty() }

    fun match(reqMethod: String, path: List<String>): Map<String, String>? {
        if (reqMethod != method) return null
        val rest = parts.lastOrNull() == "**"
        val fixed = if (rest) parts.dropLast(1) else parts
        if (path.size < fixed.size || (!rest && path.size != fixed.size)) return null
        val params = HashMap<String, String>()
        fixed.forEachIndexed { i, p ->
            val s = path[i]
            when {
                p.startsWith("{") -> params[p.trim('{', '}')] = s
                p.contains('{') -> { // a segment such as "v{version}"
                    val prefix = p.substringBefore('{')
                    if (!s.startsWith(prefix)) return null
                    params[p.substringAfter('{').substringBefore('}')] = s.removePrefix(prefix)
                }
                p != s -> return null
            }
        }
        if (rest) params["**"] = path.drop(fixed.size).joinToString("/")
        return params
    }
}

/**
 * The data set: every *.json file of the folder, by its name without ".json". A string written as
 * "today", "today+2", "today-1T18:30" becomes that date (UTC, ISO, with the time when given), and one written
 * "millis:today..." or "seconds:today..." that instant in epoch milliseconds or seconds, so that a data set stays current;
 * "now-1h", "now+2h" (also after "millis:" or "seconds:") is that many hours from the moment the data is read.
 */
class Data(dir: File) {
    private val files: Map<String, JsonObject> = (dir.listFiles { f -> f.name.endsWith(".json") } ?: emptyArray())
        .associate { it.name.removeSuffix(".json") to resolve(JsonParser.parseString(it.readText())).asJsonObject }

    operator fun get(file: String): JsonObject = files[file] ?: JsonObject()

    /** The objects of collection [name] in [file]. */
    fun list(file: String, name: String): List<JsonObject> = this[file].arr(name)

    companion object {
        private val DATE = Regex("""today([+-]\d+)?(T(\d\d:\d\d(:\d\d)?))?""")

        private val NOW = Regex("""now([+-]\d+)h""")

        fun date(text: String): String? {
            NOW.matchEntire(text)?.let { n ->
                return java.time.Instant.now().plusSeconds(n.groupValues[1].toLong() * 3600).truncatedTo(java.time.temporal.ChronoUnit.MINUTES).toString()
            }
            val m = DATE.matchEntire(text) ?: return null
            val day = LocalDate.now(ZoneOffset.UTC).plusDays(m.groupValues[1].ifEmpty { "0" }.toLong())
            val time = m.groupValues[3]
            return if (time.isEmpty()) day.toString() else day.atTime(LocalTime.parse(time)).toString().let {
                if (it.length == 16) "$it:00Z" else "${it}Z"
            }
        }

        fun resolve(e: JsonElement): JsonElement = when {
            e.isJsonObject -> JsonObject().also { o -> e.asJsonObject.entrySet().forEach { (k, v) -> o.add(k, resolve(v)) } }
            e.isJsonArray -> JsonArray().also { a -> e.asJsonArray.forEach { a.add(resolve(it)) } }
            e.isJsonPrimitive && e.asJsonPrimitive.isString -> {
                val s = e.asString
                val unit = s.substringBefore(':', "")
                val instant = if (unit == "millis" || unit == "seconds") date(s.substringAfter(':'))?.let { java.time.Instant.parse(it) } else null
                when {
                    instant != null -> JsonPrimitive(if (unit == "millis") instant.toEpochMilli() else instant.epochSecond)
                    else -> date(s)?.let { JsonPrimitive(it) } ?: e
                }
            }
            else -> e
        }
    }
}

// Small JSON helpers.
fun JsonObject.str(name: String): String? = get(name)?.takeIf { it.isJsonPrimitive }?.asString
fun JsonObject.arr(name: String): List<JsonObject> =
    get(name)?.takeIf { it.isJsonArray }?.asJsonArray?.filter { it.isJsonObject }?.map { it.asJsonObject } ?: emptyList()
fun JsonObject.obj(name: String): JsonObject? = get(name)?.takeIf { it.isJsonObject }?.asJsonObject
fun JsonObject.flag(name: String): Boolean = get(name)?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false

/** A copy without the data's own fields (those the answer's classes don't hold). */
fun JsonObject.without(vararg names: String): JsonObject = deepCopy().also { c -> names.forEach { c.remove(it) } }

fun jsonOf(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().also { o ->
    pairs.forEach { (k, v) ->
        o.add(k, when (v) {
            null -> JsonNull.INSTANCE
            is JsonElement -> v
            is String -> JsonPrimitive(v)
            is Number -> JsonPrimitive(v)
            is Boolean -> JsonPrimitive(v)
            is List<*> -> JsonArray().also { a -> v.forEach { a.add(it as JsonElement) } }
            else -> JsonPrimitive(v.toString())
        })
    }
}

fun List<JsonElement>.toArray(): JsonArray = JsonArray().also { a -> forEach { a.add(it) } }

fun ok(body: JsonElement?): MockResponse? = body?.let {
    MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(it.toString())
}

fun status(code: Int, text: String = ""): MockResponse = MockResponse().setResponseCode(code).setBody(text)

fun notFound(): MockResponse = status(404)
