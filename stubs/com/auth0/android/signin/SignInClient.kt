// Stand-in for the Auth0 sign-in service the app is set up for (the AUTH0_* settings in
// dk/tv2/sport/util/hilt/HiltConstants.kt). A sign-in service is not rebuilt here: this one asks
// for an e-mail address in a dialog, signs that user in on this device and remembers it until
// logout. No password is checked and nothing is sent anywhere.
package com.auth0.android.signin

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.text.InputType
import android.util.Patterns
import android.widget.EditText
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

    /** Asks for the user's e-mail address; signUp only changes the dialog's wording. */
    fun signIn(activity: Activity, signUp: Boolean, callback: Callback) {
        val input = EditText(activity).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            hint = "E-mail"
        }
        AlertDialog.Builder(activity)
            .setTitle(if (signUp) "Opret profil" else "Log ind")
            .setView(input)
            .setPositiveButton(if (signUp) "Opret" else "Log ind") { _, _ ->
                val email = input.text.toString().trim()
                if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    callback.onSuccess(signInAs(email))
                } else {
                    callback.onFailure(IllegalArgumentException("Not an e-mail address: $email"))
                }
            }
            .setNegativeButton("Annuller") { _, _ -> callback.onFailure(CancellationException()) }
            .setOnCancelListener { callback.onFailure(CancellationException()) }
            .show()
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
    }
}

/** A signed-in user; traceId identifies this sign-in. */
data class SignedInUser(val email: String, val traceId: String)
