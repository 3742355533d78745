/*
 * Carries login screen settings between activities by packing them into one Bundle stored as an
 * Intent extra. put writes it, and get reads it back. When the intent or the extra is absent, get
 * falls back to defaults: user creation on, user selection off, the library's primary colors and
 * the "unknown" origin. The Bundle-based put and get overloads wrap the same path by keeping the
 * whole Intent in saved state under "intent", so restoring after recreation yields the same
 * settings.
 */
package dk.tv2.tv2login.model;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import dk.tv2.tv2login.R;

public class LoginFlowMeta {
    /**
     * Intent extra key under which pack stores the whole settings bundle.
     */
    public static final String KEY_LOGIN_META = "tv2headersubtext";
    public static final String TYPE_SUB_TITLE = "type_sub_title";
    public static final String LOGIN_KEY = "LOGIN_KEY";
    private static final String RESET_KEY = "RESET_KEY";
    private static final String SELECT_KEY = "SELECT_KEY";
    private static final String PROP_HAS_USER_CREATE = "type_has_user_create";
    private static final String PROP_HAS_USER_SELECT = "type_has_user_select";
    private static final String PROB_ORIGIN = "type_origin";
    private static final String PROP_PRIMARY_COLOR = "type_primary_color";
    private static final String PROP_PRIMARY_DARK_COLOR = "type_primary_dark_color";
    /**
     * App is not aware of the origin from where the user creation was triggered.
     */
    public static final String DEFAULT_ORIGIN = "unknown";

    /**
     * One sub-bundle per screen; the constructor swaps null for an empty Bundle, so these getters
     * never return null.
     */
    @NonNull
    private final Bundle mLogin;
    @NonNull
    private final Bundle mReset;
    @NonNull
    private final Bundle mChoose;
    private final boolean mHasUserCreation;
    private final boolean mHasUserSelection;
    private final int mPrimaryColor;
    private final int mPrimaryDarkColor;
    private final String mOrigin;

    public LoginFlowMeta(@Nullable Bundle login, @Nullable Bundle reset, @Nullable Bundle choose,
                         boolean hasUserCreation, boolean hasUserSelection,
                         int primaryColor, int primaryDarkColor, String origin) {
        this.mLogin = login != null ? login : new Bundle();
        this.mReset = reset != null ? reset : new Bundle();
        this.mChoose = choose != null ? choose : new Bundle();
        this.mHasUserCreation = hasUserCreation;
        this.mHasUserSelection = hasUserSelection;
        this.mPrimaryColor = primaryColor;
        this.mPrimaryDarkColor = primaryDarkColor;
        this.mOrigin = origin;
    }

    /**
     * Builds a per-screen bundle that holds only the subtitle, which getSubTitle reads back.
     */
    public static Bundle make(@Nullable String subtitle) {
        Bundle login = new Bundle();
        login.putString(TYPE_SUB_TITLE, subtitle);
        return login;
    }

    @NonNull
    public static LoginFlowMeta get(@NonNull Context context, @Nullable Intent intent) {
        if (intent != null) {
            Bundle meta = intent.getBundleExtra(KEY_LOGIN_META);
            if (meta != null) {
                return unpack(meta);
            }
        }

        // Colors are resolved from resources only on this fallback path.
        return new LoginFlowMeta(null, null, null,
                true, false,
                ContextCompat.getColor(context, R.color.login_colorPrimary),
                ContextCompat.getColor(context, R.color.login_colorPrimaryDark),
                LoginFlowMeta.DEFAULT_ORIGIN
        );
    }

    public boolean hasUserCreate() {
        return mHasUserCreation;
    }
    public boolean hasUserSelect() {
        return mHasUserSelection;
    }

    @NonNull
    public static LoginFlowMeta get(@NonNull Context context, @NonNull Bundle outState) {
        return get(context, (Intent) outState.getParcelable("intent"));
    }

    public static Intent put(@NonNull Intent intent, @Nullable LoginFlowMeta carry) {
        if (carry != null) {
            intent.putExtra(KEY_LOGIN_META, carry.pack());
        }

        return intent;
    }

    /**
     * Stores the intent itself, extra included, so that get(context, outState) can recover it.
     */
    public static Bundle put(@NonNull Intent intent, @NonNull Bundle outState, @Nullable LoginFlowMeta carry) {
        put(intent, carry);
        outState.putParcelable("intent", intent);
        return outState;
    }

    @NonNull
    private Bundle pack() {
        Bundle bundle = new Bundle();
        bundle.putBundle(LOGIN_KEY, mLogin);
        bundle.putBundle(RESET_KEY, mReset);
        bundle.putBundle(SELECT_KEY, mChoose);
        bundle.putBoolean(PROP_HAS_USER_CREATE, mHasUserCreation);
        bundle.putBoolean(PROP_HAS_USER_SELECT, mHasUserSelection);
        bundle.putInt(PROP_PRIMARY_COLOR, mPrimaryColor);
        bundle.putInt(PROP_PRIMARY_DARK_COLOR, mPrimaryDarkColor);
        bundle.putString(PROB_ORIGIN, mOrigin);
        return bundle;
    }

    @NonNull
    private static LoginFlowMeta unpack(Bundle bundle) {
        Bundle login = bundle.getBundle(LOGIN_KEY);
        Bundle reset = bundle.getBundle(RESET_KEY);
        Bundle choose = bundle.getBundle(SELECT_KEY);

        return new LoginFlowMeta(
                login != null ? login : new Bundle(),
                reset != null ? reset : new Bundle(),
                choose != null ? choose : new Bundle(),
                bundle.getBoolean(PROP_HAS_USER_CREATE, true),
                bundle.getBoolean(PROP_HAS_USER_SELECT, false),
                bundle.getInt(PROP_PRIMARY_COLOR),
                bundle.getInt(PROP_PRIMARY_DARK_COLOR),
                bundle.getString(PROB_ORIGIN));
    }

    @NonNull
    public Bundle getLogin() {
        return mLogin;
    }

    @NonNull
    public Bundle getReset() {
        return mReset;
    }

    @NonNull
    public Bundle getSelect() {
        return mChoose;
    }

    public static String getSubTitle(Bundle bundle) {
        return bundle.getString(TYPE_SUB_TITLE);
    }

    /**
     * Counts as empty whenever the subtitle is absent, even if other keys are set.
     */
    public static boolean isBundleEmpty(Bundle bundle) {
        return bundle.getString(TYPE_SUB_TITLE) == null ? true : false;
    }

    public int getPrimaryColor() {
        return mPrimaryColor;
    }

    public int getPrimaryDarkColor() {
        return mPrimaryDarkColor;
    }

    /**
     * A null origin, whether from the constructor or from an unpacked bundle without one, reads as
     * DEFAULT_ORIGIN.
     */
    public String getOrigin() {
        return mOrigin == null ? DEFAULT_ORIGIN : mOrigin;
    }
}
