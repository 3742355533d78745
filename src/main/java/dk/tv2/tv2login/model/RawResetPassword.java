/*
 * Password reset request body, which stores identifier as email and resetUrl as returnUrl.
 */
package dk.tv2.tv2login.model;

public class RawResetPassword {
    public final String email;
    public final String returnUrl;

    public RawResetPassword(String identifier, String resetUrl) {
        this.email = identifier;
        this.returnUrl = resetUrl;
    }
}
