/*
 * Immutable user profile response that stores every value as a String, including dates and flags
 * such as created, birthday and termsAccepted, so callers parse them themselves.
 */
package dk.tv2.ovp.core.model.response;

public class UserResponse {
    public final String userId;
    public final String username;
    public final String email;
    public final String created;
    public final String lastUpdated;
    public final String cellPhone;
    public final String fixedPhone;
    public final String firstname;
    public final String lastname;
    public final String address;
    public final String postalCode;
    public final String city;
    public final String countryCode;
    public final String sex;
    public final String birthday;
    /**
     * termsAccepted is a String rather than a boolean, so its format is whatever the source data
     * supplies.
     */
    public final String termsAccepted;

    /**
     * Sixteen positional String arguments in the same order as the fields. Since all of them share
     * one type, swapping two of them still compiles, so call sites must follow this order exactly.
     */
    public UserResponse(final String userId, final String username, final String email,
            final String created, final String lastUpdated, final String cellPhone,
            final String fixedPhone, final String firstname, final String lastname,
            final String address, final String postalCode, final String city,
            final String countryCode, final String sex, final String birthday,
            final String termsAccepted) {
        this.userId = userId;
        this.username = username;
        this.email = email;
        this.created = created;
        this.lastUpdated = lastUpdated;
        this.cellPhone = cellPhone;
        this.fixedPhone = fixedPhone;
        this.firstname = firstname;
        this.lastname = lastname;
        this.address = address;
        this.postalCode = postalCode;
        this.city = city;
        this.countryCode = countryCode;
        this.sex = sex;
        this.birthday = birthday;
        this.termsAccepted = termsAccepted;
    }
}
