package dk.tv2.tv2login

/**
 * Callbacks for login state changes; onLogout may receive null.
 */
interface ILoginListener {

    /***
     * Called when a user has logged in with success
     * @param account
     */
    fun onLogin(account: Tv2Account)

    /***
     * Called when a user has logged out or has been invalidated
     * @param account
     */
    fun onLogout(account: Tv2Account?)
}
