/*
 * Source of fresh tokens, delivered once through a Single.
 */
package dk.tv2.player.core.token

import io.reactivex.Single

interface TokensService {
    fun refreshTokens(): Single<Tokens>
}
