/*
 * Read-only profile of the signed-in user as parsed from the current-user endpoint, with each
 * field bound to its JSON key by SerializedName. Values are kept as the server sends them. Dates,
 * sex, status and terms acceptance stay strings, and nothing is validated or converted. When Gson
 * builds it from JSON, keys absent from the reply leave the reference fields null and the int
 * fields 0.
 */
package dk.tv2.tv2login.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserInfo {

    /**
     * Must be a numeric JSON value; a non-numeric userId makes Gson parsing fail rather than fall
     * back to a default.
     */
    @SerializedName("userId")
    private final int mUserId;

    @SerializedName("username")
    private final String mUserName;

    @SerializedName("email")
    private final String mEmail;

    @SerializedName("created")
    private final String mCreated;

    /**
     * The only field marked Nullable, matching getLastUpdated.
     */
    @SerializedName("lastUpdated")
    @Nullable
    private final String mLastUpdated;

    @SerializedName("cellPhone")
    private final String mCellPhone;

    @SerializedName("fixedPhone")
    private final String mFixedPhone;

    @SerializedName("firstname")
    private final String mFirstName;

    @SerializedName("lastname")
    private final String mLastName;

    @SerializedName("address")
    private final String mAddress;

    /**
     * Held as an int, so a code with leading zeros cannot be kept as it was sent, and 0 also means
     * that no value was present.
     */
    @SerializedName("postalCode")
    private final int mPostalCode;

    @SerializedName("city")
    private final String mCity;

    @SerializedName("countryCode")
    private final String mCountryCode;

    @SerializedName("sex")
    private final String mSex;

    /**
     * Role names as a list; if the key is absent this is null, not an empty list.
     */
    @SerializedName("roles")
    private final List<String> mRoles;

    @SerializedName("status")
    private final String mStatus;

    @SerializedName("origin")
    private final String mOrigin;

    @SerializedName("birthday")
    private final String mBirthday;

    @SerializedName("termsAccepted")
    private final String mTermsAccepted;

    /**
     * Assigns every field in parameter order; userId is the first int and postalCode the eleventh,
     * and the two are easy to swap by mistake.
     */
    public UserInfo(int userId,
                    String userName,
                    String email,
                    String created,
                    String lastUpdated,
                    String cellPhone,
                    String fixedPhone,
                    String firstName,
                    String lastName,
                    String address,
                    int postalCode,
                    String city,
                    String countryCode,
                    String sex,
                    List<String> roles,
                    String status,
                    String origin,
                    String birthday,
                    String termsAccepted) {

        mUserId = userId;
        mUserName = userName;
        mEmail = email;
        mCreated = created;
        mLastUpdated = lastUpdated;
        mCellPhone = cellPhone;
        mFixedPhone = fixedPhone;
        mFirstName = firstName;
        mLastName = lastName;
        mAddress = address;
        mPostalCode = postalCode;
        mCity = city;
        mCountryCode = countryCode;
        mSex = sex;
        mRoles = roles;
        mStatus = status;
        mOrigin = origin;
        mBirthday = birthday;
        mTermsAccepted = termsAccepted;
    }

    /**
     * Returns 0 when the profile was parsed without a userId.
     */
    @NonNull
    public int getUserId() { return mUserId; }

    @NonNull
    public String getEmail() {
        return mEmail;
    }

    @NonNull
    public String getUserName() {
        return mUserName;
    }

    public String getCreated() {
        return mCreated;
    }

    /**
     * Null when the server sent no lastUpdated value.
     */
    @Nullable
    public String getLastUpdated() {
        return mLastUpdated;
    }

    public String getCellPhone() {
        return mCellPhone;
    }

    public String getFixedPhone() {
        return mFixedPhone;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getAddress() {
        return mAddress;
    }

    public int getPostalCode() {
        return mPostalCode;
    }

    public String getCity() {
        return mCity;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public String getSex() {
        return mSex;
    }

    /**
     * The list is returned as stored, so changes made by a caller show in this object.
     */
    public List<String> getRoles() {
        return mRoles;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getOrigin() {
        return mOrigin;
    }

    public String getBirthday() {
        return mBirthday;
    }

    public String getTermsAccepted() {
        return mTermsAccepted;
    }
}
