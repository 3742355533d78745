/*
 * Declares the Retrofit endpoints of the settings API, relative to the base URL that AppDataSync
 * gives the builder, with the caller's Authorization header and JSON headers on each.
 */
package dk.tv2.tv2login.api.datasync

import dk.tv2.tv2login.api.datasync.model.SettingsCategoryToSave
import dk.tv2.tv2login.api.datasync.model.SettingsResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path

interface ISettingsClient {

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @GET("api/settings/")
    fun getAll(@Header("Authorization") accessToken: String): Call<SettingsResponse>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    /**
     * The category fills the {category} path segment, which Retrofit URL-encodes, and the entries
     * are serialised as the JSON request body.
     */
    @PUT("api/settings/{category}/")
    fun save(
        @Header("Authorization") accessToken: String,
        @Path("category") category: String,
        @Body entries: SettingsCategoryToSave
    ): Call<Unit>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    /**
     * Deletes the whole category at the same path that save writes to.
     */
    @DELETE("api/settings/{category}/")
    fun delete(
        @Header("Authorization") accessToken: String,
        @Path("category") category: String
    ): Call<Unit>
}
