/*
 * Keeps the ad-free flag and a refresh flag in the library's SharedPreferences, writing each
 * synchronously with commit, while the access token is held only in memory. updateAdFreeValues
 * sets all three at once.
 */
package dk.tv2.newsuilibrary.util

import android.annotation.SuppressLint
import android.content.SharedPreferences

import androidx.annotation.Keep

import dk.tv2.newslibrary.NewsLibrary

import kotlin.jvm.JvmStatic

@Keep
object AdfreeUtil {

    /**
     * Fetched once when the object is first used; as an internal var, code in the same module can
     * replace it.
     */
    internal var sharedPrefs: SharedPreferences = NewsLibrary.getSharedPreferences()
    private var KEY_IS_ADFREE = "key_is_adfree"
    var KEY_SHOULD_REFRESH = "key_should_refresh"
        private set

    @JvmStatic
    fun updateAdFreeValues(isrefresh: Boolean, isAdFree: Boolean, accessToken: String?) {
        isRefresh = isrefresh
        setIsAdFree(isAdFree)
        this.accessToken = accessToken
    }

    /**
     * Reads true until a value has been stored.
     */
    @JvmStatic
    var isRefresh: Boolean
        get() = sharedPrefs.getBoolean(KEY_SHOULD_REFRESH, true)
        @SuppressLint("ApplySharedPref")
        set(refresh) {
            sharedPrefs.edit().putBoolean(KEY_SHOULD_REFRESH, refresh).commit()
        }

    @JvmStatic
    fun isAdFree(): Boolean {
        return sharedPrefs.getBoolean(KEY_IS_ADFREE, false)
    }

    @JvmStatic
    @SuppressLint("ApplySharedPref")
    fun setIsAdFree(isAdFree: Boolean) {
        sharedPrefs.edit().putBoolean(KEY_IS_ADFREE, isAdFree).commit()
    }

    @JvmStatic
    var accessToken: String? = null
}
