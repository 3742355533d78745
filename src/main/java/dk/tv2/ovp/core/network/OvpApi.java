/*
 * Declares the Retrofit calls to the OVP services: GraphQL queries, token exchange, user profile
 * and terms, devices, viewing history, recommendations, service messages, statistics and the
 * concurrency lock. Each method returns an RxJava Observable, whose request is sent when it is
 * subscribed. Loosely typed answers come back as JsonObject or JsonArray for the caller to read,
 * and the others are parsed into model classes.
 */
package dk.tv2.ovp.core.network;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import dk.tv2.ovp.core.model.ConvivaTraceInfo;
import dk.tv2.ovp.core.model.Device;
import dk.tv2.ovp.core.model.StatisticsItem;
import dk.tv2.ovp.core.model.UserRegion;
import dk.tv2.ovp.core.model.request.GraphQlBody;
import dk.tv2.ovp.core.model.request.RegisterDeviceBody;
import dk.tv2.ovp.core.model.response.MpxTokenResponse;
import dk.tv2.ovp.core.model.response.UserResponse;
import dk.tv2.ovp.core.model.response.UserTokens;
import dk.tv2.ovp.core.model.terms.Terms;
import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The OVP services. Each call names its host; the leading // makes the path protocol-relative, so the
 * host replaces the one of the Retrofit base URL. The concurrency lock takes the full URL that the
 * playback info hands out.
 */
public interface OvpApi {

    /**
     * The answer stays a raw JsonObject, so reading its data, and any errors the reply carries, is
     * left to the caller.
     */
    @POST("//{host}/graphql")
    Observable<JsonObject> executeQuery(@Path("host") String host, @Body GraphQlBody body);

    /**
     * The body is sent as the caller built it, so its content type and encoding are set there.
     */
    @POST("//{host}/tokens/auth")
    Observable<UserTokens> login(@Path("host") String host, @Body RequestBody body);

    @POST("//{host}/tokens/mpx")
    Observable<MpxTokenResponse> updateMpx(@Path("host") String host, @Body RequestBody body);

    @GET("//{host}/userpreferences/region")
    Observable<UserRegion> getUserRegion(@Path("host") String host);

    /**
     * The Authorization value is sent as given, so the caller must supply any scheme prefix such
     * as Bearer.
     */
    @GET("//{host}/api/login/v1/users/current")
    Observable<UserResponse> getUser(@Path("host") String host, @Header("Authorization") String ssoBearerToken);

    @GET("//{host}/api/login/v1/users/current/externalid/{type}")
    Observable<ConvivaTraceInfo> getConvivaTraceInfo(@Path("host") String host,
                                                     @Header("Authorization") String ssoBearerToken,
                                                     @Path("type") String type);

    @GET("//{host}/api/login/v1/users/current/terms")
    Observable<Terms> getUserTerms(@Path("host") String host, @Header("Authorization") String ssoBearerToken);

    @POST("//{host}/api/login/v1/users/current/terms/{termsId}")
    Observable<ResponseBody> acceptUserTerm(@Path("host") String host, @Path("termsId") int termsId,
                                            @Header("Authorization") String ssoBearerToken, @Body RequestBody body);

    @GET("//{host}/devices")
    Observable<JsonObject> listDevices(@Path("host") String host);

    /**
     * Retrofit throws when a path value such as host or deviceId is null, so each must be set
     * before the call.
     */
    @GET("//{host}/devices/{deviceId}")
    Observable<Device> getDevice(@Path("host") String host, @Path("deviceId") String deviceId);

    @POST("//{host}/devices")
    Observable<JsonObject> registerDevice(@Path("host") String host, @Body RegisterDeviceBody body);

    @PUT("//{host}/devices/{deviceId}/activate")
    Observable<Device> activateDevice(@Path("host") String host, @Path("deviceId") String deviceId);

    @DELETE("//{host}/devices/{deviceId}")
    Observable<Void> removeDevice(@Path("host") String host, @Path("deviceId") String deviceId);

    /**
     * offset and limit are sent as query parameters, e.g. offset 40 and limit 20 give
     * ?offset=40&limit=20.
     */
    @GET("//{host}/history")
    Observable<JsonObject> completeHistory(@Path("host") String host, @Query("offset") int offset,
                                           @Query("limit") int limit);

    @GET("//{host}/history/{id}")
    Observable<JsonObject> itemHistory(@Path("host") String host, @Path("id") String id);

    @POST("//{host}/history")
    Observable<JsonObject> createHistoryItem(@Path("host") String host, @Body RequestBody body);

    @GET("//{host}/recommendations")
    Observable<JsonObject> getRecommendationForAlgorithm(@Path("host") String host);

    @GET("//{host}/messages")
    Observable<JsonArray> listServiceMessages(@Path("host") String host, @Query("platform") String platform);

    @POST("//{host}/statistics/anonymous")
    Observable<StatisticsItem> sendAnonymousStatistics(@Path("host") String host, @Body RequestBody body);

    @POST("//{host}/statistics/user")
    Observable<StatisticsItem> sendUserStatistics(@Path("host") String host, @Body RequestBody body);

    @GET
    Observable<JsonObject> manageLock(@Url String url, @Query("token") String accessToken,
                                      @Query("_encodedLock") String lock, @Query("_id") String lockId,
                                      @Query("_sequenceToken") String lockSequenceToken,
                                      @Query("form") String form, @Query("schema") String schema);
}
