/*
 * Gets playback tokens by exchanging the selected login account's access token through
 * AuthTokenHandler.getMpx with the "sport" key. refreshTokens wraps this callback-based request in
 * a Single. The callback from getCallback then completes the emitter with both tokens or with an
 * error. With no selected account, the Single fails at once.
 */
package dk.tv2.sport.live

import android.content.Context
import dk.tv2.player.core.token.Tokens
import dk.tv2.player.core.token.TokensService
import dk.tv2.tv2login.LoginHelper
import dk.tv2.tv2login.RequestError
import dk.tv2.tv2login.request.IRequestCallback
import dk.tv2.tv2login.util.AuthTokenHandler
import io.reactivex.Single
import io.reactivex.SingleEmitter

class SportsTokenService(context: Context) : TokensService {

    companion object {
        private const val EMPTY_TOKEN = ""
    }

    /**
     * Holds the application context, so the service does not keep an activity alive.
     */
    private val context = context.applicationContext

    override fun refreshTokens(): Single<Tokens> {
        return Single.create { emitter ->
            val selectedAccount = LoginHelper.getInstance().getSelectedAccount(context)
            if (selectedAccount != null) {
                val sportsAccessToken = selectedAccount.getAccountAccessToken(selectedAccount.account)

                // A null access token is sent as an empty string, and that same string is returned
                // as the access token in Tokens.
                AuthTokenHandler(sportsAccessToken ?: EMPTY_TOKEN).getMpx("sport", getCallback(sportsAccessToken ?: EMPTY_TOKEN, emitter))
            } else {
                emitter.onError(Throwable())
            }
        }
    }

    private fun getCallback(accessToken: String, emitter: SingleEmitter<Tokens>): IRequestCallback<String> {
        return object : IRequestCallback<String> {
            override fun onSuccess(mpxToken: String?) {
                emitter.onSuccess(Tokens(mpxToken ?: "", accessToken))
            }

            override fun onFailure(error: RequestError) {
                // The failure is turned into a plain Throwable carrying the error's text.
                emitter.onError(Throwable(error.makeString()))
            }
        }
    }
}
