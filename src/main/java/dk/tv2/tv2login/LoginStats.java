package dk.tv2.tv2login;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Sends login-library events to the ILogging given to LoginLibrary.init; the debug log gets the
 * event name only.
 */
public class LoginStats {

    private LoginStats() {
    }

    public static void logEvent(@NonNull String event, @Nullable Map<String, String> dimensions) {
        Log.d("LoginStats", event);
        LoginLibrary library = LoginLibrary.getInstance();
        ILogging logging = library != null ? library.getLogging() : null;
        if (logging != null) {
            logging.log(event, dimensions);
        }
    }

    /**
     * Authenticator events carry no dimensions.
     */
    public static void logAuthenticatorEvent(@NonNull Context context, @NonNull String event) {
        logEvent(event, null);
    }
}
