/*
 * Displays the app's preference screens in a fragment and opens each nested preference screen as a
 * new instance of the same activity. The nested screen's key and title travel as intent extras. A
 * fresh launch builds SettingsFragment from those extras and may also handle a web-login parameter
 * or a deep-link path. Deep links can open the notification or section settings on top of the
 * list. Each resume records a statistics event chosen by the toolbar title.
 */
package dk.tv2.sport;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import dk.tv2.newslibrary.NewsLibrary;
import dk.tv2.sport.view.SettingsFragment;
import dk.tv2.statisticutil.Statistics;
import dk.tv2.statisticutil.StatisticsHelper;
import dk.tv2.statisticutil.Util;

import org.koin.java.standalone.KoinJavaComponent;

/**
 * SettingsActivity is the activity to display the settings.
 */
public class SettingsActivity extends BaseSportActivity
        implements PreferenceFragmentCompat.OnPreferenceStartScreenCallback {

    /**
     * Read in onCreate to set the toolbar title. Nested screens pass their preference title here,
     * and without it the generic settings title is used.
     */
    private static final String ARG_TITLE = "title";
    public static final String KEY_DEEPLINK = "key_deeplink";
    private static final String KEY_DEEPLINK_PARAMETER = "deeplink_parameter";
    public static final String LOGGED_IN_ON_WEB = "loggedinonweb";
    StatisticsHelper statisticsHelper = KoinJavaComponent.get(StatisticsHelper.class);

    @NonNull
    public static Intent newIntent(@NonNull Context context) {
        return new Intent(context, SettingsActivity.class);
    }

    @NonNull
    public static Intent newIntent(@NonNull Context context, @NonNull String key, @NonNull String title) {
        Intent intent = newIntent(context);
        intent.putExtra(PreferenceFragmentCompat.ARG_PREFERENCE_ROOT, key);
        intent.putExtra(ARG_TITLE, title);
        return intent;
    }

    @NonNull
    public static Intent newIntent(@NonNull Context context, @NonNull String deeplinkParameter) {
        Intent intent = newIntent(context);
        intent.putExtra(KEY_DEEPLINK_PARAMETER, deeplinkParameter);
        return intent;
    }

    /**
     * Returns true when the global notifications preference has never been written.
     */
    public static boolean isPushEnabled(@NonNull Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getBoolean(context.getString(R.string.settings_notifications_global_key), true);
    }

    /**
     * Sets up activity and handle saved instance state
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Setup title
        String title = getIntent().getStringExtra(ARG_TITLE);
        if (title != null) {
            setStyledTitle(title);
        } else {
            setStyledTitle(getString(R.string.settings));
        }

        // In case of a fresh activity, load the headers fragment
        if (savedInstanceState == null) {
            // Null on the top-level screen, so the fragment then shows the whole preference tree.
            String rootKey = getIntent().getStringExtra(PreferenceFragmentCompat
                    .ARG_PREFERENCE_ROOT);

            // The tag matches the one used in the replace below, so an already attached fragment
            // is reused.
            Fragment f = getSupportFragmentManager().findFragmentByTag("SettingsFragment");
            if (f == null) {
                f = SettingsFragment.newInstance(rootKey);
            }
            // A matching parameter, for example "LOGGEDINONWEB", replaces whatever fragment was
            // found with the web-login variant.
            if (getIntent().getStringExtra(KEY_DEEPLINK_PARAMETER) != null && getIntent().getStringExtra(KEY_DEEPLINK_PARAMETER).equalsIgnoreCase(LOGGED_IN_ON_WEB)) {
                f = SettingsFragment.newInstance(rootKey, LOGGED_IN_ON_WEB);
            }

            // If we have a deeplink here, open the screen it points to on top of the settings list.
            if (getIntent().getData() != null) {
                String deeplink = getIntent().getData().getPath();
                // "/notifications" opens the nested notification screen only when push tags exist.
                // "/sections" opens section settings only when sections are loaded. Other paths
                // open nothing extra. In every case the settings list is still committed below, so
                // Back returns to it.
                switch (deeplink) {
                    case "/notifications":
                        Intent intent = newIntent(
                                this,
                                getString(R.string.settings_notifications_screen_key),
                                getString(R.string.settings_notifications_screen_title)
                        );

                        if (!NewsLibrary.getPushController().getPushTags().isEmpty()) {
                            startActivity(intent);
                        }
                        break;
                    case "/sections":
                        if (NewsLibrary.getSectionsController().areSectionsLoaded()) {
                            Intent sectionsIntent = new Intent(this, SectionsSettingsActivity.class);

                            // Open SectionSettings
                            startActivity(sectionsIntent);
                        }
                }
            }

            // Done only on a fresh start, because after recreation the fragment manager restores
            // the fragment itself.
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            t.replace(R.id.fragment_container, f, "SettingsFragment");
            t.commit();
        }
    }

    @Override
    protected void onRetryConnecting() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from nested screens. The title set in onCreate
        // decides which screen is recorded.
        trackSettingsActivity(getSupportActionBar().getTitle().toString());
    }

    /**
     * OnPreferenceStartScreen opens the preference screen in a new settings activity.
     *
     * @param caller
     * @param pref
     * @return true, as the event is always handled
     */
    @Override
    public boolean onPreferenceStartScreen(PreferenceFragmentCompat caller, PreferenceScreen pref) {
        // Opens a new activity instead of swapping fragments, so each nested screen gets its own
        // toolbar title and back-stack entry.
        Intent intent = newIntent(this, pref.getKey(), pref.getTitle().toString());
        startActivity(intent);
        return true;
    }

    private void trackSettingsActivity(String title) {
        // The trimmed title is compared with the settings string. Any other title, such as one
        // from a nested screen, is recorded as the notification settings screen.
        if (title.trim().equals(getString(R.string.settings))) {
            trackSettingsScreen();
        } else {
            trackNotificationSettingsScreen();
        }
    }

    private void trackSettingsScreen() {

        StatisticsHelper.EventDataHolder eventData = Util.createDataholder(Statistics.statisticscenter.SETTINGSSCREEN.getFriendlyName());

        statisticsHelper.track(Statistics.statisticscenter.SETTINGSSCREEN, eventData);
    }

    private void trackNotificationSettingsScreen() {

        StatisticsHelper.EventDataHolder eventData = Util.createDataholder(Statistics.statisticscenter.NOTIFICATIONSETTINGSSCREEN.getFriendlyName());

        statisticsHelper.track(Statistics.statisticscenter.NOTIFICATIONSETTINGSSCREEN, eventData);
    }
}
