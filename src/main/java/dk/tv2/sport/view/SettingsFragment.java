/*
 * Builds the settings screens from the preferences XML resource, rooted at an optional sub-screen
 * key passed in the fragment arguments. onCreatePreferences inflates that screen and enables or
 * disables entries based on push tags and whether sections have loaded. It hides the video upload
 * entry when its flag is off and wires login and logout clicks through LoginHelper. When rooted at
 * the notifications screen, one switch is created per push tag; on pause, every switch in the
 * general and sports categories is read back and sent to PushController as sets of active and
 * inactive tags. onResume refreshes the login entry, and it only does so once onCreatePreferences
 * has assigned mLoginHelper.
 */
package dk.tv2.sport.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import dk.tv2.newslibrary.NewsLibrary;
import dk.tv2.newslibrary.controller.PushController;
import dk.tv2.newslibrary.model.PushTag;
import dk.tv2.newsuilibrary.controller.FlagsController;
import dk.tv2.newsuilibrary.util.AdfreeUtil;
import dk.tv2.sport.R;
import dk.tv2.sport.messages.MessageEditNotifications2;
import dk.tv2.sport.videoupload.VideouploadActivity;
import dk.tv2.tv2login.LoginHelper;
import dk.tv2.tv2login.RequestError;
import dk.tv2.tv2login.Tv2Account;
import dk.tv2.tv2login.request.IRequestCallback;
import dk.tv2.tv2login.util.LoginFlowMetaFactory;

import java.util.HashSet;
import java.util.Set;

public class SettingsFragment extends PreferenceFragmentCompat {

    private static final String LOG_TAG = "SettingsFragment";
    /**
     * Equal to LOG_TAG, so code using this tag finds the fragment under "SettingsFragment".
     */
    public static final String FRAGMENT_TAG = LOG_TAG;

    /**
     * Argument key under which the two-argument newInstance stores the deeplink that onViewCreated
     * reads back.
     */
    private static final String KEY_DEEPLINK = "key_deeplink";
    private static final String DEEPLINK_LOGINSTATUS_ON_WEB = "loggedinonweb";

    /**
     * PreferenceFragmentCompat reads ARG_PREFERENCE_ROOT and passes it to onCreatePreferences as
     * rootKey; a null rootKey shows the top level of the preferences XML, and onPause compares
     * this same argument against the notifications screen key.
     */
    @NonNull
    public static SettingsFragment newInstance( @Nullable String rootKey ) {

        Bundle arguments = new Bundle();
        arguments.putString( PreferenceFragmentCompat.ARG_PREFERENCE_ROOT, rootKey );

        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments( arguments );

        return fragment;
    }

    @NonNull
    public static SettingsFragment newInstance( @Nullable String rootKey, @NonNull String deeplink ) {

        Bundle arguments = new Bundle();
        arguments.putString( PreferenceFragmentCompat.ARG_PREFERENCE_ROOT, rootKey );
        arguments.putString( KEY_DEEPLINK, deeplink );

        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments( arguments );

        return fragment;
    }

    /**
     * Fetched once in the constructor and used for enabling the notifications entry, building the
     * tag switches and saving subscriptions.
     */
    private PushController mPushController;
    /**
     * Assigned in onCreatePreferences; onResume and the login click listener skip their work while
     * it is null.
     */
    public LoginHelper mLoginHelper;


    public SettingsFragment() {
        mPushController = NewsLibrary.getPushController();
    }


    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );

        // Make sure background is always opaque.
        view.setBackgroundColor( Color.WHITE );

        if ( getArguments() != null ) {
            String deeplink = getArguments().getString( KEY_DEEPLINK );
            if ( deeplink != null && deeplink.equalsIgnoreCase( DEEPLINK_LOGINSTATUS_ON_WEB ) ) {
                // Nothing is done for this deeplink here.
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-evaluated on every resume so the login entry's title follows account changes made
        // while the fragment was paused.
        Preference loginPreference = findPreference( getString( R.string.settings_login_key ) );
        if ( mLoginHelper != null && loginPreference != null ) {
            updateLoginPreference( mLoginHelper, loginPreference );
        }
    }

    /**
     * Picks one of three states in priority order: a selected account gives the logout title with
     * the account name as summary; otherwise at least one existing account gives the
     * select-account title; otherwise the login title. The summary is cleared in the last two
     * cases so a previous account name does not remain.
     */
    public void updateLoginPreference(@NonNull LoginHelper loginHelper, @NonNull Preference loginPreference) {
        Tv2Account selectedAccount = loginHelper.getSelectedAccount( getContext() );
        if ( selectedAccount != null ) {
            loginPreference.setTitle( getString( R.string.settings_logout ) );
            loginPreference.setSummary( selectedAccount.getAccount().name );
        }
        else if ( loginHelper.getExistingAccounts( getContext() ).size() > 0 ) {
            loginPreference.setTitle( getString( R.string.settings_select_account ) );
            loginPreference.setSummary( null );
        }
        else {
            loginPreference.setTitle( getString( R.string.settings_login ) );
            loginPreference.setSummary( null );
        }
    }

    @Override
    public void onCreatePreferences( Bundle savedInstanceState, String rootKey ) {

        // rootKey selects which sub-screen becomes the root, so findPreference returns null for
        // keys outside it, which is why every lookup below is null-checked.
        setPreferencesFromResource( R.xml.preferences, rootKey );

        mLoginHelper = LoginHelper.getInstance();

        //makes a check on the settings screen to ensure that the preference leading to the Notification Setting is not enabled if the user has no push tags
        Preference notificationsPreference = findPreference( getString( R.string.settings_notifications_screen_key ) );
        // Enabled only when PushController reports at least one push tag, so the notifications
        // screen is not opened with nothing to switch.
        if (notificationsPreference != null)
            notificationsPreference.setEnabled( !mPushController.getPushTags().isEmpty() );

        //makes a check on the settings screen to ensure the sections preference is not enabled unless the sectionsController has loaded the sections
        Preference sectionsPreference = findPreference( getString( R.string.settings_sections_key ) );
        if (sectionsPreference != null)
            sectionsPreference.setEnabled( NewsLibrary.getSectionsController().areSectionsLoaded() );


        // Add the version of this app
        Preference pref_app_version = findPreference( getString( R.string.settings_app_version_key ) );
        if (pref_app_version != null)
            pref_app_version.setSummary( "TV 2 Sport version 4.1.4-r407" );


        // Set up the notification switches when the notifications screen is shown
        if ( getString(R.string.settings_notifications_screen_key).equals(rootKey) ) {
            setupNotifications();
            MessageEditNotifications2.settingsEntered();
        }

        // Returns null when the flag has removed the entry, so the click listener is only attached
        // to an entry that is still shown.
        Preference videoUploadPreference = getVideoUploadPreference();
        if (videoUploadPreference != null) {
            videoUploadPreference.setOnPreferenceClickListener(preference -> {
                startActivity(new Intent(videoUploadPreference.getContext(), VideouploadActivity.class));
                return true;
            });
        }


        // Login / logout preference
        Preference loginPreference = findPreference( getString( R.string.settings_login_key ) );
        if ( loginPreference != null ) {
            // With a selected account, a click logs out, resets the ad-free state (not ad-free, no
            // access token, refresh flag set) and relabels the entry at once; without one it
            // starts the login flow, and the entry is relabelled on the next onResume.
            loginPreference.setOnPreferenceClickListener( preference -> {
                if ( mLoginHelper != null ) {
                    if ( mLoginHelper.getSelectedAccount( getContext() ) != null ) {
                        mLoginHelper.unselectAccount( getContext() );
                        AdfreeUtil.setIsAdFree( false );
                        AdfreeUtil.setAccessToken( null );
                        AdfreeUtil.setRefresh( true );
                        // updateLoginPreference calls getString and getContext, which need the
                        // fragment to be attached.
                        if ( isAdded() ) {
                            updateLoginPreference( mLoginHelper, loginPreference );
                        }
                    } else {
                        Context preferenceContext = preference.getContext();
                        mLoginHelper.openAccountLogin( getActivity(), LoginFlowMetaFactory.defaultLoginFlowMeta( preferenceContext ),
                                new IRequestCallback<Tv2Account>() {
                                    @Override
                                    public void onSuccess( @Nullable Tv2Account result ) {
                                        result.refreshAdId( result1 -> {}, false);
                                    }

                                    @Override
                                    public void onFailure( @NonNull RequestError error ) {
                                        Log.d(LOG_TAG, "onFailure: " + error.makeString());
                                    }
                                } );
                    }
                }
                // The click is reported as handled even when mLoginHelper is null and nothing
                // happened.
                return true;
            } );
        }
    }

    /**
     * For each push tag, creates a switch keyed by the tag identifier and checks it when that
     * identifier is among the currently set tags. Tags with no section id go into the general
     * category and the rest into sports. Switches are not persistent, so their state is not
     * written to shared preferences; onPause collects it and hands it to PushController instead.
     */
    private void setupNotifications() {

        SwitchPreferenceCompat globalSwitch = findPreference( getString( R.string.settings_notifications_global_key ) );// note: not actually used
        PreferenceCategory category_general = findPreference( getString( R.string.settings_notifications_general_key ) );
        PreferenceCategory category_sports = findPreference( getString( R.string.settings_notifications_sports_key ) );
        Set<String> currentlySetTags = mPushController.getCurrentlySetTags();
        for ( PushTag pushTag : mPushController.getPushTags() ) {
            SwitchPreferenceCompat sub = new SwitchPreferenceCompat( getPreferenceScreen().getContext() );
            sub.setTitle( pushTag.getTitle() );
            sub.setSummary( pushTag.getDescription() );
            sub.setKey( pushTag.getIdentifier() );
            sub.setPersistent( false );
            sub.setIconSpaceReserved( false );
            if ( currentlySetTags.contains( pushTag.getIdentifier() ) ) {
                sub.setChecked(true);
            }
            if (pushTag.getSectionId() == null) {
                category_general.addPreference( sub );
            } else {
                category_sports.addPreference( sub );
            }
            // Set after the switch is added to its category, so the dependency resolves against
            // the global switch on the same screen; while that switch is off, each tag switch is
            // disabled.
            sub.setDependency( sub.getContext().getString(R.string.settings_notifications_global_key) );
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Splits the keys of all switches in both categories by checked state, so each key lands
        // in exactly one set; for example, a checked general switch A and an unchecked sports
        // switch B give active {A} and inactive {B}. The casts rely on these categories holding
        // only the switches built in setupNotifications.
        String root = getArguments().getString( PreferenceFragmentCompat.ARG_PREFERENCE_ROOT );
        if ( root != null && root.equals(getString(R.string.settings_notifications_screen_key)) ) {

            PreferenceCategory category_general = findPreference( getString( R.string.settings_notifications_general_key ) );
            PreferenceCategory category_sports = findPreference( getString( R.string.settings_notifications_sports_key ) );
            SwitchPreferenceCompat pp;
            Set<String> activeTags = new HashSet<>();
            Set<String> inactiveTags = new HashSet<>();

            for ( int i=0; i<category_general.getPreferenceCount(); i++ ) {
                pp = (SwitchPreferenceCompat)category_general.getPreference(i);
                if ( pp.isChecked() ) {
                    activeTags.add( pp.getKey() );
                } else {
                    inactiveTags.add( pp.getKey());
                }
            }

            for ( int i=0; i<category_sports.getPreferenceCount(); i++ ) {
                pp = (SwitchPreferenceCompat)category_sports.getPreference(i);
                if ( pp.isChecked() ) {
                    activeTags.add( pp.getKey() );
                } else {
                    inactiveTags.add( pp.getKey() );
                }
            }

            // The full state is sent on every pause, including tags whose switch was not touched.
            mPushController.updateSubscriptions( activeTags, inactiveTags );

        }
    }

    /**
     * When the video upload flag is off, removes the entry from the root screen and returns null;
     * when the flag is on, returns whatever findPreference found, which may itself be null.
     */
    private Preference getVideoUploadPreference() {
        Preference videoUploadPreference = findPreference(getString(R.string.settings_videoupload_key));

        if (!FlagsController.isVideoUploadActivated(getContext())) {
            PreferenceScreen preferenceScreen = getPreferenceScreen();
            if (preferenceScreen != null && videoUploadPreference != null) {
                preferenceScreen.removePreference(videoUploadPreference);
                videoUploadPreference = null;
            }
        }
        return videoUploadPreference;
    }
}
