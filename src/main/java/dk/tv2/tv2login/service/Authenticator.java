/*
 * Android account authenticator that AccountManager calls to add accounts, hand out auth tokens
 * and re-enter credentials. addAccount and updateCredentials never sign in themselves. They return
 * an Intent that sends the user to AccountSelectActivity or AuthenticatorActivity. getAuthToken
 * returns a cached token when there is one. Otherwise it uses the account's stored password, which
 * it also passes to TokenExtend as an access token, to fetch an implicit-grant or mpx token
 * through AuthTokenHandler, blocking up to two seconds. On InvalidToken it sends the user back to
 * the login screen. The static make*Options helpers build the options Bundle that getAuthToken
 * reads.
 */
package dk.tv2.tv2login.service;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.tv2.tv2login.LoginStats;
import dk.tv2.tv2login.RequestError;
import dk.tv2.tv2login.Tv2Account;
import dk.tv2.tv2login.activity.AccountSelectActivity;
import dk.tv2.tv2login.activity.AuthenticatorActivity;
import dk.tv2.tv2login.model.ImplicitGrantProvider;
import dk.tv2.tv2login.model.LoginFlowMeta;
import dk.tv2.tv2login.request.IRequestCallback;
import dk.tv2.tv2login.request.TokenExtend;
import dk.tv2.tv2login.util.AuthTokenHandler;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class Authenticator extends AbstractAccountAuthenticator {

    /**
     * Carries RequestError.makeString() in both the token result and the re-login Intent, so
     * callers can see why a token may be missing.
     */
    public final static String KEY_REQUEST_ERROR = "KEY_REQUEST_ERROR";

    // Authentication Service context
    private final Context context;

    public final static String KEY_TOKEN_TYPE = "KEY_TOKEN_TYPE"; // key for token type (mpx or implicit grant)
    public final static String KEY_TOKEN_TYPE_IG = "KEY_TOKEN_TYPE_IG"; // value for implicit grant token
    public final static String KEY_TOKEN_TYPE_MPX = "KEY_TOKEN_TYPE_MPX"; // value for mpx token
    public final static String KEY_TOKEN_TYPE_ACCESSTOKEN = "KEY_TOKEN_TYPE_ACCESSTOKEN"; // value for access token
    public final static String KEY_AUTH_TOKEN_SCOPE = "tv2authtokenscope";
    public final static String KEY_AUTH_TOKEN_CLIENT = "tv2authtokenclient";
    public final static String KEY_AUTH_ORIGIN = "tv2origin";
    public final static String KEY_AUTH_PLAY_ORIGIN = "play_mobile";
    /**
     * Every account lookup here filters on this type, and invalidateAuthToken passes it as the
     * account type.
     */
    public final static String TV2_ACCOUNT_TYPE = "dk.tv2.login";

    public Authenticator(Context context) {
        super(context);

        this.context = context;
    }

    @NonNull
    @Override
    public Bundle getAccountRemovalAllowed(AccountAuthenticatorResponse response, Account account) throws NetworkErrorException {
        Bundle result = new Bundle();
        // Removal is never vetoed, because the result is always true.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, true);
        return result;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) throws NetworkErrorException {
        Log.d("AccountAuth", "addAccount");
        // Read once from the options and copied into the Intent, so the chosen activity sees the
        // same flow settings.
        LoginFlowMeta loginFlowMeta = LoginFlowMeta.get(context, options);
        LoginStats.logAuthenticatorEvent(context, "EVENT_GET_ACCESS_TOKEN");

        Intent intent = new Intent();
        intent.putExtra("ARG_ACCOUNT_TYPE", accountType);
        intent.putExtra("ARG_AUTH_TYPE", authTokenType);
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);

        LoginFlowMeta.put(intent, loginFlowMeta);
        AccountManager accountManager = AccountManager.get(context);
        // Check if there are any accounts of this account type
        Account[] accounts = accountManager.getAccountsByType(TV2_ACCOUNT_TYPE);
        int numberOfAccounts = accounts.length;

        // The chooser is shown only when the flow asks for user selection and at least one account
        // exists. With zero accounts, or without that flag, the login screen opens directly.
        if (loginFlowMeta.hasUserSelect() && numberOfAccounts > 0) {
            intent.setComponent(new ComponentName(context, AccountSelectActivity.class));
        } else {
            intent.setComponent(new ComponentName(context, AuthenticatorActivity.class));
        }

        Bundle bundle = new Bundle();
        // Returning KEY_INTENT instead of account data makes AccountManager launch the activity.
        // The activity answers through the response object placed in the Intent.
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);

        return bundle;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) throws NetworkErrorException {
        Log.d("AccountAuth", "confirmCredentials");
        return null;
    }

    /**
     * Adds token type IG plus the provider's scope and client and the origin. A null options gets
     * a new Bundle, while a given one is changed in place and returned.
     */
    public static Bundle makeImplicitGrantOptions(@NonNull String origin, @Nullable Bundle options, @NonNull ImplicitGrantProvider implicitGrant) {
        if (options == null) {
            options = new Bundle();
        }
        options.putString(Authenticator.KEY_TOKEN_TYPE, Authenticator.KEY_TOKEN_TYPE_IG);
        return applyGrantOptions(origin, options, implicitGrant);
    }

    /**
     * Same as makeImplicitGrantOptions, but with token type MPX and the fixed provider from
     * makeMpxImplicitProvider.
     */
    public static Bundle makeMpxOptions(@NonNull String origin, @Nullable Bundle options) {
        if (options == null) {
            options = new Bundle();
        }
        options.putString(Authenticator.KEY_TOKEN_TYPE, Authenticator.KEY_TOKEN_TYPE_MPX);
        return applyGrantOptions(origin, options, makeMpxImplicitProvider());
    }

    /**
     * Writes exactly the scope, client and origin keys that getAuthToken reads back.
     */
    private static Bundle applyGrantOptions(@NonNull String origin, @NonNull Bundle options, @NonNull ImplicitGrantProvider grantProvider) {
        options.putStringArray(Authenticator.KEY_AUTH_TOKEN_SCOPE, grantProvider.getScope());
        options.putString(Authenticator.KEY_AUTH_TOKEN_CLIENT, grantProvider.getClient());
        options.putString(Authenticator.KEY_AUTH_ORIGIN, origin);

        return options;
    }

    /**
     * Fixed provider for mpx tokens: a one-element scope array and the mpx_client client.
     */
    public static ImplicitGrantProvider makeMpxImplicitProvider() {
        String[] mpxScope = new String[1];
        mpxScope[0] = "";
        return new ImplicitGrantProvider(mpxScope, "mpx_client");
    }

    /**
     * Provider that asks for the id_token scope for the ovp-backend client.
     */
    public static ImplicitGrantProvider makePlayImplicitProvider(){
        String[] preferredScopes = new String[1];
        preferredScopes[0] = "id_token";
        return new ImplicitGrantProvider(preferredScopes, "ovp-backend");
    }

    /**
     * Linear scan using Account.equals, which compares name and type. It guards peekAuthToken so
     * that only registered accounts are read.
     */
    private boolean hasAccount(final Account account, AccountManager accountManager){
        boolean accountFound = false;
        final Account accounts[] = accountManager.getAccountsByType(TV2_ACCOUNT_TYPE);

        for (Account a : accounts) {
            if (a.equals(account)) {
                accountFound = true;
                break;
            }
        }
        return accountFound;
    }

    @Override
    public Bundle getAuthToken(final AccountAuthenticatorResponse response, final Account account, final String authTokenType, Bundle options) throws NetworkErrorException {
        LoginStats.logAuthenticatorEvent(context, "EVENT_GET_IMPLICIT_GRANT_TOKEN");
        Log.d("AccountAuth", "STARTING RETRIEVING AUTH TOKEN");
        final String[] scope = options.getStringArray(KEY_AUTH_TOKEN_SCOPE);
        String client = options.getString(KEY_AUTH_TOKEN_CLIENT);
        final String origin = options.getString(KEY_AUTH_ORIGIN);

        final ImplicitGrantProvider implicitGrant = new ImplicitGrantProvider(scope, client);

        AccountManager manager = AccountManager.get(context);
        // Starts as an empty string so an unregistered account also falls into the fetch path
        // below. peekAuthToken itself may return null.
        String fetchedAuthToken = "";
        if (hasAccount(account, manager)) {
            fetchedAuthToken = manager.peekAuthToken(account, authTokenType);
        }
        Log.d("AccountAuth", "getAuthToken peekAuthToken:" + (fetchedAuthToken != null ? "present" : "null"));

        String accountIdentifier = new Tv2Account(context, account).getIdentifier();

        // Set on each call; each request keeps its own error state.
        RequestError requestError = RequestError.NoError;

        // TextUtils.isEmpty treats null and empty alike, so a missing cached token and an unknown
        // account both start a fetch. A cached token goes straight to the result with NoError.
        if (TextUtils.isEmpty(fetchedAuthToken)) {
            final String password = manager.getPassword(account);

            // With no stored password nothing is fetched, and the empty or null token is returned
            // with NoError.
            if (password != null) {
                Log.d("AccountAuth", "getAuthToken logging in user to get new auth token user: " + accountIdentifier);

                // Count of one, released by whichever auth callback fires first or by the default
                // branch for an unknown token type.
                final CountDownLatch latch = new CountDownLatch(1);
                // Held per call so a token from another call is not returned if this one gets no
                // result.
                final AtomicReference<String> tokenRef = new AtomicReference<>(null);
                // Starts as NoError, so a timeout without any callback reports NoError with a null
                // token.
                final AtomicReference<RequestError> errorRef = new AtomicReference<>(RequestError.NoError);
                IRequestCallback<String> authTokenCallback = new IRequestCallback<String>() {
                    @Override
                    public void onSuccess(@NonNull String result) {
                        Log.d("AccountAuth", "onSuccess");

                        // Set before countDown, so the waiting thread sees the token once await
                        // returns.
                        tokenRef.set(result);

                        // The extend request runs asynchronously with the password as the access
                        // token. Its outcome only updates the account's stored expiry and never
                        // changes what getAuthToken returns.
                        new TokenExtend(password).execute(origin, new IRequestCallback<Boolean>() {
                            @Override
                            public void onSuccess(@NonNull Boolean tokenValid) {
                                if (tokenValid) {
                                    Tv2Account tv2Account = new Tv2Account(context, account);
                                    tv2Account.extendAccessTokenExpiration();
                                } else {
                                    Log.d("AccountAuth", "Failed to extend token, token invalid");
                                }
                            }

                            @Override
                            public void onFailure(@NonNull RequestError error) {
                                Log.d("AccountAuth", "Failed token extend: "+error);
                            }
                        });

                        // Released right after the extend request is started, without waiting for
                        // its answer.
                        latch.countDown();
                    }

                    @Override
                    public void onFailure(@NonNull RequestError error) {
                        errorRef.set(error);

                        Log.d("AccountAuth", "Failed Implicit grant request with: "+error);
                        latch.countDown();
                    }
                };

                String tokenType = options.getString(Authenticator.KEY_TOKEN_TYPE);
                // When the token type is null, neither handler runs and the latch is never counted
                // down. await then waits the full two seconds and returns a null token with
                // NoError.
                if (tokenType != null) {
                    switch (tokenType) {
                        case KEY_TOKEN_TYPE_IG:
                            new AuthTokenHandler(password).getImplicitGrant(origin, implicitGrant, authTokenCallback);
                            break;
                        case KEY_TOKEN_TYPE_MPX:
                            new AuthTokenHandler(password).getMpx(origin, authTokenCallback);
                            break;
                        default:
                            Log.e(getClass().getSimpleName(), "Unrecognized auth token type");
                            // An unknown type releases the latch at once, so the call doesn't wait
                            // out the timeout.
                            latch.countDown();
                    }
                } else {
                    Log.e(getClass().getSimpleName(), "No token type set!");
                }

                try {
                    // This waits until a callback fires or two seconds pass. On timeout,
                    // fetchedAuthToken takes whatever tokenRef holds at that moment.
                    latch.await(2, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // The interrupt is only printed, and the method goes on with whatever the
                    // references hold.
                    e.printStackTrace();
                }
                // After a timeout this may be null, or a token that arrived just in time.
                fetchedAuthToken = tokenRef.get();
                requestError = errorRef.get();
            }
        }

        // Only InvalidToken leads to re-login. Other errors, such as Failed, still return this
        // Bundle with the error string and a possibly null token.
        if (requestError != RequestError.InvalidToken) {
            final Bundle result = new Bundle();
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            result.putString(AccountManager.KEY_AUTHTOKEN, fetchedAuthToken);
            result.putString(KEY_REQUEST_ERROR, requestError.makeString());

            return result;
        } else {
            // The rejected token is dropped from the cache before the user is asked to sign in
            // again.
            manager.invalidateAuthToken(TV2_ACCOUNT_TYPE, fetchedAuthToken);
            Log.d("AccountAuth", "Relog to renew invalid accesstoken");
            // Passes the requested scope and flow settings on, so the login screen can ask for the
            // same grant.
            return makeAccountBundle(response, account, authTokenType, accountIdentifier, implicitGrant.getScope(),  requestError, LoginFlowMeta.get(context, options));
        }
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        Log.d("AccountAuth", "getAuthTokenLabel");

        return authTokenType;
    }

    @NonNull
    private Bundle makeAccountBundle(@NonNull AccountAuthenticatorResponse accountAuthenticatorResponse, @NonNull Account account,
                                     @Nullable String authTokenType, @NonNull String accountIdentifier, @Nullable String[] requiredScope,
                                     @NonNull RequestError requestError, @Nullable LoginFlowMeta loginFlowMeta) {
        // Opens AuthenticatorActivity for an existing account, not a new one. The response extra
        // lets the activity hand its result back to AccountManager.
        Intent intent = new Intent(context, AuthenticatorActivity.class);
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, accountAuthenticatorResponse);
        intent.putExtra("ARG_ACCOUNT_TYPE", account.type);
        intent.putExtra("ARG_AUTH_TYPE", authTokenType);
        intent.putExtra("ARG_AUTH_TOKEN_SCOPE", requiredScope);
        intent.putExtra("ARG_IS_ADDING_NEW_ACCOUNT", false);
        intent.putExtra("ARG_ACCOUNT_NAME", account.name);
        intent.putExtra("ARG_ACCOUNT_IDENTIFIER", accountIdentifier);
        intent.putExtra(KEY_REQUEST_ERROR, requestError.makeString());

        LoginFlowMeta.put(intent, loginFlowMeta);
        Bundle result = new Bundle();
        result.putParcelable(AccountManager.KEY_INTENT, intent);

        return result;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String tokenType, Bundle options) throws NetworkErrorException {
        Log.d("AccountAuth", "updateCredentials");

        LoginFlowMeta loginFlowMeta = LoginFlowMeta.get(context, options);
        String accountIdentifier = new Tv2Account(context, account).getIdentifier();

        // No scope is known when credentials are re-entered, so none is passed and the error is
        // NoError.
        String[] implicitScope = null;
        return makeAccountBundle(response, account, tokenType, accountIdentifier, implicitScope, RequestError.NoError, loginFlowMeta);
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) throws NetworkErrorException {
        Log.d("AccountAuth", "hasFeatures");

        // Feature queries are always answered with false (no).
        final Bundle result = new Bundle();
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse accountAuthenticatorResponse, String s) {
        return null;
    }
}
