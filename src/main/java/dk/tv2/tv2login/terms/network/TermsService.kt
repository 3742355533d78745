/*
 * Declares the Retrofit endpoints that read the current user's consents and accept one consent by
 * id; both pass the access token as a query parameter rather than a header.
 */
package dk.tv2.tv2login.terms.network

import dk.tv2.tv2login.terms.entity.AcceptTerm
import dk.tv2.tv2login.terms.entity.TermsResponse
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TermsService {

    @GET("/api/login/v1/users/current/consents/")
    fun getTerms(
            @Query("access_token") token: String,
            @Query("scope") scope: String
    ): Call<TermsResponse>


    /**
     * Unlike getTerms, which returns a Call the caller must execute or enqueue, this returns an
     * RxJava Single that sends the request only when subscribed.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/login/v1/users/current/consents/{id}")
    fun acceptTerms(
            @Path("id") id: String,
            @Body acceptTerm: AcceptTerm,
            @Query("access_token") token: String
    ): Single<ResponseBody>

}
