/*
 * Adapts the player's TokensManager to the ovp UserTokenRepository, reading tokens on each request
 * and ignoring writes.
 */
package dk.tv2.player.ovp.token

import dk.tv2.ovp.core.model.response.UserTokens
import dk.tv2.ovp.core.repository.token.UserTokenRepository
import dk.tv2.player.core.token.Tokens
import dk.tv2.player.core.token.TokensManager

class DefaultUserTokenRepository(private val tokensManager: TokensManager) : UserTokenRepository {
	override fun getUserTokens(): UserTokens? {
		val tokens = tokensManager.getTokens()
		// An empty token set becomes null, so callers see no tokens rather than blank ones.
		return if (tokens == Tokens.empty()) null else tokens.toUserTokens()
	}

	/**
	 * Writes are dropped; reads come only from tokensManager.
	 */
	override fun setUserTokens(tokens: UserTokens?) {
		// no-op
	}
}
