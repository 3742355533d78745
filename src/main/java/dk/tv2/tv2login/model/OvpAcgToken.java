/*
 * Access token with an expiry, where an empty token string marks the "no token" state.
 */
package dk.tv2.tv2login.model;

public class OvpAcgToken {

    private String accessToken = "";

    private long accessExpires = 0;

    public String getAccessToken() {
        return accessToken;
    }

    public long getAccessExpires() {
        return accessExpires;
    }

    /**
     * Both fields keep their initial values, "" and 0, so isEmpty returns true.
     */
    public static OvpAcgToken empty() {
        return new OvpAcgToken();
    }

    public boolean isEmpty() {
        return accessToken.isEmpty();
    }

    /**
     * Passing an empty string gives a token that isEmpty still reports as empty.
     */
    public static OvpAcgToken create(String accessToken, long accessExpires) {
        OvpAcgToken token = new OvpAcgToken();
        token.accessToken = accessToken;
        token.accessExpires = accessExpires;
        return token;
    }

}
