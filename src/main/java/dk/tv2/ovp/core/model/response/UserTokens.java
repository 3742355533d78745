/*
 * Serializable bundle of a user's tokens: an mpx token, an access token with its scope, expiry
 * strings for both, and an acg token.
 */
package dk.tv2.ovp.core.model.response;

import java.io.Serializable;

public class UserTokens implements Serializable{


    public final String mpxToken;
    public final String accessToken;
    public final String accessScope;
    public final String mpxExpires;
    public final String accessExpires;
    public final String acgToken;

    /**
     * Six positional Strings. The expiries come after the scope, not next to their tokens, so a
     * swapped argument compiles silently.
     */
    public UserTokens(final String mpxToken, final String accessToken,
            final String accessScope, final String mpxExpires,
            final String accessExpires, final String acgToken) {
        this.mpxToken = mpxToken;
        this.accessToken = accessToken;
        this.accessScope = accessScope;
        this.mpxExpires = mpxExpires;
        this.accessExpires = accessExpires;
        this.acgToken = acgToken;
    }

}
