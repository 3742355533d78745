/*
 * Reads, replaces and deletes the user's settings categories over HTTP for one service, reporting
 * each outcome through a callback rather than a return value. The constructor builds a Retrofit
 * client from the service key and keeps the access token, which every call sends as the
 * Authorization header in the form access_token=<token>. All calls are asynchronous. getAll turns
 * a 404 into a successful empty result, and save records its pending call per category so isSaving
 * can be polled until a callback removes it.
 */
package dk.tv2.tv2login.api.datasync

import dk.tv2.tv2login.api.datasync.model.AppSettingsService
import dk.tv2.tv2login.api.datasync.model.SettingsCategory
import dk.tv2.tv2login.api.datasync.model.SettingsCategoryToSave
import dk.tv2.tv2login.api.datasync.model.SettingsEntry
import dk.tv2.tv2login.api.datasync.model.SettingsResponse
import dk.tv2.android.core.common.network.LocalBackend
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class AppDataSync(service: AppSettingsService, private val accessToken: String) {

    /**
     * The host is derived from service.key, so each AppSettingsService value talks to its own
     * settings host, and Gson converts the JSON bodies.
     */
    private val settingsClient: ISettingsClient = Retrofit.Builder()
        .baseUrl("https://usersettings-" + service.key + ".api.media.example/")
        .client(OkHttpClient.Builder().addInterceptor(LocalBackend).build())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ISettingsClient::class.java)

    /**
     * Holds the pending save call of each category. Both save callbacks remove it, so isSaving
     * reports whether a save of that category is still in flight.
     */
    private val saveRequests = HashMap<String, Call<Unit>>()

    fun getAll(responseHandler: (success: Boolean, settings: List<SettingsCategory>?) -> Unit) {

        settingsClient.getAll("access_token=" + accessToken)
            .enqueue(object : Callback<SettingsResponse> {
                override fun onFailure(call: Call<SettingsResponse>?, t: Throwable?) {
                    responseHandler(false, null)
                }

                override fun onResponse(
                    call: Call<SettingsResponse>?,
                    response: Response<SettingsResponse>?
                ) {
                    // Only 200 and 404 count as success; a null response or any other code,
                    // including other 2xx codes, reaches the failure branch.
                    if (response != null && (response.code() == 200 || response.code() == 404)) {
                        // 404 means that there are no user settings for this app, return empty list
                        val data = if (response.code() == 200) {
                            // A 200 whose body or allSettings is null is still reported as
                            // success, with an empty list.
                            response.body()?.allSettings ?: ArrayList()
                        } else {
                            ArrayList()
                        }
                        responseHandler(true, data)
                    } else {
                        // Something went wrong
                        responseHandler(false, null)
                    }
                }
            })
    }

    fun isSaving(category: String): Boolean {
        return saveRequests.containsKey(category)
    }

    fun save(
        category: String,
        entries: List<SettingsEntry>,
        responseHandler: (success: Boolean) -> Unit = {}
    ) {

        val saveRequest = settingsClient.save(
            "access_token=" + accessToken,
            category,
            SettingsCategoryToSave(entries)
        )
        // A second save for the same category replaces the tracked call, while the first one keeps
        // running.
        saveRequests[category] = saveRequest

        // saveRequest is removed before the handler runs, so the handler already sees isSaving as
        // false.
        saveRequest.enqueue(object : Callback<Unit> {
            override fun onFailure(call: Call<Unit>?, t: Throwable?) {
                // The two-argument remove drops the entry only if it still holds this call. For
                // example, if save A and then save B run for one category and A finishes first, B
                // stays tracked and isSaving keeps returning true until B ends.
                saveRequests.remove(category, saveRequest)
                responseHandler(false)
            }

            override fun onResponse(call: Call<Unit>?, response: Response<Unit>?) {
                saveRequests.remove(category, saveRequest)
                if (response != null && response.isSuccessful) {
                    responseHandler(true)
                } else {
                    responseHandler(false)
                }
            }
        })
    }

    /**
     * Delete is not tracked in saveRequests, so isSaving does not reflect it.
     */
    fun delete(category: String, responseHandler: (success: Boolean) -> Unit = {}) {
        settingsClient.delete(
            "access_token=" + accessToken,
            category
        ).enqueue(object : Callback<Unit> {
            override fun onFailure(call: Call<Unit>?, t: Throwable?) {
                responseHandler(false)
            }

            override fun onResponse(call: Call<Unit>?, response: Response<Unit>?) {
                if (response != null && response.isSuccessful) {
                    responseHandler(true)
                } else {
                    responseHandler(false)
                }
            }
        })
    }
}
