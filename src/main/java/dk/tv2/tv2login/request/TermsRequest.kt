/*
 * Fetches terms asynchronously with a Retrofit call that is built from the given service and token
 * and the fixed scope "terms", and reports the outcome to a callback listener. execute builds and
 * enqueues the call and stores it, so cancel can stop it later. A network failure and an
 * unsuccessful response both reach the listener as RequestError.Failed.
 */
package dk.tv2.tv2login.request

import dk.tv2.tv2login.RequestError
import dk.tv2.tv2login.terms.entity.TermsResponse
import dk.tv2.tv2login.terms.network.TermsService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TermsRequest(
    private val service: TermsService,
    private val token: String
) :
    IRequestExecutor<TermsResponse> {
    /**
     * Set only in execute, so calling cancel before execute does nothing.
     */
    private lateinit var call: Call<TermsResponse>

    override fun execute(origin: String?, listener: IRequestCallback<TermsResponse>) {
        // Each execute replaces the stored call, so cancel reaches only the most recent one.
        call = service.getTerms(token, KEY_TERMS_SCOPE)

        call.enqueue(object : Callback<TermsResponse> {
            override fun onFailure(call: Call<TermsResponse>?, error: Throwable?) {
                listener.onFailure(RequestError.Failed)
            }

            override fun onResponse(call: Call<TermsResponse>?, response: Response<TermsResponse>?) {
                // Only a non-null response reaches the listener; a successful one may have a null body.
                response?.let {
                    if (it.isSuccessful) {
                        listener.onSuccess(it.body())
                    } else {
                        listener.onFailure(RequestError.Failed)
                    }
                }
            }
        })
    }

    override fun cancel() {
        if (::call.isInitialized) {
            call.cancel()
        }
    }

    companion object {
        const val KEY_TERMS_SCOPE = "terms"
    }
}
