/*
 * Declares two Retrofit endpoints on the video platform service; each posts a JSON body and parses
 * a JSON token from the reply.
 */
package dk.tv2.tv2login.api;

import dk.tv2.tv2login.model.MpxToken;
import dk.tv2.tv2login.model.OvpAcgToken;
import dk.tv2.tv2login.model.RawIGToken;
import dk.tv2.tv2login.model.RawMpx;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface OvpService {

    /**
     * Exchanges an access token wrapped in RawIGToken for an OvpAcgToken.
     */
    @POST("tokens/auth")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<OvpAcgToken> requestAcgToken(@Body RawIGToken accessToken);

    @POST("tokens/mpx")
    @Headers({"Content-Type: application/json", "Accept: application/json", "Cache-Control: no-cache, no-store, must-revalidate"})
    Call<MpxToken> requestToken(@Body RawMpx rawMpx);

}
