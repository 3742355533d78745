/*
 * Retrofit endpoint that reads the region. The "//{host}" path is scheme-relative, so the host
 * passed in replaces the base URL's host.
 */
package dk.tv2.player.core.region

import dk.tv2.player.core.utils.network.NetworkComponents

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Path

interface RegionApi {

    @GET("//{host}/userpreferences/region")
    fun getRegion(@Path("host") host: String): Single<RegionResponse>

    companion object {
        fun get(): RegionApi = NetworkComponents.authRetrofit.create(RegionApi::class.java)
    }
}
