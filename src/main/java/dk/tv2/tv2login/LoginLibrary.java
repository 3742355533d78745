package dk.tv2.tv2login;

import android.content.Context;

import dk.tv2.android.core.common.network.LocalBackend;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.tv2.tv2login.api.LeadService;
import dk.tv2.tv2login.api.LoginService;
import dk.tv2.tv2login.api.OvpService;
import dk.tv2.tv2login.model.LoginFlowMeta;
import dk.tv2.tv2login.terms.network.TermsService;
import dk.tv2.tv2login.util.LoginFlowMetaFactory;

import io.reactivex.Scheduler;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Library-wide settings and service factories. init runs once at app start, before the first
 * LoginHelper.getInstance call, and hands LoginHelper its AccountManager and preferences.
 */
public class LoginLibrary {

    public static final String LOGIN_BASE_URL = "https://login.example/";
    public static final String OVP_BASE_URL = "https://login.ovp.broadcaster.example/";
    public static final String LEAD_BASE_URL = "https://lead.api.media.example/";

    private static LoginLibrary instance;

    private final Context context;
    private final String origin;
    private final String preferenceKey;
    private final ILoginListener loginListener;
    @Nullable
    private final ILogging logging;
    private final LoginService loginService = getNewLoginService();

    private LoginLibrary(Context context, String origin, String preferenceKey, ILoginListener loginListener, @Nullable ILogging logging) {
        this.context = context;
        this.origin = origin;
        this.preferenceKey = preferenceKey;
        this.loginListener = loginListener;
        this.logging = logging;
    }

    /**
     * @param origin the app's origin, e.g. "sport"; it tags requests and picks the terms context
     * @param preferenceKey the shared-preferences file that holds the selected account and the
     *                      user statistics the statistics helpers read
     * @param logging receives LoginStats events; null sends them to the debug log only
     */
    public static void init(@NonNull Context context, @NonNull String origin, @NonNull String preferenceKey,
                            @NonNull ILoginListener loginListener, @Nullable ILogging logging) {
        Context appContext = context.getApplicationContext();
        instance = new LoginLibrary(appContext, origin, preferenceKey, loginListener, logging);
        LoginHelper.getInstance().init(appContext, appContext.getSharedPreferences(preferenceKey, Context.MODE_PRIVATE));
    }

    public static LoginLibrary getInstance() {
        return instance;
    }

    @NonNull
    public ILoginListener getLoginListener() {
        return loginListener;
    }

    @Nullable
    public ILogging getLogging() {
        return logging;
    }

    /**
     * The flow used when a caller passes no meta.
     */
    @NonNull
    public LoginFlowMeta getLoginMetaFlow() {
        return LoginFlowMetaFactory.defaultLoginFlowMeta(context);
    }

    @NonNull
    public LoginService getLoginService() {
        return loginService;
    }

    @NonNull
    public String getOrigin() {
        return origin;
    }

    @NonNull
    public String getPreferenceKey() {
        return preferenceKey;
    }

    @NonNull
    public static LoginService getNewLoginService() {
        return retrofit(LOGIN_BASE_URL).build().create(LoginService.class);
    }

    @NonNull
    public static OvpService getNewOvpService() {
        return retrofit(OVP_BASE_URL).build().create(OvpService.class);
    }

    @NonNull
    public static TermsService getNewTermsService() {
        return retrofit(LOGIN_BASE_URL).build().create(TermsService.class);
    }

    /**
     * Terms service whose Rx calls subscribe on the given scheduler.
     */
    @NonNull
    public static TermsService getRxTermsService(@NonNull Scheduler scheduler) {
        return retrofit(LOGIN_BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(scheduler))
                .build()
                .create(TermsService.class);
    }

    @NonNull
    public static LeadService getNewLeadService() {
        return retrofit(LEAD_BASE_URL).build().create(LeadService.class);
    }

    private static Retrofit.Builder retrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient.Builder().addInterceptor(LocalBackend.INSTANCE).build())
                .addConverterFactory(GsonConverterFactory.create());
    }
}
