/*
 * Derives a Retrofit from the shared network instance, overriding only its base URL with the MPX
 * API.
 */
package dk.tv2.player.mpx.network

import dk.tv2.player.core.utils.network.NetworkComponents
import retrofit2.Retrofit

object MpxRetrofitFactory {
    fun create(): Retrofit {
        return NetworkComponents.retrofit.newBuilder()
                .baseUrl("https://mpx.services.example/api/")
                .build()
    }
}
