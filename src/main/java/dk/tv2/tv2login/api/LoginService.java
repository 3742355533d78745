/*
 * Declares the login backend's HTTP endpoints for Retrofit; each method returns a Call that does
 * nothing until it is executed or enqueued. Paths are relative to the Retrofit instance's base
 * URL. Calls made on behalf of a signed-in user pass their token in the Cookie header rather than
 * in the body.
 */
package dk.tv2.tv2login.api;

import dk.tv2.tv2login.adId.AdIdLoader;
import dk.tv2.tv2login.model.ExplicitGrantResponse;
import dk.tv2.tv2login.model.RawCreateUser;
import dk.tv2.tv2login.model.RawLoginUser;
import dk.tv2.tv2login.model.RawResetPassword;
import dk.tv2.tv2login.model.UserInfo;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface LoginService {
    /**
     * The API key goes in the "ng" query parameter, and the response body is returned raw.
     */
    @POST("api/login/v1/users/requestresetpassword")
    @Headers({"Cache-Control: no-cache, no-store, must-revalidate"})
    Call<ResponseBody> resetPassword(@Query("ng") String apikey, @Body RawResetPassword rawResetPassword);

    @PUT("api/login/v1/users/login/extend")
    Call<ResponseBody> extendToken(@Header("Cookie") String accessToken);

    /**
     * The response comes back as a raw body, which leaves parsing to the caller.
     */
    @POST("api/login/v1/users/login")
    @Headers({"Content-Type: application/json", "Cache-Control: no-cache, no-store, must-revalidate"})
    Call<ResponseBody> requestToken(@Body RawLoginUser login);

    @POST("api/login/v1/users")
    @Headers({"Content-Type: application/json", "Cache-Control: no-cache, no-store, must-revalidate"})
    Call<ResponseBody> createUser(@Body RawCreateUser createUser);

    /**
     * Sends form fields rather than JSON and expects a JSON token response, which is parsed into
     * ExplicitGrantResponse.
     */
    @POST("api/login/v1/oauth/ig/token")
    @FormUrlEncoded
    @Headers({"Accept: application/json", "Cache-Control: no-cache, no-store, must-revalidate"})
    Call<ExplicitGrantResponse> requestImplicitGrant(@Header("Cookie") String accessToken,
                                                     @Field("client_id") String clientId, @Field("response_type") String responseType,
                                                     @Field("scope") String scope);

    @GET("api/login/v1/users/current/session/end")
    @Headers({"Cache-Control: no-cache, no-store, must-revalidate"})
    Call<ResponseBody> logoutUser(@Header("Cookie") String accessToken);

    @GET("api/login/v1/users/current")
    @Headers({"Cache-Control: no-cache, no-store, must-revalidate"})
    Call<UserInfo> fetchProfile(@Header("Cookie") String loginToken);

    /**
     * services takes a comma-separated list of ad ID types, as AdIdLoader builds it; the response
     * maps onto ExternalIdResponse.
     */
    @GET("api/login/v1/users/current/externalid")
    Call<AdIdLoader.AdIdProvider.ExternalIdResponse> getAdIds(@Header("Cookie") String authCookie,
            @Query("services") String adIdsToLoad);
}
