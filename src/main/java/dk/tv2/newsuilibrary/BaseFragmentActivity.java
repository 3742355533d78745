/*
 * Hosts an arbitrary fragment, named by class in the launching intent, beneath a toolbar with an
 * optional styled title and subtitle. newIntent writes the class name, the fragment's argument
 * bundle and the texts. onCreate reads them back: on first creation it adds a new fragment
 * instance, and after recreation it uses the one restored by the FragmentManager. Connection
 * retries are forwarded to the fragment, and scrolling-toolbar requests to the shared activity
 * utilities.
 */
package dk.tv2.newsuilibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import dk.tv2.newsuilibrary.listener.IToolbarActivity;
import dk.tv2.newsuilibrary.view.BaseRefreshFragment;

public class BaseFragmentActivity extends BaseActivity implements IToolbarActivity {
    private static final String KEY_FRAGMENT = "fragment";
    private static final String KEY_BUNDLE = "bundle";
    private static final String KEY_TITLE = "title";
    private static final String KEY_SUB_TITLE = "subTitle";

    private Fragment mFragment;
    private int mPreviousOrientation;

    /**
     * Targets this class directly. The bundle becomes the hosted fragment's arguments.
     */
    public static Intent newIntent(@NonNull Context context, @Nullable String title, @Nullable String subTitle, @NonNull Bundle bundle, Class<? extends Fragment> fragmentClass) {
        final Intent intent = new Intent(context, BaseFragmentActivity.class);
        intent.putExtra(KEY_FRAGMENT, fragmentClass.getName());
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_SUB_TITLE, subTitle);
        intent.putExtra(KEY_BUNDLE, bundle);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_ui_activity_simple_fragment);

        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final String title = getIntent().getStringExtra(KEY_TITLE);
        if (title != null) {
            setStyledTitle(title);
        } else {
            // A null title clears the activity label instead of showing the default one.
            setTitle(null);
        }

        final String subTitle = getIntent().getStringExtra(KEY_SUB_TITLE);
        if (subTitle != null) {
            setStyledSubTitle(subTitle);
        }

        // A new instance is created on every onCreate from the stored class name and bundle.
        mFragment = Fragment.instantiate(this, getIntent().getStringExtra(KEY_FRAGMENT), getIntent().getBundleExtra(KEY_BUNDLE));

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mFragment).commit();
        } else {
            // After recreation the FragmentManager has already restored the fragment, so that
            // instance replaces the new one and the new one is never attached.
            mFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
    }

    @Override
    protected void onRetryConnecting() {
        // Only fragments extending BaseRefreshFragment react to a retry; others are left
        // unchanged.
        if (mFragment instanceof BaseRefreshFragment) {
            ((BaseRefreshFragment) mFragment).updateItems();
        }
    }

    @Override
    public void setScrollingToolbarEnabled(boolean scrollingToolbarEnabled) {
        // Delegates with this layout's toolbar and container ids.
        getMActivityUtils().setScrollingToolbarEnabled(R.id.toolbar, R.id.fragment_container, scrollingToolbarEnabled);
    }
}
