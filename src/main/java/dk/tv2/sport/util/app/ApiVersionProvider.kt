/*
 * Gives the identifiers sent to the API: the articles version is read from NewsLibrary on every
 * access, while the app id and sections version are fixed constants.
 */
package dk.tv2.sport.util.app

import dk.tv2.newslibrary.NewsLibrary

class ApiVersionProvider {
    val apiArticlesVersion: Int
        get() = NewsLibrary.getApiArticlesVersion()

    val apiAppId: String
        get() = API_APP_ID

    val apiSectionsVersion: Int
        get() = API_SECTIONS_VERSION

    companion object {
        const val API_APP_ID = "sport"
        const val API_SECTIONS_VERSION = 9
        const val PREFERENCE_SELECTED_SECTIONS_VERSION = "5_0"
    }
}
