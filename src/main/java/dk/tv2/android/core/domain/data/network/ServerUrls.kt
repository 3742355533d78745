package dk.tv2.android.core.domain.data.network

import android.content.Context
import androidx.annotation.RawRes
import dk.tv2.android.core.common.network.serverendpoint.ServerEndpoint
import org.json.JSONObject

/**
 * The backend base URL of each server endpoint, read from the app's URL configuration: a raw JSON
 * resource with one base URL per endpoint name, e.g. {"Production": "https://...", "Stage": ...}.
 */
object ServerUrls {
    @Volatile
    private var urls: Map<ServerEndpoint, String> = emptyMap()

    fun load(context: Context, @RawRes resId: Int) {
        load(context.resources.openRawResource(resId).bufferedReader().use { it.readText() })
    }

    /** Takes the URLs from the configuration's JSON text; a base URL gets a closing '/' if it lacks one. */
    fun load(json: String) {
        val config = JSONObject(json)
        urls = ServerEndpoint.entries
            .filter { config.has(it.name) }
            .associateWith { config.getString(it.name).let { url -> if (url.endsWith("/")) url else "$url/" } }
    }

    /** The endpoint's base URL, or Production's when the configuration has none for it. */
    fun baseUrl(endpoint: ServerEndpoint): String =
        urls[endpoint] ?: urls[ServerEndpoint.Production]
            ?: throw IllegalStateException("No base URL for $endpoint: the URL configuration is not loaded")
}
