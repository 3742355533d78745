package dk.tv2.tv2login;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Outcome of a login-library request. makeString and makeFrom carry a value through Bundles and
 * intent extras (Authenticator.KEY_REQUEST_ERROR) and back.
 */
public enum RequestError {
    NoError,
    Failed,
    Cancelled,
    WrongCredentials,
    InvalidToken,
    InternalError,
    UserCannotBeCreated,
    EmailAlreadyInUse,
    EnumConversionError;

    @NonNull
    public String makeString() {
        return name();
    }

    /**
     * A null or unknown string gives EnumConversionError.
     */
    @NonNull
    public static RequestError makeFrom(@Nullable String value) {
        if (value != null) {
            for (RequestError error : values()) {
                if (error.name().equals(value)) {
                    return error;
                }
            }
        }
        return EnumConversionError;
    }
}
