package dk.tv2.newslibrary.controller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import dk.tv2.newslibrary.NewsLibrary;
import dk.tv2.newslibrary.model.BaseContentConfig;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * This controller loads the sections, push tags and content config needed for the library.
 * <p>
 * All of the callbacks returned from the loading methods are executed on the main thread.
 */
public class ContentController {
    /**
     * Starts as a default instance, so callers get a config before loadConfig finishes. It is
     * replaced whole, from a background thread, once a response is parsed.
     */
    private BaseContentConfig mBaseContentConfig = new BaseContentConfig();

    private final String mAppId;

    public ContentController(String appId) {
        mAppId = appId;
    }

    /**
     * Get the config that was loaded.
     * @return An instance of the config class specified to NewsLibrary.configure()
     */
    @Nullable
    public BaseContentConfig getContentConfig() {
        return mBaseContentConfig;
    }

    /**
     * Check if the content (sections and push tags) is considered loaded.
     *
     * @return Whether or not the content is loaded.
     */
    public boolean isContentLoaded() {
        // The content config is not part of this check. Only the sections and a non-empty push tag
        // list count.
        return NewsLibrary.getSectionsController().areSectionsLoaded()
                && !NewsLibrary.getPushController().getPushTags().isEmpty();
    }

    /**
     * Load all content asynchronously
     *
     * @param callback The callback from which you want to receive the result of the loading
     */
    public void loadContent(@NonNull final ICallback callback) {
        // concatWith runs the steps one after another, and the first error ends the chain. If
        // loading push tags fails, the config is never requested. Results are delivered on the
        // main thread.
        loadSections()
                .concatWith(loadPushTags()) // Just to make sure it doesn't run in parallel with the sections
                .concatWith(loadConfig())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    // The Disposable is not kept, so cancelLoading reaches only the sections and
                    // push controllers, not the config request.
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Nothing
                    }

                    @Override
                    public void onComplete() {
                        callback.onContentLoaded();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only IOException counts as a network error. Parse failures and any other
                        // throwable go to onContentLoadingFailed.
                        if (e instanceof IOException) {
                            callback.onNetworkError();
                        } else {
                            callback.onContentLoadingFailed();
                        }
                    }
                });
    }

    /**
     * Cancel the loading if it is running
     */
    public void cancelLoading() {
        NewsLibrary.getSectionsController().cancelLoadingSections();
        NewsLibrary.getPushController().cancelLoading();
    }

    private Completable loadSections() {
        return NewsLibrary.getSectionsController().loadSections(NewsLibrary.getApiService());
    }

    private Completable loadPushTags() {
        return NewsLibrary.getPushController().updateTags(NewsLibrary.getApiService());
    }

    private Completable loadConfig() {
        return NewsLibrary.getApiService()
                .getContentConfig(mAppId, NewsLibrary.getApiContentConfigsVersion())
                .subscribeOn(Schedulers.io())
                .flatMapCompletable(new Function<ResponseBody, CompletableSource>() {
                    @Override
                    public CompletableSource apply(ResponseBody responseBody) throws Exception {
                        handleResponse(responseBody);
                        return Completable.complete();
                    }
                });
    }

    private void handleResponse(ResponseBody responseBody) throws Exception {
        // string() reads the whole body into memory. The class from getConfigClass must extend
        // BaseContentConfig, or the cast throws and loading reports failure.
        mBaseContentConfig = (BaseContentConfig) new Gson().fromJson(responseBody.string(), NewsLibrary.getConfigClass());
    }

    /**
     * Callback interface for how to handle the result of content loading.<br>
     * This interface is used for the <code>loadContent</code> method.
     */
    public interface ICallback {
        /**
         * This callback will be used to inform that all content was loaded
         */
        void onContentLoaded();

        /**
         * This callback will be used to inform about loading content failing because of network error
         */
        void onNetworkError();

        /**
         * This callback will be used to inform about loading content failing because of error that is not network related
         */
        void onContentLoadingFailed();
    }
}
