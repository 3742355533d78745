package dk.tv2.newslibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import dk.tv2.newslibrary.api.ApiService;
import dk.tv2.newslibrary.controller.ArticleController;
import dk.tv2.newslibrary.controller.ContentController;
import dk.tv2.newslibrary.controller.PushController;
import dk.tv2.newslibrary.controller.SectionsController;
import dk.tv2.newslibrary.model.stats.IErrorReporter;

import retrofit2.Retrofit;

/**
 * Static access point to the configuration held by the last built Builder. Every static getter
 * reads through mBuilder, which stays null until build() runs, so calling any of them earlier
 * throws a NullPointerException.
 */
public class NewsLibrary {

    /**
     * Created eagerly and never replaced; only its mBuilder field changes.
     */
    private static NewsLibrary sInstance = new NewsLibrary();
    
    /**
     * Collects settings and, on build(), becomes the live configuration. Setters called after
     * build() still change what the static getters return, because the getters read these fields
     * on every call.
     */
    public static class Builder {

        @NonNull
        private Context mContext;
        private String mPreferenceFileKey;
        private String mPreferenceSelectedSectionsVersion;
        private String mPreferenceRecognizedSectionsVersion;
        /**
         * Empty until set. build() rejects an empty or null value here when regions are enabled.
         */
        private String mPreferenceSelectedRegionsVersion = "";
        private String mPreferenceAutoRegionVersion = "";
        private String mPreferenceRecognizedTagsVersion;
        private String mApiAppId;
        private String mApiAppVersion;
        private int mApiSectionsVersion;
        private int mApiTagsVersion;
        private int mApiArticlesVersion;
        private int mApiSectionConfigsVersion;
        private PushController mPushController;
        private SectionsController mSectionsController;
        private ArticleController mArticleController;
        private ContentController mContentController;
        private ApiService mApiService;
        private Retrofit.Builder retrofitBuilder;
        private boolean mRegionsEnabled;
        private boolean mNewsRatingPromptEnabled;
        private SectionsController.ISectionsChangedListener sectionsChangedListener = null;
        private IErrorReporter mErrorReporter;
        private Class mConfigClass;

        public Builder(@NonNull Context context) {
            mContext = context;
        }

        public Builder setConfigClass(Class configClass) {
            mConfigClass = configClass;
            return this;
        }

        public Builder setApiContentConfigsVersion(int version) {
            mApiSectionConfigsVersion = version;
            return this;
        }

        public Builder setPushController(PushController pushController) {
            mPushController = pushController;
            return this;
        }

        public Builder setErrorReporter(IErrorReporter errorReporter) {
            mErrorReporter = errorReporter;
            return this;
        }

        public Builder setPreferenceFileKey(String preferenceFileKey) {
            mPreferenceFileKey = preferenceFileKey;
            return this;
        }

        /**
         * Sets the preference key used for the set of selected sections
         * @param preferenceKey The key of the preference entry to use when saving shown sections
         */
        public Builder setPreferenceSelectedSectionsVersion(String preferenceKey) {
            mPreferenceSelectedSectionsVersion = preferenceKey;
            return this;
        }

        /**
         * Sets the preference key used for the list of recognized sections
         * @param preferenceKey preference key to save the current versions of the allowed sections in
         */
        public Builder setPreferenceRecognizedSectionsVersion(String preferenceKey) {
            mPreferenceRecognizedSectionsVersion = preferenceKey;
            return this;
        }

        /**
         * Sets the preference key used for the set of selected regional channels.
         * Required when regions are enabled.
         */
        public Builder setPreferenceSelectedRegionsVersion(String preferenceKey) {
            mPreferenceSelectedRegionsVersion = preferenceKey;
            return this;
        }

        /**
         * Required when regions are enabled.
         * @param preferenceKey The key of the preference entry to use when saving the region auto detection prompted,accepted status
         */
        public Builder setPreferenceAutoRegionVersion(String preferenceKey) {
            mPreferenceAutoRegionVersion = preferenceKey;
            return this;
        }

        /**
         * Sets the preference key used for the list of recognized tags
         * @param preferenceKey preference key to save the current versions of the allowed tags in
         */
        public Builder setPreferenceRecognizedTagsVersion(String preferenceKey) {
            mPreferenceRecognizedTagsVersion = preferenceKey;
            return this;
        }

        /**
         * The app id to use when communicating with the API
         */
        public Builder setApiAppId(String appId) {
            mApiAppId = appId;
            return this;
        }

        /**
         * The app version to use when communicating with the API
         */
        public Builder setApiAppVersion(String appVersion) {
            mApiAppVersion = appVersion;
            return this;
        }

        /**
         * The current version of the data model, used when sending requests to the API
         */
        public Builder setApiSectionsVersion(int apiSectionsVersion) {
            mApiSectionsVersion = apiSectionsVersion;
            return this;
        }

        /**
         * The current version of the tags data model, used when sending requests to the API
         */
        public Builder setApiTagsVersion(int tagsVersion) {
            mApiTagsVersion = tagsVersion;
            return this;
        }

        public Builder setApiArticlesVersion(int articlesVersion) {
            mApiArticlesVersion = articlesVersion;
            return this;
        }

        /**
         * Optional. Supplies the API service to use
         */
        public Builder setApiService(ApiService apiService) {
            mApiService = apiService;
            return this;
        }

        public Builder setRetrofitBuilder(Retrofit.Builder builder){
            retrofitBuilder = builder;
            return this;
        }

        /**
         * Optional. Regions will be enabled, if true
         */
        public Builder setRegionsEnabled(boolean regionsEnabled){
            mRegionsEnabled = regionsEnabled;
            return this;
        }

        /**
         * Optional. Enables the prompt for rating the news, if true
         */
        public Builder setNewsRatingPromptEnabled(boolean newsRatingPromptEnabled){
            mNewsRatingPromptEnabled = newsRatingPromptEnabled;
            return this;
        }

        /**
         * Pass on an ISectionsChangedListener to be notified of changes to the section list.
         */
        public Builder setSectionsChangedListener(SectionsController.ISectionsChangedListener sectionsChangedListener){
            this.sectionsChangedListener = sectionsChangedListener;
            return this;
        }

        /**
         * Initiates the dataflow for the news library.
         */
        public void build() {
            // Both region keys must be non-empty when regions are enabled. The throw comes before
            // anything is published, so the previous configuration stays in place.
            if(mRegionsEnabled &&
               (TextUtils.isEmpty(mPreferenceAutoRegionVersion) ||
                TextUtils.isEmpty(mPreferenceSelectedRegionsVersion))){
                  throw new IllegalStateException("Can't enable regions without specifying region preference keys");
            }
            // Published before the controllers are created. Any static getter reached while the
            // constructors below run sees this builder with its controllers not yet assigned.
            sInstance.mBuilder = this;
            // A second build() creates new controllers; anything still holding the earlier ones
            // keeps using them.
            mSectionsController = new SectionsController(mContext, mRegionsEnabled);
            mSectionsController.setSectionsChangedListener(sectionsChangedListener);
            mArticleController = new ArticleController();

            // Only null is checked, so an empty app id still creates a ContentController.
            if(mApiAppId != null){
                mContentController = new ContentController(mApiAppId);
            } else {
                // Without an app id, getContentController() returns null, but build() still
                // completes.
                Log.e("NewsLibrary", "No app id supplied, unable to initialize contentcontroller");
            }
        }

    }

    /**
     * Null if setConfigClass was never called.
     */
    public static Class getConfigClass(){
        return sInstance.mBuilder.mConfigClass;
    }

    private Builder mBuilder;

    /**
     * Opens the file named by setPreferenceFileKey in private mode. Each call goes through the
     * Context again.
     */
    public static SharedPreferences getSharedPreferences(){
        return sInstance.mBuilder.mContext.getSharedPreferences(sInstance.mBuilder.mPreferenceFileKey, Context.MODE_PRIVATE);
    }
    public static String getSharedPreferenceKey(){
        return sInstance.mBuilder.mPreferenceFileKey;
    }
    /**
     * Null unless set on the builder; build() never creates one.
     */
    public static PushController getPushController() { return sInstance.mBuilder.mPushController; }
    public static SectionsController getSectionsController() {
        return sInstance.mBuilder.mSectionsController;
    }
    public static ArticleController getArticleController(){
        return sInstance.mBuilder.mArticleController;
    }
    /**
     * Null unless supplied through setApiService. build() does not create a default, and the same
     * holds for the Retrofit builder and the error reporter.
     */
    public static ApiService getApiService() {
        return sInstance.mBuilder.mApiService;
    }
    public static Retrofit.Builder getRetrofitBuilder(){
        return sInstance.mBuilder.retrofitBuilder;
    }
    public static String getApiAppId() {
        return sInstance.mBuilder.mApiAppId;
    }
    public static String getApiAppVersion() {
        return sInstance.mBuilder.mApiAppVersion;
    }
    /**
     * Zero if never set, as with the other API version getters.
     */
    public static int getApiSectionsVersion() {
        return sInstance.mBuilder.mApiSectionsVersion;
    }
    public static int getApiTagsVersion() {
        return sInstance.mBuilder.mApiTagsVersion;
    }
    public static int getApiArticlesVersion(){
        return sInstance.mBuilder.mApiArticlesVersion;
    }
    /**
     * Backed by mApiSectionConfigsVersion, which is set through setApiContentConfigsVersion.
     */
    public static int getApiContentConfigsVersion(){
        return sInstance.mBuilder.mApiSectionConfigsVersion;
    }
    public static IErrorReporter getErrorReporter() {
        return sInstance.mBuilder.mErrorReporter;
    }
    public static String getPreferenceRecognizedSectionsVersion() { return sInstance.mBuilder.mPreferenceRecognizedSectionsVersion; }
    public static String getPreferenceSelectedSectionsVersion() { return sInstance.mBuilder.mPreferenceSelectedSectionsVersion; }
    public static String getPreferenceSelectedRegionsVersion(){
        return sInstance.mBuilder.mPreferenceSelectedRegionsVersion;
    }
    public static String getPreferenceAutoRegionVersion(){
        return sInstance.mBuilder.mPreferenceAutoRegionVersion;
    }
    public static String getPreferenceRecognizedTagsVersion() { return sInstance.mBuilder.mPreferenceRecognizedTagsVersion; }
    public static ContentController getContentController(){ return sInstance.mBuilder.mContentController; }

    /**
     * Replaces the service in the live builder, so build() must have run first.
     */
    @VisibleForTesting
    public static void setApiService(@NonNull ApiService apiService) {
        sInstance.mBuilder.mApiService = apiService;
    }

    @VisibleForTesting
    public static void setRetrofitBuilder(@NonNull Retrofit.Builder retrofitBuilder) {
        sInstance.mBuilder.retrofitBuilder = retrofitBuilder;
    }

    public static String getLibraryVersion() {
        return "1.0.153-677fefc";
    }

}
