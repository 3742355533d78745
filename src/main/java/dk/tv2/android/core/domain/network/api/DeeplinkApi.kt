/*
 * Retrofit endpoints for deep links; each call returns an RxJava Single that emits one parsed
 * response or an error.
 */
package dk.tv2.android.core.domain.network.api

import dk.tv2.android.core.domain.network.response.DeeplinkResponse
import dk.tv2.android.core.domain.network.response.LinkResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface DeeplinkApi {

    @GET("{application}/deeplink/")
    fun requestDeeplink(@Path("application") application: String, @Query("org_link") orgLink: String): Single<DeeplinkResponse>

    /**
     * Here the application name is sent as the appName query parameter, not as a path segment.
     */
    @GET("resolveUrl")
    fun resolveUrl(@Query("appName") application: String, @Query("org_link") org_link: String): Single<LinkResponse>
}
