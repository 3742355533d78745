/*
 * Declares Retrofit endpoints that return RxJava Observables for key/value configuration, a TV
 * plan, radio stream data and cycling tournament or event key/values. Every method sends the same
 * headers: Cache-Control max-stale=86400 accepts a cached response up to 86400 seconds (one day)
 * stale. The response-cache max-age=60 header is not standard HTTP, so its effect depends on how
 * the client is set up.
 */
package dk.tv2.sport.model.api;

import dk.tv2.sport.model.sport.soccer.tvplan.TvPlanEvent;
import dk.tv2.sport.radio.RadioStream;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AppApiService {

    /**
     * expireTs and hash are sent as query parameters, and Retrofit leaves out any parameter whose
     * value is null.
     */
    @GET("keyval/")
    @Headers({"response-cache: max-age=60", "Cache-Control: max-stale=86400"})
    Observable<Map<String, String>> getKeyVal(@Query("app_identifier") String id, @Query("expire_ts") Long expireTs, @Query("hash") String hash);

    @GET("sport/tvplan/")
    @Headers({"response-cache: max-age=60", "Cache-Control: max-stale=86400"})
    Observable<List<TvPlanEvent>> getTvPlan(@Query("tournamentid") String statsTournamentId);

    @GET("radio/media/")
    @Headers({"response-cache: max-age=60", "Cache-Control: max-stale=86400"})
    Observable<RadioStream> isRadio();

    /**
     * These paths start with '/', so Retrofit resolves them from the host root and ignores any
     * path segment in the base URL, unlike the relative paths above.
     */
    @GET("/cycling/tournaments/{tournamentid}/keyvalues/")
    @Headers({"response-cache: max-age=60", "Cache-Control: max-stale=86400"})
    Observable<List<Map<String, String>>> getSportKeyValues(@Path("tournamentid") String sportKeysId);

    @GET("/cycling/tournaments/{tournamentid}/events/{eventid}/keyvalues/")
    @Headers({"response-cache: max-age=60", "Cache-Control: max-stale=86400"})
    Observable<List<Map<String, String>>> getSportKeyValuesForEvent(@Path("tournamentid") String sportKeysId, @Path("eventid") String eventId);
}
