/*
 * Wraps an access token as the JSON body of the ACG token request.
 */
package dk.tv2.tv2login.model;

public class RawIGToken {

    final String accessToken;

    public RawIGToken(String accessToken){
        this.accessToken = accessToken;
    }

}
