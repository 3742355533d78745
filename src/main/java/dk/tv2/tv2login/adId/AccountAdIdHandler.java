package dk.tv2.tv2login.adId;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.tv2.tv2login.Tv2Account;

/**
 * Maps ad ID types to account data keys. Only "adobe-vid" and "google-ppid" have keys; any other
 * type is neither stored nor read.
 */
public class AccountAdIdHandler {
    private final Tv2Account account;

    public AccountAdIdHandler(@NonNull Tv2Account account) {
        this.account = account;
    }

    /**
     * Store ad ID for a given ad ID type in the account object.
     */
    public void store(@NonNull String type, @Nullable String id) {
        // An unknown type has no key, so the value is dropped without an error.
        String key = storageKey(type);
        if (key != null) {
            account.putData(key, id);
        }
    }

    /**
     * Get ad ID for a given ad ID type.
     *
     * @param type Ad ID type
     * @return Ad ID
     */
    @Nullable
    public String retrieve(@NonNull String type) {
        String key = storageKey(type);
        if (key == null) {
            return null;
        }

        return account.getData(key);
    }

    /**
     * Get storage key for the given ad ID type. Null is returned for unknown ad ID types.
     */
    @Nullable
    private String storageKey(@NonNull String type) {
        // These type strings must match the ones AdIdLoader.AdIdProvider.getId handles, or a
        // loaded ID never reaches the account.
        switch (type) {
            case "adobe-vid":
                return "Login_adobe_vid_key";
            case "google-ppid":
                return "Login_google_ppid_key";
            default:
                return null;
        }
    }
}
