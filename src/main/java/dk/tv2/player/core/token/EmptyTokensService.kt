/*
 * Token service that always succeeds with the shared empty Tokens; TokensManagerFactory uses it
 * until setService is called.
 */
package dk.tv2.player.core.token

import io.reactivex.Single

class EmptyTokensService : TokensService {
    override fun refreshTokens(): Single<Tokens> {
        return Single.just(Tokens.empty())
    }
}
