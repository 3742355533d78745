package dk.tv2.android.core.domain.data.network

import android.content.Context
import androidx.annotation.RawRes
import dk.tv2.android.core.common.network.serverendpoint.ServerEndpoint
import org.json.JSONObject

/**
 * The base URLs of the backends, read from the app's URL configuration: a raw JSON resource with
 * one entry per backend name ("editorial" is the core backend, "sport" the sport data service).
 * An entry is either one base URL for every server endpoint, e.g. "https://backend.api.example/",
 * or one per endpoint name, e.g. {"Production": "https://...", "Stage": "https://..."}; an
 * endpoint without its own URL uses Production's.
 */
object ServerUrls {
    const val CORE_BACKEND = "editorial"

    @Volatile
    private var urls: Map<String, Map<ServerEndpoint, String>> = emptyMap()

    fun load(context: Context, @RawRes resId: Int) {
        load(context.resources.openRawResource(resId).bufferedReader().use { it.readText() })
    }

    /** Takes the URLs from the configuration's JSON text; a base URL gets a closing '/' if it lacks one. */
    fun load(json: String) {
        val config = JSONObject(json)
        urls = config.keys().asSequence().associateWith { backend ->
            val perEndpoint = config.optJSONObject(backend)
            ServerEndpoint.entries
                .mapNotNull { endpoint ->
                    val url = if (perEndpoint == null) config.getString(backend) else perEndpoint.optString(endpoint.name, "")
                    url.takeIf { it.isNotEmpty() }?.let { endpoint to if (it.endsWith("/")) it else "$it/" }
                }
                .toMap()
        }
    }

    /** The backend's base URL for the endpoint, or for Production when the endpoint has none. */
    fun baseUrl(backend: String, endpoint: ServerEndpoint): String {
        val backendUrls = urls[backend]
            ?: throw IllegalStateException("No base URL for $backend: the URL configuration is not loaded or lacks it")
        return backendUrls[endpoint] ?: backendUrls[ServerEndpoint.Production]
            ?: throw IllegalStateException("No base URL for $backend on $endpoint")
    }
}
