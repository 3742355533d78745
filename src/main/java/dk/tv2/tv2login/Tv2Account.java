package dk.tv2.tv2login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.tv2.tv2login.adId.AccountAdIdHandler;
import dk.tv2.tv2login.adId.AccountAdIdUpdater;
import dk.tv2.tv2login.api.datasync.AppDataSync;
import dk.tv2.tv2login.api.datasync.model.AppSettingsService;
import dk.tv2.tv2login.util.sharedpreferences.SharedPreferenceHelper;

import java.util.concurrent.TimeUnit;

/**
 * A "dk.tv2.login" AccountManager account. Its password is the login access token; the typed
 * identifier, the token's local expiry and the ad IDs are kept in the account's user data.
 */
public class Tv2Account {

    private static final String KEY_IDENTIFIER = "Login_identifier_key";
    private static final String KEY_ACCESS_TOKEN_EXPIRATION = "Login_access_token_expiration_key";
    /**
     * How long the access token counts as valid after a successful extend, and after a login whose
     * token could not be extended.
     */
    static final long EXTENDED_EXPIRATION_MILLIS = TimeUnit.DAYS.toMillis(30);
    static final long NON_EXTENDED_EXPIRATION_MILLIS = TimeUnit.DAYS.toMillis(1);
    private static final String[] AD_ID_TYPES = {"adobe-vid", "google-ppid"};

    private final Account account;
    private final AccountManager accountManager;

    public Tv2Account(@NonNull Context context, @NonNull Account account) {
        this.account = account;
        this.accountManager = AccountManager.get(context);
    }

    @NonNull
    public Account getAccount() {
        return account;
    }

    /**
     * The name the user typed at login; the account name when none was saved.
     */
    @NonNull
    public String getIdentifier() {
        String identifier = getData(KEY_IDENTIFIER);
        return identifier != null ? identifier : account.name;
    }

    public void setIdentifier(@Nullable String identifier) {
        putData(KEY_IDENTIFIER, identifier);
    }

    @Nullable
    public String getAccountAccessToken(@NonNull Account account) {
        return accountManager.getPassword(account);
    }

    /**
     * An account with no recorded expiry counts as expired.
     */
    public boolean isAccessTokenExpired() {
        String expiration = getData(KEY_ACCESS_TOKEN_EXPIRATION);
        try {
            return expiration == null || System.currentTimeMillis() >= Long.parseLong(expiration);
        } catch (NumberFormatException e) {
            return true;
        }
    }

    public void extendAccessTokenExpiration() {
        setAccessTokenExpiration(EXTENDED_EXPIRATION_MILLIS);
    }

    public void setNonExtendedAccessTokenExpiration() {
        setAccessTokenExpiration(NON_EXTENDED_EXPIRATION_MILLIS);
    }

    private void setAccessTokenExpiration(long validFor) {
        putData(KEY_ACCESS_TOKEN_EXPIRATION, String.valueOf(System.currentTimeMillis() + validFor));
    }

    @Nullable
    public String getData(@NonNull String key) {
        return accountManager.getUserData(account, key);
    }

    public void putData(@NonNull String key, @Nullable String value) {
        accountManager.setUserData(account, key, value);
    }

    /**
     * The stored ad ID of the given type; a found ID is also saved as the user's trace id.
     */
    @Nullable
    public String getAdId(@NonNull String type, @NonNull SharedPreferenceHelper preferenceHelper) {
        String adId = new AccountAdIdHandler(this).retrieve(type);
        if (adId != null) {
            preferenceHelper.saveUserTraceId(adId);
        }
        return adId;
    }

    /**
     * Loads the ad IDs into the account. Unless forced, IDs already stored are kept and reported
     * as loaded. With no access token the listener gets false.
     */
    public void refreshAdId(@Nullable AccountAdIdUpdater.IAdIdListener listener, boolean force) {
        AccountAdIdHandler handler = new AccountAdIdHandler(this);
        boolean stored = true;
        for (String type : AD_ID_TYPES) {
            stored &= handler.retrieve(type) != null;
        }
        String accessToken = getAccountAccessToken(account);
        if (!force && stored) {
            if (listener != null) listener.didLoad(true);
        } else if (accessToken == null) {
            if (listener != null) listener.didLoad(false);
        } else {
            new AccountAdIdUpdater(this).update(listener, accessToken, AD_ID_TYPES);
        }
    }

    /**
     * A settings client for the given app, authorised with the account's access token.
     */
    @NonNull
    public AppDataSync makeAppSync(@NonNull AppSettingsService service) {
        String accessToken = getAccountAccessToken(account);
        return new AppDataSync(service, accessToken != null ? accessToken : "");
    }
}
