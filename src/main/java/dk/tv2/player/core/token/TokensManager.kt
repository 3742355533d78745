/*
 * Links a swappable TokensService to a TokensStorage. Refreshed tokens are saved as they arrive,
 * reads go straight to storage, and clearing notifies the logout listeners.
 */
package dk.tv2.player.core.token

import dk.tv2.player.core.utils.extension.register
import io.reactivex.Single

class TokensManager(
    private val tokensStorage: TokensStorage,
    private var tokensService: TokensService
) {
    private val listeners = mutableListOf<LogoutListener>()

    /**
     * Nothing is fetched or saved until the Single is subscribed, and a failed refresh leaves
     * stored tokens untouched.
     */
    fun refreshTokens(): Single<Tokens> {
        return tokensService
            .refreshTokens()
            .doOnSuccess { tokens ->
                tokensStorage.saveTokens(tokens)
            }
    }

    fun getTokens(): Tokens {
        return tokensStorage.getTokens()
    }

    fun clearTokens() {
        tokensStorage.clearTokens()
        // Iterating a copy lets a listener remove itself inside onLogout without a
        // ConcurrentModificationException.
        listeners.toList().forEach {
            it.onLogout()
        }
    }

    fun addListener(listener: LogoutListener) {
        listeners.register(listener)
    }

    fun removeListener(listener: LogoutListener) {
        listeners.remove(listener)
    }

    fun setService(tokensService: TokensService) {
        this.tokensService = tokensService
    }
}
