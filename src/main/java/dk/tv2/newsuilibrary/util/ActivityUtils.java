/*
 * Toggles per-activity UI chrome and opens store pages. An instance wraps one activity.
 * setScrollingToolbarEnabled saves the container's CoordinatorLayout behavior and the top bar's
 * scroll flags when it turns scrolling off, and puts them back when it turns scrolling on, so the
 * two calls must alternate against the same views. setFullScreenModeEnabled hides or shows the
 * system bars and the support action bar, and launchPlayStore is static and needs no instance.
 */
package dk.tv2.newsuilibrary.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class ActivityUtils {
    private final AppCompatActivity mActivity;
    /**
     * Holds the behavior and the flags saved while scrolling is off; they are null and 0 while
     * scrolling is on.
     */
    private CoordinatorLayout.Behavior mContainerBehavior;
    private int mToolbarScrollFlags;
    /**
     * Starts true, so a first call with enabled true returns at once and saves nothing.
     */
    private boolean mScrollingToolbarEnabled = true;

    public ActivityUtils(@NonNull AppCompatActivity activity) {
        mActivity = activity;
    }

    public void setScrollingToolbarEnabled(@IdRes int topBarId, @IdRes int containerId, boolean enabled) {
        if (mScrollingToolbarEnabled == enabled) {
            return;
        }

        mScrollingToolbarEnabled = enabled;

        View topBarLayout = mActivity.findViewById(topBarId);
        View containerLayout = mActivity.findViewById(containerId);

        // Both casts require the top bar to sit in an AppBarLayout and the container to be a
        // direct child of a CoordinatorLayout; otherwise a ClassCastException is thrown.
        AppBarLayout.LayoutParams topBarLayoutParams = (AppBarLayout.LayoutParams) topBarLayout.getLayoutParams();
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) containerLayout.getLayoutParams();

        if (enabled) {
            layoutParams.setBehavior(mContainerBehavior);
            topBarLayoutParams.setScrollFlags(mToolbarScrollFlags);

            // Setting the changed params back on the views makes them request a new layout with
            // those params.
            containerLayout.setLayoutParams(layoutParams);
            topBarLayout.setLayoutParams(topBarLayoutParams);

            mContainerBehavior = null;
            mToolbarScrollFlags = 0;
        } else {
            mContainerBehavior = layoutParams.getBehavior();
            mToolbarScrollFlags = topBarLayoutParams.getScrollFlags();

            layoutParams.setBehavior(null);
            topBarLayoutParams.setScrollFlags(0);

            containerLayout.setLayoutParams(layoutParams);
            topBarLayout.setLayoutParams(topBarLayoutParams);
        }
    }

    public void setFullScreenModeEnabled(boolean enabled) {
        View decorView = mActivity.getWindow().getDecorView();
        if (enabled) {
            // IMMERSIVE_STICKY exists only from KitKat, so older versions get just fullscreen plus
            // hidden navigation.
            decorView.setSystemUiVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                if (mActivity.getSupportActionBar() != null) {
                    mActivity.getSupportActionBar().hide();
                }
        } else {
            // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears every system UI flag, not only the ones
            // set above.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                if (mActivity.getSupportActionBar() != null) {
                    mActivity.getSupportActionBar().show();
                }
        }
    }

    public static void launchPlayStore(Context context, final String packageName) {
        try{
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + packageName));
            // NEW_TASK lets a context that is not an activity, such as the application context,
            // start the activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }catch (ActivityNotFoundException exception){
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
                    + packageName));
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }
}
