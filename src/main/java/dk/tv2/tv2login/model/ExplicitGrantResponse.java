/*
 * Holds the token response that Gson parses from the implicit grant endpoint, mapping its
 * snake_case JSON keys onto read-only fields.
 */
package dk.tv2.tv2login.model;

import com.google.gson.annotations.SerializedName;

public class ExplicitGrantResponse {
    @SerializedName("access_token")
    private String mAcessToken;

    @SerializedName("token_type")
    private String mTokenType;

    /**
     * Kept as the raw string from the response, so callers must parse it to get a number.
     */
    @SerializedName("expires_in")
    private String mExpiresIn;

    @SerializedName("scope")
    private String mScope;

    public String getAcessToken() {
        return mAcessToken;
    }

    public String getTokenType() {
        return mTokenType;
    }

    public String getExpiresIn() {
        return mExpiresIn;
    }

    public String getScope() {
        return mScope;
    }
}
