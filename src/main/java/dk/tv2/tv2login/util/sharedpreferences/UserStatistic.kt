/*
 * Carries a user's trace id and login status, and EMPTY supplies an instance with both set to
 * empty strings.
 */
package dk.tv2.tv2login.util.sharedpreferences

data class UserStatistic (
    val traceId: String? = "",
    val loginStatus: String = ""
) {

    companion object {
        val EMPTY = createEmpty()

        private fun createEmpty() = UserStatistic(
            traceId = "",
            loginStatus = ""
        )
    }
}
