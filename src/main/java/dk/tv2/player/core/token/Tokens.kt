/*
 * Immutable set of token strings; only the first two must be given, and the rest default to empty.
 */
package dk.tv2.player.core.token

data class Tokens(
    val mpxToken: String,
    val accessToken: String,
    val acgToken: String = "",
    val mpxExpires: String = "",
    val accessScope: String = "",
    val accessExpire: String = ""
) {
    companion object {
        /**
         * One shared instance; because Tokens is a data class, == against it is true for any
         * Tokens whose six fields are all empty.
         */
        private val EMPTY = Tokens("", "", "", "", "", "")
        fun empty(): Tokens {
            return EMPTY
        }
    }
}
