/*
 * Holds one article author, with snake_case keys mapped through SerializedName.
 */
package dk.tv2.android.core.domain.network.response

import com.google.gson.annotations.SerializedName

class AuthorResponse {
    var name: String? = null

    @SerializedName("portrait_url")
    var portraitUrl: String? = null

    @SerializedName("profile_page_url")
    var profilePageUrl: String? = null
    /**
     * An absent key leaves this null, not false.
     */
    var profile: Boolean? = null

    @SerializedName("author_title")
    var authorTitle: String? = null
}
