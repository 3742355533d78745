/*
 * Forwards a deeplink lookup for an application and URL to ApiService.
 */
package dk.tv2.newsuilibrary.view

import dk.tv2.newslibrary.api.ApiService
import dk.tv2.newslibrary.model.DeeplinkItem
import retrofit2.Call

class DeeplinkProvider(private val service: ApiService) {

    /**
     * Returns the Retrofit Call without running it. The caller must execute or enqueue it.
     */
    fun requestDeeplink(application: String, url: String): Call<DeeplinkItem> {
        return service.requestDeeplink(application, url)
    }
}
