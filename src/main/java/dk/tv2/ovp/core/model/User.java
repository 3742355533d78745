/*
 * Immutable, serializable user profile: an identifier plus three nested groups for personal
 * details, contact data and postal address. All nested classes are Serializable, so a whole User
 * can go through Java serialization.
 */
package dk.tv2.ovp.core.model;

import java.io.Serializable;

/**
 * Any of the three groups can be null, because the constructor accepts whatever it is given.
 */
public class User implements Serializable {

    public final String identifier;
    public final Details details;
    public final Contacts contacts;
    public final Address address;

    public User(String identifier, Details details, Contacts contacts, Address address) {
        this.identifier = identifier;
        this.details = details;
        this.contacts = contacts;
        this.address = address;
    }

    /**
     * Personal data, plus account dates that are kept as raw strings with no parsing.
     */
    public static class Details implements Serializable {

        public final String username;
        public final String firstName;
        public final String lastName;
        public final String sex;
        public final String birthday;
        public final String createdDate;
        public final String lastUpdatedDate;
        /**
         * The date the terms were accepted is stored as text and not checked here.
         */
        public final String termsAcceptedDate;

        public Details(String username, String firstName, String lastName, String sex, String birthday, String createdDate, String lastUpdatedDate, String termsAcceptedDate) {
            this.username = username;
            this.firstName = firstName;
            this.lastName = lastName;
            this.sex = sex;
            this.birthday = birthday;
            this.createdDate = createdDate;
            this.lastUpdatedDate = lastUpdatedDate;
            this.termsAcceptedDate = termsAcceptedDate;
        }
    }

    /**
     * Phone numbers and email are plain strings with no format checks.
     */
    public static class Contacts implements Serializable {

        public final String phone;
        public final String cellPhone;
        public final String email;

        public Contacts(String phone, String cellPhone, String email) {
            this.phone = phone;
            this.cellPhone = cellPhone;
            this.email = email;
        }
    }

    /**
     * Postal address parts, with the country code kept as given.
     */
    public static class Address implements Serializable {

        public final String street;
        public final String postalCode;
        public final String city;
        public final String countryCode;

        public Address(String street, String postalCode, String city, String countryCode) {
            this.street = street;
            this.postalCode = postalCode;
            this.city = city;
            this.countryCode = countryCode;
        }
    }
}
