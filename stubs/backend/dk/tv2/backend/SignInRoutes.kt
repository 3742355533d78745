/*
 * Every token issued here, whether by login, extension, implicit grant, OVP or MPX, stays known
 * until the user's logout, however old it is, though the answers give it an hour's life
 * (expires_in 3600, or an expiry an hour ahead); in this stub the hour is never checked, unlike an
 * OAuth server, for which expires_in is the access token's lifetime in seconds.
 */
package dk.tv2.backend

// Part of the backend stand-in (see Backend.kt): a plain stand-in for the sign-in services (login and profile,
// token extension and logout, implicit grant, ad ids, terms, OVP and MPX tokens, the ad-free lead, user settings),
// from users.json. A user logs in with the identifier (email or username) and password its data holds; anyone else
// is refused. New users may sign up. Tokens are issued per login and known until logout; new users, accepted terms
// and saved settings live in memory.

import com.google.gson.JsonObject
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import okhttp3.mockwebserver.MockResponse

class SignInRoutes(data: Data) {

    private val users = java.util.concurrent.CopyOnWriteArrayList(data.list("users", "users"))
    private val sessions = ConcurrentHashMap<String, JsonObject>()
    private val consents = ConcurrentHashMap<String, MutableList<JsonObject>>()
    private val settings = ConcurrentHashMap<String, MutableMap<String, JsonObject>>()

    private fun id(user: JsonObject) = user.str("userId")!!

    private fun issue(user: JsonObject, prefix: String) = "$prefix-" + UUID.randomUUID().toString().also { sessions["$prefix-$it"] = user }

    /** The token of a request: an access_token cookie or Authorization value, a Bearer token, the query's (access_token, token), or the body's. */
    fun user(req: Req): JsonObject? {
        val sent = listOfNotNull(req.header("Cookie"), req.header("Authorization"), req.q("access_token"), req.q("token")).map {
            it.substringAfter("access_token=").substringBefore(';').removePrefix("Bearer ").trim()
        } + listOfNotNull(if (req.body.startsWith("{")) req.json().str("accessToken") else null)
        return sent.firstNotNullOfOrNull { sessions[it] }
    }

    /** The answer for the signed-in user (404 when it finds nothing), or 403 for a missing or unknown token. */
    private fun signedIn(req: Req, answer: (JsonObject) -> MockResponse?): MockResponse =
        user(req)?.let { answer(it) ?: notFound() } ?: status(403)

    private fun profile(u: JsonObject) = u.without("password", "externalIds", "terms", "consents", "lead", "settings")

    private fun inFuture(seconds: Long) = System.currentTimeMillis() + seconds * 1000

    val routes = listOf(
        Route("POST", "api/login/v1/users/login") { req, _ ->
            val login = req.json()
            val user = users.firstOrNull {
                (it.str("email") == login.str("identifier") || it.str("username") == login.str("identifier")) &&
                    it.str("password") == login.str("password")
            } ?: return@Route status(401, """{"error":"wrong credentials"}""")
            ok(profile(user))!!.addHeader("Set-Cookie", "access_token=${issue(user, "at")}; Path=/")
        },
        Route("POST", "api/login/v1/users") { req, _ ->
            val body = req.json()
            val email = body.str("email") ?: return@Route status(400)
            if (users.any { it.str("email") == email }) return@Route status(409)
            val user = jsonOf("userId" to 100000 + users.size + 1, "username" to email.substringBefore('@'), "email" to email,
                "password" to body.str("password"), "created" to java.time.Instant.now().toString(), "roles" to listOf<JsonObject>(),
                "status" to "active", "termsAccepted" to (body.str("termsaccepted") != null))
            users.add(user)
            ok(profile(user))
        },
        Route("PUT", "api/login/v1/users/login/extend") { req, _ ->
            signedIn(req) { ok(profile(it))!!.addHeader("Set-Cookie", "access_token=${issue(it, "at")}; Path=/") }
        },
        Route("GET", "api/login/v1/users/current/session/end") { req, _ ->
            signedIn(req) { u -> sessions.values.removeIf { it === u }; status(200) }
        },
        Route("GET", "api/login/v1/users/current") { req, _ -> signedIn(req) { ok(profile(it)) } },
        Route("POST", "api/login/v1/users/requestresetpassword") { req, _ ->
            if (users.any { it.str("email") == req.json().str("email") }) status(200) else status(404)
        },
        Route("POST", "api/login/v1/oauth/ig/token") { req, _ ->
            signedIn(req) {
                val form = req.form()
                ok(jsonOf("access_token" to issue(it, "ig"), "token_type" to "Bearer", "expires_in" to "3600", "scope" to form["scope"]))
            }
        },
        Route("GET", "api/login/v1/users/current/externalid/**") { req, p ->
            signedIn(req) { u ->
                val wanted = (req.q("services") ?: p["**"]!!).split(',').filter { it.isNotEmpty() }
                val ids = u.obj("externalIds") ?: JsonObject()
                ok(JsonObject().also { o -> ids.entrySet().filter { wanted.isEmpty() || it.key in wanted }.forEach { (k, v) -> o.add(k, v) } })
            }
        },
        Route("GET", "api/login/v1/users/current/consents") { req, _ -> signedIn(req) { ok(terms(it, req.q("scope"))) } },
        Route("POST", "api/login/v1/users/current/consents/{id}") { req, p -> signedIn(req) { accept(it, p["id"]!!, req.json()) } },
        Route("GET", "api/login/v1/users/current/terms") { req, _ -> signedIn(req) { ok(terms(it)) } },
        Route("POST", "api/login/v1/users/current/terms/{id}") { req, p -> signedIn(req) { accept(it, p["id"]!!, JsonObject()) } },
        Route("POST", "tokens/auth") { req, _ -> signedIn(req) { ok(jsonOf("accessToken" to issue(it, "ovp"), "accessExpires" to inFuture(3600))) } },
        Route("POST", "tokens/mpx") { req, _ -> signedIn(req) { ok(jsonOf("mpxToken" to issue(it, "mpx"), "expires" to inFuture(3600))) } },
        Route("GET", "api/lead/v1/leads/{id}") { _, p -> ok(users.firstOrNull { id(it) == p["id"] }?.obj("lead")) },
        Route("GET", "api/settings") { req, _ ->
            signedIn(req) { u -> settingsOf(u).values.toList().ifEmpty { null }?.let { ok(jsonOf("allSettings" to it)) } }
        },
        Route("PUT", "api/settings/{category}") { req, p ->
            signedIn(req) { u ->
                settingsOf(u)[p["category"]!!] = jsonOf("category" to p["category"], "updatedTime" to System.currentTimeMillis(),
                    "settingEntries" to req.json().get("settingEntries"))
                status(200)
            }
        },
        Route("DELETE", "api/settings/{category}") { req, p -> signedIn(req) { if (settingsOf(it).remove(p["category"]) != null) status(200) else notFound() } },
    )

    private fun settingsOf(u: JsonObject) = settings.getOrPut(id(u)) {
        ConcurrentHashMap(u.arr("settings").associateBy { it.str("category")!! })
    }

    private fun acceptedOf(u: JsonObject) = consents.getOrPut(id(u)) { u.arr("consents").toMutableList() }

    /** The user's accepted terms, and the terms not yet accepted (left out when there are none). */
    private fun terms(u: JsonObject, scope: String? = null): JsonObject {
        val accepted = acceptedOf(u)
        val open = u.arr("terms").filter { t -> accepted.none { it.str("termsId") == t.str("id") } }
            .filter { scope == null || it.str("conditionType") == scope }
        return jsonOf("consentInfos" to accepted).also { if (open.isNotEmpty()) it.add("newTermInfos", open.toArray()) }
    }

    private fun accept(u: JsonObject, termsId: String, body: JsonObject): MockResponse {
        val term = u.arr("terms").firstOrNull { it.str("id") == termsId } ?: return notFound()
        acceptedOf(u).add(jsonOf("termsId" to term.get("id"), "accepted" to java.time.Instant.now().toString(),
            "contextPlatform" to body.str("contextPlatform"), "contextText" to body.str("contextText"),
            "conditionType" to term.str("conditionType")))
        return status(200)
    }
}
