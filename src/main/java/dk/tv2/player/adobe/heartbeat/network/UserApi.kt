/*
 * Retrofit endpoint for reading the current user's external id from a host chosen per call.
 */
package dk.tv2.player.adobe.heartbeat.network

import dk.tv2.player.core.utils.network.NetworkComponents
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface UserApi {
    /**
     * The leading double slash keeps the base URL's scheme but uses the given host.
     */
    @GET("//{host}/api/login/v1/users/current/externalid")
    fun getUser(
        @Path("host") host: String,
        @Query("access_token") token: String,
        @Query("services") services: String = "adobe-vid"
    ): Single<UserResponse>

    companion object {
        fun get(): UserApi {
            return NetworkComponents.retrofit.create(UserApi::class.java)
        }
    }
}
