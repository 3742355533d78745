/*
 * Lets the user request a password reset by e-mail from a screen styled like the login screen.
 * onCreate prefills the address from the launch intent, decides whether it may be edited, styles
 * the screen from the flow meta and wires the reset button to requestPasswordReset.
 * requestPasswordReset is guarded by resetInProgress, hides the keyboard and starts a reset
 * request with the activity itself as callback. Both callbacks clear the flag and show a toast,
 * and only a successful reset closes the screen.
 */
package dk.tv2.tv2login.activity;

import android.accounts.AccountAuthenticatorActivity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;

import dk.tv2.statisticutil.Statistics;
import dk.tv2.statisticutil.StatisticsHelper;
import dk.tv2.tv2login.LoginLibrary;
import dk.tv2.tv2login.R;
import dk.tv2.tv2login.RequestError;
import dk.tv2.tv2login.model.LoginFlowMeta;
import dk.tv2.tv2login.request.IRequestCallback;
import dk.tv2.tv2login.request.ResetPassword;
import dk.tv2.tv2login.util.Style;

/**
 * Because the activity is its own request callback, onSuccess and onFailure below receive the
 * reset results. The AppCompat delegate supplies the toolbar, as on the login screen.
 */
public class ResetPasswordActivity extends AccountAuthenticatorActivity implements AppCompatCallback, IRequestCallback<Boolean> {
    public static final String ARG_ACCOUNT_NAME = "ARG_ACCOUNT_NAME";
    public static final String ARG_ALLOW_NAME_CHANGE = "ARG_ALLOW_NAME_CHANGE";

    private TextView emailField;
    private boolean resetInProgress;
    private ToastMaster toaster = new ToastMaster();
    private AppCompatDelegate appCompatDelegate;

    @Override
    public void onSuccess(@NonNull Boolean resetSuccessful) {
        // A false result is handled like a failure: the failed message is shown and the screen
        // stays open for another attempt.
        resetInProgress = false;
        String storeStatusMessage = getString(resetSuccessful ? R.string.tv2loginresetcompleted : R.string.tv2loginresetfailed);
        toaster.showToast(storeStatusMessage, getBaseContext());
        if (resetSuccessful) {
            finish();
        }
    }

    @Override
    public void onFailure(@NonNull RequestError error) {
        // Every error type gives the same failed message, and the screen stays open.
        resetInProgress = false;
        toaster.showToast(getString(R.string.tv2loginresetfailed), getBaseContext());
    }

    public void setToaster(ToastMaster toastMaster) {
        toaster = toastMaster;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // A null saved state is replaced by an empty bundle for both the superclass and the
        // delegate.
        Bundle inputBundle = savedInstanceState == null ? new Bundle() : savedInstanceState;
        super.onCreate(inputBundle);
        final LoginFlowMeta meta = LoginFlowMeta.get(this, getIntent());

        appCompatDelegate = AppCompatDelegate.create(this, this);
        appCompatDelegate.onCreate(inputBundle);
        appCompatDelegate.setContentView(R.layout.activity_reset_password);
        final Toolbar toolbar = findViewById(R.id.login_toolbar);
        appCompatDelegate.setSupportActionBar(toolbar);

        emailField = Style.required(findViewById(R.id.username_layout_reset),"E-mail", false, true);
        // An absent name leaves the field empty. Editing is allowed when the flag extra is
        // missing; the login screen passes false when renewing an account.
        emailField.setText(getIntent().getStringExtra(ARG_ACCOUNT_NAME));
        emailField.setEnabled(getIntent().getBooleanExtra(ARG_ALLOW_NAME_CHANGE, true));

        Style.actionbar(appCompatDelegate.getSupportActionBar(), meta);
        Style.activity(this);
        Style.lottieColor(findViewById(R.id.animation), meta.getPrimaryColor());
        Style.header(findViewById(R.id.resetHeader), meta.getReset(), getString(R.string.reset_activity_title));

        // An empty reset bundle hides the alert box here; otherwise the box is shown and the
        // stored subtitle value is displayed through toString.
        if (LoginFlowMeta.isBundleEmpty(meta.getReset())) {
            findViewById(R.id.alert_box).setVisibility(View.GONE);
        } else {
            findViewById(R.id.alert_box).setVisibility(View.VISIBLE);
            TextView subTitle = findViewById(R.id.header_sub_title);
            subTitle.setText(meta.getReset().get("type_sub_title").toString());
        }

        Style.question_footer(findViewById(R.id.resetFooter), this);

        TextView t = findViewById(R.id.loginSubtitle);
        t.setText(R.string.login_subtitle_reset_account_password);

        findViewById(R.id.resetButton).setOnClickListener(v -> onResetButtonClick(meta, v));

        trackScreen(Statistics.statisticscenter.LOGINFORGOTPASSWORDSCREEN);
    }

    private void onResetButtonClick(LoginFlowMeta meta, View v) {
        requestPasswordReset(meta);
    }

    private void trackScreen(Statistics.statisticscenter stat) {
        dk.tv2.Statistics.init(getApplicationContext(), LoginLibrary.getInstance().getPreferenceKey()).track(stat, new StatisticsHelper.EventDataHolder());
    }

    private void requestPasswordReset(LoginFlowMeta meta) {
        if (resetInProgress) {
            return;
        }

        // Moving focus to the background layout before reading the current focus lets the keyboard
        // be hidden with that view's window token.
        findViewById(R.id.authentictor_background_layout).requestFocus();
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        String email = emailField.getText().toString();
        // An empty address shows a prompt toast and leaves the flag unset. Otherwise the flag
        // stays set until one of the callbacks clears it.
        if (!TextUtils.isEmpty(email)) {
            resetInProgress = true;
            new ResetPassword(email).execute(meta.getOrigin(), this);
        } else {
            toaster.showToast(getString(R.string.tv2loginneedemail), getBaseContext());
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home arrow simply finishes the activity.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the message as a short toast, and setToaster can replace it with another
     * implementation.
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

    /**
     * Pointer-capture changes are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
