package dk.tv2.newslibrary.controller;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.tv2.newslibrary.NewsLibrary;
import dk.tv2.newslibrary.api.ApiService;
import dk.tv2.newslibrary.model.PushTag;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Subclasses supply the subscription backend. This class only fetches tags and decides which
 * default tags to subscribe.
 */
public abstract class PushController {
    public static final String TAG_BREAKING = "editorial-breaking";

    public static final int PUSH_STATE_NOT_FOUND = -1;
    public static final int PUSH_STATE_UNSUBSCRIBED = 0;
    public static final int PUSH_STATE_SUBSCRIBED = 1;
    /**
     * Suffixed with getPreferenceRecognizedTagsVersion. A new version cannot read the old set, so
     * every default tag is treated as new and subscribed again.
     */
    private static final String RECOGNIZED_TAGS_KEY = "recognized_tags_key_";

    @SuppressWarnings("unused")
    private static final String LOG_TAG = "PushController";
    protected Context mContext;
    private List<PushTag> mPushTags = new ArrayList<>();
    private Disposable callDisposable;
    private Completable callCompletable;

    public PushController(Context context) {
        mContext = context;
    }

    /**
     * Get all the push tags that are saved
     *
     * @return a list of all push tags, can be empty but never {@code null}
     */
    @NonNull
    public List<PushTag> getPushTags() {
        // This is the list from the last response itself, not a copy, and each response swaps it
        // out whole.
        return mPushTags;
    }

    /**
     * @param sectionId whose push tag you want
     * @return the corresponding push tag, if one exists, or {@code null} if no push tag was found or if sectionId is {@code null}.
     */
    @Nullable
    public PushTag getPushTag(@Nullable String sectionId) {
        if (sectionId != null) {
            // If section ids are duplicated, the first tag in list order wins.
            for (PushTag saved : mPushTags) {
                if (sectionId.equals(saved.getSectionId())) {
                    return saved;
                }
            }
        }

        return null;
    }

    /**
     * Check the push state of a section
     *
     * @param sectionId the sectionId whose state you want to check
     * @return {@link PushController#PUSH_STATE_SUBSCRIBED} if the section is subscribed, {@link PushController#PUSH_STATE_UNSUBSCRIBED} if it is not, or {@link PushController#PUSH_STATE_NOT_FOUND} if a push tag does not exist for that section
     */
    public int getPushState(@Nullable String sectionId) {
        PushTag pushTag = getPushTag(sectionId);

        if (pushTag == null) {
            return PUSH_STATE_NOT_FOUND;
        } else {
            return isTagEnabled(pushTag.getIdentifier()) ? PUSH_STATE_SUBSCRIBED : PUSH_STATE_UNSUBSCRIBED;
        }
    }

    /**
     * Subscribe or unsubscribe from push notifications for a given section
     *
     * @param sectionId  identifier for the section
     * @param subscribed Whether to subscribe or unsubscribe from push notifications
     * @return {@code true} if it was possible to subscribe/unsubscribe, otherwise {@code false}
     */
    public boolean setPushState(@Nullable String sectionId, boolean subscribed) {
        PushTag pushTag = getPushTag(sectionId);

        if (pushTag == null) {
            return false;
        } else {
            // Exactly one of the two sets holds the identifier, and the other is empty.
            Set<String> sectionsToAddSubscriptionTo = subscribed ? Collections.singleton(pushTag.getIdentifier()) : Collections.<String>emptySet();
            Set<String> sectionsToRemoveSubscriptionFrom = subscribed ? Collections.<String>emptySet() : Collections.singleton(pushTag.getIdentifier());

            return updateSubscriptions(sectionsToAddSubscriptionTo, sectionsToRemoveSubscriptionFrom);
        }
    }

    /**
     * This method will call the API and fetch push tags.
     *
     * @param apiService API service used to provide push tags
     * @return Completable that can be subscribed on or observed
     */
    public Completable updateTags(@NonNull final ApiService apiService) {
        if (callDisposable == null || callDisposable.isDisposed() || callCompletable == null) {
            callCompletable = apiService.getPushTagsCall(NewsLibrary.getApiAppId(), NewsLibrary.getApiTagsVersion())
                    .subscribeOn(Schedulers.io())
                    .flatMapCompletable(new Function<List<PushTag>, CompletableSource>() {
                        @Override
                        public CompletableSource apply(List<PushTag> pushTags) throws Exception {
                            handleResponse(pushTags);
                            return Completable.complete();
                        }
                    })
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            // After success, the held Disposable is released, so the next
                            // updateTags builds a new call.
                            cancelLoading();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            callDisposable = disposable;
                        }
                    });
        }
        return callCompletable;
    }

    /**
     * Handles a successful push tags response
     *
     * @param pushTags the loaded push tags to be saved and subscribed
     */
    private void handleResponse(List<PushTag> pushTags) {
        mPushTags = pushTags;

        Set<String> sectionsToAdd = new HashSet<>();
        Set<String> recognizedTags = new HashSet<>();

        // Must be read before saveTagsToStorage overwrites it. In the reverse order every default
        // tag would look recognized, and none would ever be added.
        Set<String> existingTags = getTagsFromStorage();

        for (PushTag pushTag : mPushTags) {
            if (pushTag.isDefaultTag()) {
                // Always subscribe to tags with a default attribute set, unless they have been recognized before
                if (existingTags == null || !existingTags.contains(pushTag.getIdentifier())) {
                    sectionsToAdd.add(pushTag.getIdentifier());
                }
            }

            recognizedTags.add(pushTag.getIdentifier());
        }

        // Replaces the stored set with exactly this response's identifiers.
        saveTagsToStorage(recognizedTags);
        // Only additions are made. Tags the server no longer sends are not unsubscribed here.
        updateSubscriptions(sectionsToAdd, Collections.<String>emptySet());
    }

    public void cancelLoading() {
        if (callDisposable != null) {
            // Disposing and clearing the reference lets updateTags build a fresh call next time.
            callDisposable.dispose();
            callDisposable = null;
        }
    }

    /**
     * Save the given tag identifiers to shared preferences, so that they can be compared in subsequent calls.
     *
     * @param tags The tag identifiers to save
     */
    private void saveTagsToStorage(@Nullable Set<String> tags) {
        if (tags != null) {
            String serializedTags = tagListToString(tags);

            NewsLibrary.getSharedPreferences()
                    .edit()
                    .putString(RECOGNIZED_TAGS_KEY + NewsLibrary.getPreferenceRecognizedTagsVersion(), serializedTags)
                    .apply();
        }
    }

    /**
     * Check previously saved tag identifiers to find which have been recognized by this app.
     *
     * @return A set of recognized tag identifiers, or null if no tags have ever been saved (indicating a fresh install)
     */
    @Nullable
    private Set<String> getTagsFromStorage() {
        SharedPreferences sharedPreferences = NewsLibrary.getSharedPreferences();
        String tagsString = sharedPreferences.getString(RECOGNIZED_TAGS_KEY + NewsLibrary.getPreferenceRecognizedTagsVersion(), null);

        if (tagsString != null) {
            // split drops trailing empty pieces, so "a,b," gives {a, b}. An empty saved string
            // gives a set holding one empty string rather than null, so it is not treated as a
            // fresh install.
            return new HashSet<>(Arrays.asList(tagsString.split("\\s*,\\s*")));
        }

        return null;
    }

    @NonNull
    protected static String tagListToString(@NonNull Set<String> list) {
        StringBuilder result = new StringBuilder();

        for (String saved : list) {
            // Each identifier is followed by a comma, e.g. {a, b} becomes "a,b," in HashSet order.
            // An identifier containing a comma would come back split in two.
            result.append(String.format("%s,", saved));
        }

        return result.toString();
    }

    /**
     * @return all the tags that are currently saved by the subclass
     */
    @NonNull
    public abstract Set<String> getCurrentlySetTags();

    /**
     * Use this method to check if a specific tag is subscribed in the subclass environment
     *
     * @param identifier push tag to check
     * @return true if specific tag is subscribed
     */
    public abstract boolean isTagEnabled(@Nullable String identifier);

    /**
     * Subscribe and unsubscribe to/from a set of tags at the same time
     *
     * @param tagsToAdd    set of identifiers to subscribe
     * @param tagsToRemove set of identifiers to unsubscribe
     * @return {@code true} if it was possible to subscribe/unsubscribe, otherwise {@code false}
     */
    public abstract boolean updateSubscriptions(Set<String> tagsToAdd, Set<String> tagsToRemove);

    /**
     * Callback interface for how to handle the result of push tags loading.
     */
    public interface ICallback {
        /**
         * This callback will be used to provide list of all push tags fetched from server
         *
         * @param pushTags List of all push tags that were saved
         */
        void onPushTagsLoaded(@NonNull List<PushTag> pushTags);

        /**
         * This callback will be used to inform about a failed attempt to load push tags
         */
        void onPushTagsLoadingFailed();
    }
}
