package dk.tv2.player.ovp.token

import dk.tv2.ovp.core.model.response.UserTokens
import dk.tv2.player.core.token.Tokens

/**
 * Copies six token fields positionally into UserTokens, so argument order must match its
 * constructor.
 */
fun Tokens.toUserTokens(): UserTokens {
	return UserTokens(
			mpxToken,
			accessToken,
			accessScope,
			mpxExpires,
			accessExpire,
			acgToken)
}
