/*
 * Immutable request body for user creation; the field holding the terms value is spelled
 * termsaccepted, all lower case, unlike its constructor parameter.
 */
package dk.tv2.tv2login.model;

public class RawCreateUser {
    public final String email;
    public final String password;
    public final String returnUrl;
    public final String termsaccepted;

    public RawCreateUser(String email, String password, String returnUrl, String termsAccepted) {
        this.email = email;
        this.password = password;
        this.returnUrl = returnUrl;
        this.termsaccepted = termsAccepted;
    }
}
