/*
 * Login request body; remember is always true, since the constructor offers no way to set it.
 */
package dk.tv2.tv2login.model;

public class RawLoginUser {
    public final String identifier;
    public final String password;
    public final boolean remember;

    public RawLoginUser(String identifier, String password) {
        this.identifier = identifier;
        this.password = password;
        this.remember = true;
    }
}
