package dk.tv2.tv2login.activity;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorActivity;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;

import dk.tv2.tv2login.R;
import dk.tv2.tv2login.model.LoginFlowMeta;
import dk.tv2.tv2login.service.Authenticator;

import java.util.ArrayList;
import java.util.List;

/**
 * Account picker that Authenticator.addAccount opens when the flow has a user-select step and
 * accounts exist. Each existing account is a row, and a last row logs in to another one through
 * AuthenticatorActivity. The chosen account goes back under KEY_SELECTED_ACCOUNT.
 */
public class AccountSelectActivity extends AccountAuthenticatorActivity {

    public static final String KEY_SELECTED_ACCOUNT = "KEY_SELECTED_ACCOUNT";
    private static final int REQUEST_LOGIN = 1;

    private Account[] accounts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginFlowMeta meta = LoginFlowMeta.get(this, getIntent());
        String subTitle = LoginFlowMeta.getSubTitle(meta.getSelect());
        if (subTitle != null) {
            setTitle(subTitle);
        }

        accounts = AccountManager.get(this).getAccountsByType(Authenticator.TV2_ACCOUNT_TYPE);
        List<String> rows = new ArrayList<>();
        for (Account account : accounts) {
            rows.add(account.name);
        }
        rows.add(getString(R.string.login));

        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> onRowClick(position));
        setContentView(list);
    }

    private void onRowClick(int position) {
        if (position < accounts.length) {
            Intent result = new Intent();
            result.putExtra(AccountManager.KEY_ACCOUNT_NAME, accounts[position].name);
            result.putExtra(AccountManager.KEY_ACCOUNT_TYPE, accounts[position].type);
            result.putExtra(KEY_SELECTED_ACCOUNT, accounts[position]);
            finishWith(result);
        } else {
            // The login screen reports to this activity, which hands its result on; the
            // authenticator response stays here so it is answered once.
            Intent login = new Intent(getIntent()).setClass(this, AuthenticatorActivity.class);
            login.removeExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
            startActivityForResult(login, REQUEST_LOGIN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK && data != null) {
            finishWith(data);
        }
    }

    private void finishWith(Intent result) {
        setAccountAuthenticatorResult(result.getExtras());
        setResult(RESULT_OK, result);
        finish();
    }
}
