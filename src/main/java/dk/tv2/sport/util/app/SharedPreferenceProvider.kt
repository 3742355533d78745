/*
 * Passes NewsLibrary's shared preferences and selected-sections version through, fetching both
 * anew on every property read.
 */
package dk.tv2.sport.util.app

import android.content.SharedPreferences

import dk.tv2.newslibrary.NewsLibrary

class SharedPreferenceProvider {
    val sharedPreferences: SharedPreferences
        get() = NewsLibrary.getSharedPreferences()

    val preferenceSelectedSectionsVersion: String
        get() = NewsLibrary.getPreferenceSelectedSectionsVersion()
}
