/*
 * Runs a token refresh and reports only completion or error, discarding the emitted value.
 */
package dk.tv2.player.ovp.token

import dk.tv2.player.core.token.TokensManager

import io.reactivex.Completable

class RefreshTokenUseCase(private val tokensManager: TokensManager){

	fun refresh(): Completable {
		return tokensManager.refreshTokens()
				.ignoreElement()
	}
}
