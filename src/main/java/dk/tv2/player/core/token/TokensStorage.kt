/*
 * Persistence contract for Tokens: save them, read them back as a non-null value, and wipe them.
 */
package dk.tv2.player.core.token

interface TokensStorage {
    fun saveTokens(tokens: Tokens)
    fun getTokens(): Tokens
    fun clearTokens()
}
