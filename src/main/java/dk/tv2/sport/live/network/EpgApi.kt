package dk.tv2.sport.live.network

import dk.tv2.sport.live.epg.entity.EpgResponse

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface EpgApi {

    /**
     * One day's program (date as yyyy-MM-dd) of the given channel, one response a channel. With no
     * leading slash, the path resolves under the base URL's path.
     */
    @GET("epg/dayprogram/{date}")
    fun getEpgDayprogram(@Path("date") date: String, @Query("ch") sportId: String): Single<List<EpgResponse>>
}
