/*
 * Stores and clears the user's trace id and login status in the SharedPreferences it is given.
 * Each write is applied asynchronously.
 */
package dk.tv2.tv2login.util.sharedpreferences

import android.content.SharedPreferences

class SharedPreferenceHelper(private val sharedPreferences: SharedPreferences) {

    fun saveUserProfileData(userData: UserStatistic){
        // Android's putString with a null value removes the key, so a null traceId clears any
        // stored id.
        sharedPreferences.edit().putString(KEY_USER_TRACE_ID, userData.traceId).apply()
        sharedPreferences.edit().putString("keyUserLoginStatus", userData.loginStatus).apply()
    }

    fun saveUserTraceId(traceId: String){
        println("traceId saved preferences $traceId")
        sharedPreferences.edit().putString(KEY_USER_TRACE_ID, traceId).apply()
    }

    fun deleteUserProfileData(){
        // Clearing writes empty strings instead of removing the keys, so later reads get "" rather
        // than the caller's default.
        sharedPreferences.edit().putString(KEY_USER_TRACE_ID, "").apply()
        sharedPreferences.edit().putString("keyUserLoginStatus", "").apply()
    }

    companion object {
        const val KEY_USER_TRACE_ID = "keyUserTraceId"
    }
}
