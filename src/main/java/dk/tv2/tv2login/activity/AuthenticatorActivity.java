/*
 * Shows a username and password form on an account-authenticator screen, sends the credentials in
 * a login request and stores the resulting account and token with the system AccountManager.
 * onCreate reads the launch intent extras into fields and wires the login button and the password
 * field's done action to performLogin. performLogin is guarded by loginInProgress, and its success
 * callback builds a result intent that finishLogin turns into the authenticator result. When a new
 * account is being added, finishLogin adds or updates the account, runs a token extension request
 * and then an ad id update before finishing. When renewing, it refreshes the token of an existing
 * account and runs only the ad id update.
 */
package dk.tv2.tv2login.activity;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorActivity;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;

import dk.tv2.statisticutil.Statistics;
import dk.tv2.statisticutil.StatisticsHelper;
import dk.tv2.tv2login.LoginLibrary;
import dk.tv2.tv2login.R;
import dk.tv2.tv2login.RequestError;
import dk.tv2.tv2login.Tv2Account;
import dk.tv2.tv2login.adId.AccountAdIdUpdater;
import dk.tv2.tv2login.api.LoginService;
import dk.tv2.tv2login.model.LoginFlowMeta;
import dk.tv2.tv2login.request.IRequestCallback;
import dk.tv2.tv2login.request.LoginRequest;
import dk.tv2.tv2login.request.TokenExtend;
import dk.tv2.tv2login.util.Style;

/**
 * Hosts the support toolbar through an AppCompatDelegate, because AccountAuthenticatorActivity
 * extends the plain platform Activity. The AppCompatCallback methods at the end exist only to
 * satisfy that delegate.
 */
public class AuthenticatorActivity extends AccountAuthenticatorActivity implements AppCompatCallback {

    /**
     * Intent extra keys read in onCreate. A missing ARG_IS_ADDING_NEW_ACCOUNT counts as true, and
     * a missing ARG_ACCOUNT_TYPE falls back to a fixed account type.
     */
    public static final String ARG_IS_ADDING_NEW_ACCOUNT = "ARG_IS_ADDING_NEW_ACCOUNT";
    public static final String ARG_ACCOUNT_TYPE = "ARG_ACCOUNT_TYPE";
    public static final String ARG_ACCOUNT_NAME = "ARG_ACCOUNT_NAME";
    public static final String ARG_ACCOUNT_IDENTIFIER = "ARG_ACCOUNT_IDENTIFIER";
    public static final String ARG_AUTH_TYPE = "ARG_AUTH_TYPE";
    public static final String ARG_AUTH_TOKEN_SCOPE = "ARG_AUTH_TOKEN_SCOPE";

    /**
     * Private extras key that carries the access token from the login callback into finishLogin
     * inside the result intent.
     */
    private static String accessTokenKey = "_int_KEY_ACCESS_TOKEN";

    /**
     * Error text passed in with the launch intent; on success it is copied unchanged into the
     * result bundle.
     */
    private String requestErrorMessage;
    private AccountManager accountManager;
    private TextView usernameField;
    private TextView passwordField;

    private String accountType;
    private String authType;
    private String[] authTokenScope;
    private String accountName;
    private String accountIdentifier;
    /**
     * Both requests are kept in fields so that onPause can cancel whichever one was started.
     */
    private TokenExtend tokenExtend;
    private LoginRequest loginRequest;
    /**
     * Receives every error message, and setToaster can replace it with another implementation.
     */
    private ToastMaster toaster = new ToastMaster();
    /**
     * Set just before a login request starts and cleared in both callbacks, so repeated taps or
     * done actions during a request are ignored.
     */
    private boolean loginInProgress;
    private boolean addingNewAccount;
    private AppCompatDelegate appCompatDelegate;

    public void setToaster(ToastMaster toastMaster) {
        toaster = toastMaster;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // A null saved state is replaced by an empty bundle, so the superclass and the delegate
        // get the same non-null bundle.
        Bundle inputBundle = savedInstanceState == null ? new Bundle() : savedInstanceState;
        super.onCreate(inputBundle);

        // The delegate must be created and given onCreate before setContentView. The content view
        // must exist before findViewById can find the toolbar.
        appCompatDelegate = AppCompatDelegate.create(this, this);
        appCompatDelegate.onCreate(inputBundle);
        appCompatDelegate.setContentView(R.layout.activity_authenticator);
        final Toolbar toolbar = findViewById(R.id.login_toolbar);
        appCompatDelegate.setSupportActionBar(toolbar);

        requestErrorMessage = getIntent().getStringExtra("KEY_REQUEST_ERROR");

        final LoginFlowMeta meta = LoginFlowMeta.get(this, getIntent());

        Style.actionbar(appCompatDelegate.getSupportActionBar(), meta);
        Style.activity(this);
        // The returned text fields are kept, and performLogin reads the credentials from them.
        usernameField = Style.required(findViewById(R.id.username_layout),"E-mail (eller brugernavn)", false, false);
        passwordField = Style.required(findViewById(R.id.password_layout),"Adgangskode", true, true);
        Style.header(findViewById(R.id.authenticator_header), meta.getLogin(), getString(R.string.login_activity_title));
        Style.question_footer(findViewById(R.id.authenticator_footer), this);
        Style.lottieColor(findViewById(R.id.animation), meta.getPrimaryColor());

        Button createUserBtn = findViewById(R.id.createUserBtn);
        if (meta.hasUserCreate()) {
            createUserBtn.setVisibility(View.VISIBLE);
            createUserBtn.setOnClickListener(this::onCreateUserClick);
        } else {
            createUserBtn.setVisibility(View.GONE);
        }


        accountManager = AccountManager.get(getBaseContext());

        // Without the extra this is a new-account login. With false, the screen renews the token
        // of an existing account: it shows a renew subtitle and locks the username field.
        addingNewAccount = getIntent().getBooleanExtra(ARG_IS_ADDING_NEW_ACCOUNT, true);

        if (!addingNewAccount) {
            TextView authTitle = findViewById(R.id.header_sub_title);
            authTitle.setText(getString(R.string.tv2renew_authtoken_subtitle));
        }

        // A non-empty login bundle shows the alert box and replaces the subtitle, overriding the
        // renew subtitle set above.
        if (!LoginFlowMeta.isBundleEmpty(meta.getLogin())) {
            findViewById(R.id.alert_box).setVisibility(View.VISIBLE);
            TextView subTitle = findViewById(R.id.header_sub_title);
            subTitle.setText(meta.getLogin().getString("type_sub_title"));
        }

        accountName = getIntent().getStringExtra(ARG_ACCOUNT_NAME);
        accountIdentifier = getIntent().getStringExtra(ARG_ACCOUNT_IDENTIFIER);
        // A known identifier prefills the username field. The field stays editable only when a new
        // account is being added.
        if (accountIdentifier != null) {
            usernameField.setText(accountIdentifier);
        }
        usernameField.setEnabled(addingNewAccount);

        accountType = getIntent().getStringExtra(ARG_ACCOUNT_TYPE);
        if (accountType == null) {
            accountType = "dk.tv2.login";
        }
        authType = getIntent().getStringExtra(ARG_AUTH_TYPE);
        authTokenScope = getIntent().getStringArrayExtra(ARG_AUTH_TOKEN_SCOPE);

        // Each listener captures the same meta, so every request uses the origin taken from the
        // launch intent.
        findViewById(R.id.loginButton).setOnClickListener(v -> onLoginClick(meta, v));
        findViewById(R.id.resetButton).setOnClickListener(v -> onResetClick(meta, v));
        passwordField.setOnEditorActionListener((v, actionId, event) -> onPasswordEditorAction(meta, v, actionId, event));

        trackScreen(Statistics.statisticscenter.LOGINSCREEN);
    }

    private void onCreateUserClick(final View view) {
        showCreateUserDialog();
    }

    private void onLoginClick(LoginFlowMeta meta, View view) {
        performLogin(meta);
    }

    private void onResetClick(LoginFlowMeta meta, View view) {
        openResetPassword(meta);
    }

    /**
     * Only the keyboard's done action submits. Returning false for other actions leaves them to
     * the default handling.
     */
    private boolean onPasswordEditorAction(LoginFlowMeta meta, TextView textView, int id, KeyEvent keyEvent) {
        if (id == EditorInfo.IME_ACTION_DONE) {
            performLogin(meta);
            return true;
        }

        return false;
    }

    private void trackScreen(Statistics.statisticscenter stat) {
        // Initialises statistics with the library's preference key on every call, then records the
        // given screen with empty event data.
        dk.tv2.Statistics.init(getApplicationContext(), LoginLibrary.getInstance().getPreferenceKey()).track(stat, new StatisticsHelper.EventDataHolder());
    }

    /**
     * OK dismisses the dialog and opens the account-creation URL in whatever activity handles
     * ACTION_VIEW for it; Cancel cancels the dialog.
     */
    private void showCreateUserDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(getString(R.string.userCreateDialogTitle));

        View dialogView = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        dialogBuilder.setView(dialogView);

        TextView textView = dialogView.findViewById(R.id.create_user_dialog_text);
        textView.setText(R.string.userCreateDialogMessage);

        dialogBuilder.setPositiveButton(R.string.ok, this::openCreateUserUrl);
        dialogBuilder.setNegativeButton(R.string.cancel, AuthenticatorActivity::cancelDialog);
        dialogBuilder.show();
    }

    private void openCreateUserUrl(DialogInterface dialog, int which) {
        dialog.dismiss();
        String url = getString(R.string.create_user_url);
        Intent openWebPage = new Intent(Intent.ACTION_VIEW);
        openWebPage.setData(Uri.parse(url));
        startActivity(openWebPage);
    }

    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * The edit flag equals addingNewAccount, so when renewing an account the reset address cannot
     * be changed. Putting the meta on the intent styles the reset screen the same way.
     */
    private void openResetPassword(LoginFlowMeta meta) {
        Intent intent = new Intent(getBaseContext(), ResetPasswordActivity.class);
        intent.putExtra(ResetPasswordActivity.ARG_ACCOUNT_NAME, accountName);
        intent.putExtra(ResetPasswordActivity.ARG_ALLOW_NAME_CHANGE, addingNewAccount);
        LoginFlowMeta.put(intent, meta);
        startActivity(intent);
    }


    /**
     * Read-only accessors for the values taken from the launch intent in onCreate.
     */
    public String getAccountType() {
        return accountType;
    }

    public String getAuthType() {
        return authType;
    }

    public String[] getAuthTokenScope() {
        return authTokenScope;
    }

    public String getDefaultAccountName() {
        return accountName;
    }

    public boolean isIsAddingNewAccount() {
        return addingNewAccount;
    }

    private void performLogin(LoginFlowMeta meta) {
        if (loginInProgress) {
            return;
        }

        // Focus is moved to the background layout before the current focus is read, so the
        // keyboard is hidden using that view's window token.
        findViewById(R.id.authentictor_background_layout).requestFocus();
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        String username = usernameField.getText().toString();
        String password = passwordField.getText().toString();

        // Empty input returns without a message and without setting loginInProgress, so the user
        // can simply fill in the fields and try again.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            return;
        }

        loginInProgress = true;
        // Each attempt gets a new service and request object. The field keeps only the latest
        // request, and that is the one onPause cancels.
        final LoginService loginService = LoginLibrary.getNewLoginService();
        loginRequest = new LoginRequest(loginService, username, password);

        loginRequest.execute(meta.getOrigin(), new IRequestCallback<LoginRequest.LoginData>() {
            @Override
            public void onSuccess(@NonNull LoginRequest.LoginData data) {
                loginInProgress = false;
                final Bundle bundle = new Bundle();
                // The account name is the e-mail from the returned user info, not the typed
                // username. finishLogin stores the typed username as the identifier only when
                // adding an account.
                bundle.putString(AccountManager.KEY_ACCOUNT_NAME, data.userInfo.getEmail());
                bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, accountType);
                bundle.putString(accessTokenKey, data.token);
                bundle.putString("KEY_REQUEST_ERROR", requestErrorMessage);

                Intent i = new Intent();
                i.putExtras(bundle);

                finishLogin(meta, i, username);
            }

            @Override
            public void onFailure(@NonNull RequestError error) {
                loginInProgress = false;
                // A failure only shows a toast; the activity stays open for another attempt.
                String statusText = errorMessage(error);
                toaster.showToast(statusText, getBaseContext());
            }
        });
    }

    /**
     * Maps each known RequestError to its string resource; any other value keeps the fixed English
     * fallback text.
     */
    private String errorMessage(RequestError error) {
        String errorMessage = "Unexpected error";

        switch (error) {
            case Cancelled:
                errorMessage = getBaseContext().getString(R.string.tv2requestErrorCancelled);
                break;
            case Failed:
                errorMessage = getBaseContext().getString(R.string.tv2requestErrorFailed);
                break;
            case WrongCredentials:
                errorMessage = getBaseContext().getString(R.string.tv2requestErrorWrongCredentials);
                break;
            case InternalError:
                errorMessage = getBaseContext().getString(R.string.tv2requestErrorInternalError);
                break;
            case UserCannotBeCreated:
                errorMessage = getBaseContext().getString(R.string.tv2requestErrorUserCannotBeCreated);
                break;
            default:
                break;
        }
        return errorMessage;
    }

    private boolean isNewAccount(@NonNull Account loginAccount) {
        // Looks only at accounts of the fixed default type. Account equality compares both name
        // and type, so an account of any other type counts as new.
        Account accounts[] = accountManager.getAccountsByType("dk.tv2.login");
        for (Account account : accounts) {
            if (loginAccount.equals(account)) {
                return false;
            }
        }
        return true;
    }

    private void finishLogin(LoginFlowMeta meta, Intent intent, String userName) {
        String accountName = intent.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        String accountType = intent.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE);
        // The account is rebuilt from the result intent's extras, so its name is the returned
        // e-mail and its type is the accountType field.
        final Account account = new Account(accountName, accountType);
        final String accessToken = intent.getStringExtra(accessTokenKey);

        // The authenticator result and RESULT_OK are both set before either branch runs, so the
        // caller receives the account however the activity later finishes.
        intent.putExtra(AccountSelectActivity.KEY_SELECTED_ACCOUNT, account);
        setAccountAuthenticatorResult(intent.getExtras());
        setResult(RESULT_OK, intent);

        if (addingNewAccount) {

            // addAccountExplicitly returns false if the account already exists or cannot be added.
            // In that case the stored password is overwritten with the new token.
            if (!accountManager.addAccountExplicitly(account, accessToken, null)) {
                accountManager.setPassword(account, accessToken);
            }
            Tv2Account newTv2Account = new Tv2Account(this, account);
            newTv2Account.setIdentifier(userName);

            tokenExtend = new TokenExtend(accessToken);
            final Tv2Account tv2Account = new Tv2Account(this, account);
            // The activity finishes after the token check and then the ad id update. If the token
            // check fails, the non-extended expiry is set and the activity finishes at once
            // without the ad id update.
            tokenExtend.execute(meta.getOrigin(), new IRequestCallback<Boolean>() {
                @Override
                public void onSuccess(@NonNull Boolean tokenValid) {
                    if (tokenValid) {
                        tv2Account.extendAccessTokenExpiration();
                    } else {
                        tv2Account.setNonExtendedAccessTokenExpiration();
                    }

                    // Finishing waits for the update's callback, whose boolean result is ignored.
                    new AccountAdIdUpdater(new Tv2Account(AuthenticatorActivity.this, account))
                            .update(finished -> finishActivityAfterAdUpdate(finished), accessToken, "adobe-vid", "google-ppid");
                }

                private void finishActivityAfterAdUpdate(boolean finished) { AuthenticatorActivity.this.finish();}

                @Override
                public void onFailure(@NonNull RequestError error) {
                    tv2Account.setNonExtendedAccessTokenExpiration();
                    AuthenticatorActivity.this.finish();
                }
            });

        } else {
            // When renewing, the token is stored only for an account that already exists. An
            // unknown account gets nothing stored, but the ad id update still runs and finishes
            // the activity.
            if (!isNewAccount(account)) {
                accountManager.setPassword(account, accessToken);
                new Tv2Account(this, account).setNonExtendedAccessTokenExpiration();
            }
            new AccountAdIdUpdater(new Tv2Account(this, account))
                    .update(finished -> this.finishActivity(finished), accessToken, "adobe-vid", "google-ppid");
        }
    }

    /**
     * Lets the ad id update callback finish the activity; the boolean argument is not used.
     */
    private void finishActivity(boolean ignore) {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home arrow finishes the activity without setting any result here.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Calls cancel on whichever requests were started when the screen loses the foreground.
        if (tokenExtend != null) {
            tokenExtend.cancel();
        }
        if (loginRequest != null) {
            loginRequest.cancel();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with no items added reports a menu without adding anything to it.
        return true;
    }

    /**
     * Shows the message as a short toast.
     */
    public static class ToastMaster {
        public void showToast(String text, Context context) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Required by AppCompatCallback for the delegate; action modes need no handling here.
     */
    @Override
    public void onSupportActionModeStarted(ActionMode mode) {

    }

    @Override
    public void onSupportActionModeFinished(ActionMode mode) {

    }

    @Nullable
    @Override
    public ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback) {
        return null;
    }
}
