// Stand-in for the Auth0 sign-in service the app is set up for (the AUTH0_* settings in
// dk/tv2/sport/util/hilt/HiltConstants.kt). A sign-in service is not rebuilt here: this one asks
// for nothing: it signs the test user of the backend stand-in's data in on this device and remembers
// it until logout. No password is checked and nothing is sent anywhere.
package com.auth0.android.signin

import android.app.Activity
import android.content.Context
import java.util.UUID

class SignInClient(context: Context) {

    private val preferences = context.applicationContext.getSharedPreferences("com.auth0.signin", Context.MODE_PRIVATE)

    /** The signed-in user, or null. */
    val currentUser: SignedInUser?
        get() {
            val email = preferences.getString(KEY_EMAIL, null) ?: return null
            return SignedInUser(email, preferences.getString(KEY_TRACE_ID, null).orEmpty())
        }

    interface Callback {
        fun onSuccess(user: SignedInUser)
        fun onFailure(error: Exception)
    }

    /** Signs in (or signs up) the device's test user at once: the service's own pages are not rebuilt. */
    fun signIn(activity: Activity, signUp: Boolean, callback: Callback) {
        callback.onSuccess(signInAs(TEST_USER))
    }

    /** Signs the user in on this device. */
    fun signInAs(email: String): SignedInUser {
        val user = SignedInUser(email, UUID.randomUUID().toString())
        preferences.edit().putString(KEY_EMAIL, user.email).putString(KEY_TRACE_ID, user.traceId).apply()
        return user
    }

    fun signOut() {
        preferences.edit().clear().apply()
    }

    class CancellationException : Exception("Sign-in cancelled")

    private companion object {
        const val KEY_EMAIL = "email"
        const val KEY_TRACE_ID = "trace_id"
        const val TEST_USER = "test@example.com"
    }
}

/** A signed-in user; traceId identifies this sign-in. */
data class SignedInUser(val email: String, val traceId: String)
