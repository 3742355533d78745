/*
 * Stores the six token strings under fixed keys in a private preferences file and reads them back
 * as Tokens. A non-blank access token marks the stored set as present. Without one, reads return
 * Tokens.empty() even if other keys hold values. Writes use apply, so they show in memory at once
 * and reach disk later.
 */
package dk.tv2.player.core.token

import android.content.Context
import android.content.SharedPreferences

class PrefsTokenStorage(private val prefs: SharedPreferences) : TokensStorage {
    companion object {
        fun default(context: Context): PrefsTokenStorage {
            val prefs = context.getSharedPreferences("dk.tv2.player.core.key", Context.MODE_PRIVATE)
            return PrefsTokenStorage(prefs)
        }

        private const val KEY_MPX_TOKEN = "key.mpx.token"
        private const val KEY_MPX_EXPIRES = "key.mpx.expires"
        private const val KEY_ACCESS_TOKEN = "key.access.token"
        private const val KEY_ACCESS_EXPIRES = "key.access.expires"
        private const val KEY_ACCESS_TOKEN_SCOPE = "key.access.token.scope"
        private const val KEY_ACG_TOKEN = "key.acg.token"
        private const val DEFAULT = ""
    }

    /**
     * All six fields go into one edit, so they are committed together.
     */
    override fun saveTokens(tokens: Tokens) {
        prefs.edit()
            .putString(KEY_MPX_TOKEN, tokens.mpxToken)
            .putString(KEY_MPX_EXPIRES, tokens.mpxExpires)
            .putString(KEY_ACCESS_TOKEN, tokens.accessToken)
            .putString(KEY_ACCESS_EXPIRES, tokens.accessExpire)
            .putString(KEY_ACCESS_TOKEN_SCOPE, tokens.accessScope)
            .putString(KEY_ACG_TOKEN, tokens.acgToken)
            .apply()
    }

    override fun getTokens(): Tokens {
        // Example: after saving an accessToken of " ", this check sees a blank value and returns
        // Tokens.empty().
        if (!prefs.getString(KEY_ACCESS_TOKEN, DEFAULT).isNullOrBlank()) {
            // Each key that is missing reads as an empty string.
            return Tokens(
                prefs.getString(KEY_MPX_TOKEN, DEFAULT) ?: DEFAULT,
                prefs.getString(KEY_ACCESS_TOKEN, DEFAULT) ?: DEFAULT,
                prefs.getString(KEY_ACG_TOKEN, DEFAULT) ?: DEFAULT,
                prefs.getString(KEY_MPX_EXPIRES, DEFAULT) ?: DEFAULT,
                prefs.getString(KEY_ACCESS_TOKEN_SCOPE, DEFAULT) ?: DEFAULT,
                prefs.getString(KEY_ACCESS_EXPIRES, DEFAULT) ?: DEFAULT
            )
        } else {
            return Tokens.empty()
        }
    }

    /**
     * Removes every key in this preferences file, not only the six token keys.
     */
    override fun clearTokens() {
        prefs.edit().clear().apply()
    }
}
