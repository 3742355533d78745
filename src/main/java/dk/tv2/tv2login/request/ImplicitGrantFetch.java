/*
 * Obtains an implicit-grant token for an account through Android's AccountManager, using options
 * that Authenticator builds from the tag and the provider. execute starts getAuthToken for the
 * provider's client. An AsyncTask then blocks on the returned future off the main thread and hands
 * the outcome to the callback in onPostExecute. cancel cancels that same future, so the blocked
 * getResult throws and the callback receives Cancelled.
 */
package dk.tv2.tv2login.request;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.annotation.NonNull;

import dk.tv2.tv2login.RequestError;
import dk.tv2.tv2login.model.ImplicitGrantProvider;
import dk.tv2.tv2login.service.Authenticator;

/**
 *  Fetches an implicit grant token through the AccountManager.
 */
public class ImplicitGrantFetch implements IRequestExecutor<String> {
    private final Account account;
    private final Activity activity;
    private final AccountManager accountManager;
    private final ImplicitGrantProvider provider;

    private AccountManagerFuture<Bundle> authFuture;

    public ImplicitGrantFetch(Activity activity, Account account, ImplicitGrantProvider provider) {
        this.accountManager = AccountManager.get(activity);
        this.account = account;
        this.activity = activity;
        this.provider = provider;
    }

    @Override
    public void cancel() {
        if (authFuture != null) authFuture.cancel(true);
    }

    @Override
    public void execute(final String tag, @NonNull final IRequestCallback<String> callback) throws SecurityException {
        final Bundle options = Authenticator.makeImplicitGrantOptions(tag, null, provider);
        // Passing the activity lets AccountManager launch any screen the authenticator asks for,
        // instead of returning an intent in the bundle. With no callback or handler given, the
        // result is read only through the future.
        authFuture = accountManager.getAuthToken(account, provider.getClient(), options, activity, null, null);
        new AsyncTask<Void, Void, Void>() {

            Bundle result;
            RequestError error;

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    result = authFuture.getResult();
                } catch (Exception e) {
                    e.printStackTrace();
                    // An OperationCanceledException, as thrown after cancel, maps to Cancelled.
                    // Any other exception, such as an authenticator or I/O error, maps to Failed.
                    error = e instanceof OperationCanceledException ? RequestError.Cancelled : RequestError.Failed;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (result != null) {
                    // A result bundle without KEY_AUTHTOKEN is reported as Failed rather than as a
                    // null token.
                    final String authToken = result.getString(AccountManager.KEY_AUTHTOKEN);
                    if (authToken != null)
                        callback.onSuccess(authToken);
                    else {
                        callback.onFailure(RequestError.Failed);
                    }
                } else {
                    // error stays null only when getResult returned null without throwing, so
                    // Failed is the fallback for that case.
                    callback.onFailure(error != null ? error : RequestError.Failed);
                }
            }
        }.execute();
    }
}
