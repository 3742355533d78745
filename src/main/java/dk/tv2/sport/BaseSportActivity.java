/*
 * Sends the user to the splash screen when sections are not loaded yet, and manages an optional
 * push-notification menu item with up to two checkable sub-options. Subclasses turn the item on
 * with setPushMenuEnabled, pass option titles and checked states through updatePushMenuItem, and
 * override onPushMenuItemSelected to apply a toggle. The base class flips a checkbox only when
 * that override returns true. Option state is kept in fields, and onCreateOptionsMenu applies it
 * again each time the menu is rebuilt. The top item's icon and title show whether any enabled
 * option is checked.
 */
package dk.tv2.sport;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import dk.tv2.newslibrary.NewsLibrary;
import dk.tv2.newsuilibrary.BaseActivity;
import dk.tv2.sport.model.controller.UrbanAirshipController;

public abstract class BaseSportActivity extends BaseActivity {

    /**
     * Decides whether onCreateOptionsMenu inflates the push item or removes it.
     */
    private boolean mPushMenuEnabled;
    /**
     * Null while the push menu is disabled or not yet created; in that case updatePushMenuItem
     * only stores the state.
     */
    private MenuItem mPushMenuItem;
    /**
     * A fully transparent copy of the subscribed icon, shown while there are no options.
     */
    private Drawable mPushMenuEmptyIcon;

    /**
     * The last values passed to updatePushMenuItem, applied again whenever the menu is recreated.
     */
    private String mPushMenuOption1;
    private String mPushMenuOption2;
    private boolean mPushMenuOption1Checked;
    private boolean mPushMenuOption2Checked;

    private UrbanAirshipController mAirshipController;

    public BaseSportActivity() {
        // Fetched once at construction; the cast throws ClassCastException if NewsLibrary holds a
        // push controller of another type.
        mAirshipController = (UrbanAirshipController) NewsLibrary.getPushController();
    }

    protected UrbanAirshipController getPushController() {
        return mAirshipController;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The splash screen is started on top and this activity is not finished, so subclass
        // onCreate code still runs.
        if (!NewsLibrary.getSectionsController().areSectionsLoaded()) {
            Intent intent = SplashScreenActivity.newIntent(this, true);
            startActivity(intent);
        }
    }

    protected void setPushMenuEnabled(boolean enable) {
        mPushMenuEnabled = enable;
        // Makes the framework call onCreateOptionsMenu again, so the change takes effect.
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mPushMenuEnabled) {
            getMenuInflater().inflate(R.menu.menu_push, menu);

            mPushMenuItem = menu.findItem(R.id.menu_item_push);
            if (mPushMenuEmptyIcon == null) {
                // mutate() gives this drawable its own state, so setAlpha(0) does not make the
                // subscribed icon set elsewhere transparent too.
                mPushMenuEmptyIcon = ContextCompat.getDrawable(this, R.drawable.ic_subscribed_white_24dp).mutate();
                mPushMenuEmptyIcon.setAlpha(0);
            }
            updatePushMenuItem(mPushMenuOption1, mPushMenuOption1Checked, mPushMenuOption2, mPushMenuOption2Checked);
        } else {
            mPushMenuItem = null;
            // Removes the item in case the menu already holds one from another inflation.
            menu.removeItem(R.id.menu_item_push);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.option1:
            case R.id.option2:
                // The requested state is the opposite of the current check. The checkbox flips
                // only if the subclass accepts, so a failed toggle leaves it as it was. The click
                // is consumed either way.
                if (onPushMenuItemSelected(item.getItemId(), !item.isChecked())) {
                    item.setChecked(!item.isChecked());
                    updatePushMenuItemIcon();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * By default every toggle is refused.
     */
    protected boolean onPushMenuItemSelected(int id, boolean checked) {
        return false;
    }

    protected void clearPushMenuItem() {
        updatePushMenuItem(null, false, null, false);
    }

    protected void updatePushMenuItem(@Nullable String option1, boolean option1checked) {
        updatePushMenuItem(option1, option1checked, null, false);
    }

    /**
     * Example: ("Results", true, null, false) enables the item, shows the first sub-option
     * checked, hides and disables the second, and sets the subscribed icon.
     */
    protected void updatePushMenuItem(@Nullable String option1, boolean option1checked, @Nullable String option2, boolean option2checked) {
        mPushMenuOption1 = option1;
        mPushMenuOption2 = option2;
        mPushMenuOption1Checked = option1checked;
        mPushMenuOption2Checked = option2checked;
        if (mPushMenuItem != null) {
            // With no options the item is disabled and drawn empty, and the sub-options are left
            // untouched.
            if (option1 == null && option2 == null) {
                mPushMenuItem.setEnabled(false);
                mPushMenuItem.setIcon(mPushMenuEmptyIcon);
            } else {
                mPushMenuItem.setEnabled(true);
                MenuItem item = mPushMenuItem.getSubMenu().getItem(0);
                item.setChecked(option1checked);
                item.setTitle(option1);
                item.setVisible(option1 != null);
                item.setEnabled(option1 != null);
                item = mPushMenuItem.getSubMenu().getItem(1);
                item.setChecked(option2checked);
                item.setTitle(option2);
                item.setVisible(option2 != null);
                item.setEnabled(option2 != null);
                updatePushMenuItemIcon();
            }
        }
    }

    /**
     * Requires a non-null mPushMenuItem whose submenu has at least two items. A hidden option
     * counts as unchecked because it is also disabled.
     */
    private void updatePushMenuItemIcon() {
        MenuItem option1 = mPushMenuItem.getSubMenu().getItem(0);
        MenuItem option2 = mPushMenuItem.getSubMenu().getItem(1);
        boolean enabled1 = option1.isChecked() && option1.isEnabled();
        boolean enabled2 = option2.isChecked() && option2.isEnabled();
        if (!enabled1 && !enabled2) {
            mPushMenuItem.setIcon(R.drawable.ic_unsubscribed_white_24dp);
            mPushMenuItem.setTitle(R.string.notifications_for_tag_subscribe);
            mPushMenuItem.setChecked(false);
        } else {
            mPushMenuItem.setIcon(R.drawable.ic_subscribed_white_24dp);
            mPushMenuItem.setTitle(R.string.notifications_for_tag_unsubscribe);
            mPushMenuItem.setChecked(true);
        }
    }

    public void showPushToast(@NonNull String name, boolean on) {
        showToast(getString(on ? R.string.notifications_for_tag_on : R.string.notifications_for_tag_off, name));
    }
}
