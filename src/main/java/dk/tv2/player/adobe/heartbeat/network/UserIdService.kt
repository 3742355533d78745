package dk.tv2.player.adobe.heartbeat.network

import dk.tv2.player.core.token.TokensManager
import io.reactivex.Single

class UserIdService(
    private val tokensManager: TokensManager,
    private val api: UserApi = UserApi.Companion.get()
) {

    companion object {
        private const val HOST = "login.example"
    }

    fun getUserId(): Single<String> {
        // The access token is read on every call, so a refreshed token is picked up. Fails
        // when the response lacks the id.
        return api.getUser(HOST, tokensManager.getTokens().accessToken)
            .map { it.userId ?: throw IllegalStateException("No user id in the response") }
    }
}
