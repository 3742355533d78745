/*
 * One callback, invoked to tell the implementer of a logout.
 */
package dk.tv2.player.core.token

interface LogoutListener {
    fun onLogout()
}
