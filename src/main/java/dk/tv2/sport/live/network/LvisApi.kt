/*
 * Declares one Retrofit GET for the project listings, resolved against the base URL and emitted as
 * a Single.
 */
package dk.tv2.sport.live.network

import dk.tv2.sport.live.lvis.entity.Lvisresponse

import io.reactivex.Single

import retrofit2.http.GET

interface LvisApi {

    @GET("projects/00/00000000-0000-0000-0000-000000000000/listings.json")
    fun getLvisEvents(): Single<Lvisresponse>

}
