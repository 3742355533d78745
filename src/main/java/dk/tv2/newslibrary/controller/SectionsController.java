/*
 * Keeps the app's news sections and its region choice in step with saved preferences. Sections
 * arrive through loadSections or updateSections, and processSections rebuilds the lookup map. It
 * also splits off front-page sections and restores the saved selection, or selects every regular
 * section when none is saved. updateSelections then dedupes the selection, numbers every section,
 * builds the title-sorted unselected list and notifies the listener. An Editor from edit() holds a
 * working copy of the selection that save() commits and persists. The region in use is either the
 * user's saved set or, when that set is empty, an auto region taken from the last GeoLocation or
 * the last saved auto region.
 */
package dk.tv2.newslibrary.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.tv2.newslibrary.NewsLibrary;
import dk.tv2.newslibrary.api.ApiService;
import dk.tv2.newslibrary.model.GeoLocation;
import dk.tv2.newslibrary.model.Region;
import dk.tv2.newslibrary.model.Section;
import dk.tv2.newslibrary.util.SectionsControllerUtil;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The getters hand out the same list objects that processSections and updateSelections clear and
 * refill, so callers see later changes in place rather than a snapshot.
 */
public class SectionsController {
    private static final String LOG_TAG = SectionsController.class.getSimpleName();

    /**
     * Key in the default shared preferences holding a single region as a string index into
     * Region.ALL_REGIONS; getSelectedSourceIndex removes it on first read.
     */
    @Deprecated
    private static final String SELECTED_REGION_COMPAT = "selected_region";

    /**
     * Sections of these types are never counted as selected or unselected; updateSelections marks
     * them chosen and leaves their index at 0.
     */
    public static final List<String> FRONT_PAGE_SECTION_TYPES =
            Arrays.asList("topstory", "latest", "mostread");

    /**
     * Captured by doOnSubscribe in loadSections so cancelLoadingSections can dispose the running
     * request.
     */
    private Disposable sectionsDisposable;
    /**
     * Null means updateLocationData falls back to the auto region saved in preferences.
     */
    private GeoLocation mGeoLocation;

    /**
     * One shared editor, created lazily by edit() and dropped by Editor.clear(), which save()
     * calls.
     */
    private Editor mEditor;
    private boolean mRegionsEnabled;
    private ISectionsChangedListener sectionsChangedListener;

    /**
     * mIsChosen is true for front-page and selected sections; mIndex is 0 for front-page ones,
     * otherwise the position assigned by updateSelections.
     */
    private static class SectionWrapper {
        final Section mSection;
        boolean mIsChosen;
        int mIndex;

        SectionWrapper(Section section) {
            mSection = section;
        }
    }

    /**
     * Keyed by section identifier, so if the API list repeats an identifier only the last section
     * with it is kept.
     */
    private Map<String, SectionWrapper> mSectionMap = new HashMap<>();
    private List<Section> mFrontPageSectionList = new ArrayList<>();
    private List<Section> mSelectedSectionList = new ArrayList<>();
    private List<Section> mUnselectedSectionList = new ArrayList<>();

    /**
     * Null whenever there is nothing new to report; processSections and saveNewSection turn an
     * empty list into null.
     */
    @Nullable
    private List<Section> mNewSectionsList = null;

    /**
     * Empty means the auto region applies; when filled through setUserSelectedRegions it is sorted
     * by identifier.
     */
    private List<Region> mSelectedRegions = new ArrayList<>();
    private Region mAutoRegion;
    private String mTopStorySectionId;

    public interface ISectionsChangedListener {
        void selectedSectionsChanged(List<Section> selectedSections, Boolean notifyUser);
    }

    public void setSectionsChangedListener(ISectionsChangedListener sectionsChangedListener) {
        this.sectionsChangedListener = sectionsChangedListener;
    }

    public SectionsController(@NonNull Context context, boolean regionsEnabled) {
        mRegionsEnabled = regionsEnabled;

        if (mRegionsEnabled) {
            // getSelectedSourceIndex deletes the key it reads, so once the legacy region has been
            // moved into the new preference format, later constructions take the normal path.
            Region userSelectedRegion = getSelectedSourceIndex(context);
            if (userSelectedRegion != null) { /* this code path is only intended once */
                mSelectedRegions.add(userSelectedRegion);
                SectionsControllerUtil.saveSelectedRegionsToPreferences(NewsLibrary.getSharedPreferences(),
                        new HashSet<>(mSelectedRegions), NewsLibrary.getPreferenceSelectedRegionsVersion());
            }
            else { /* this code path is normal */
                Set<Region> userSelectedRegions = SectionsControllerUtil.getSelectedRegionsFromPreferences(
                        NewsLibrary.getSharedPreferences(), NewsLibrary.getPreferenceSelectedRegionsVersion());
                if (userSelectedRegions != null) {
                    mSelectedRegions.addAll(userSelectedRegions);
                }
            }
        }
    }

    /**
     * Updates the geographic location information for this application.
     * Only when regions are enabled.
     *
     * @param geoLocation new application location, can be null
     * @return true if changes were made. false otherwise.
     */
    public boolean onLocationChanged(@Nullable GeoLocation geoLocation) {
        // With regions disabled the location is not stored at all and the auto region stays
        // unchanged.
        if (mRegionsEnabled) {
            mGeoLocation = geoLocation;
            return updateLocationData();
        }

        Log.e(LOG_TAG, "Regions are not enabled");
        return false;
    }


    /**
     * Returns true only when a non-null region differs from the current auto region; for example,
     * no location and a saved region equal to mAutoRegion gives false and writes nothing.
     */
    private boolean updateLocationData() {
        SharedPreferences sharedPreferences = NewsLibrary.getSharedPreferences();
        Region region;
        if (mGeoLocation != null) { // geoLocation has priority
            region = Region.getRegionFromLocation(mGeoLocation);
        }
        else {
            region = SectionsControllerUtil.getPreviousAutoRegion(sharedPreferences, NewsLibrary.getPreferenceAutoRegionVersion());
        }

        if ((region != null) && !region.equals(mAutoRegion)) {
            mAutoRegion = region;
            SectionsControllerUtil.savePreviousAutoRegion(sharedPreferences, region, NewsLibrary.getPreferenceAutoRegionVersion());
            return true;
        }
        return false;
    }

    /**
     * Here "auto" means no explicit choice; the auto region itself may still be null if no
     * location or saved value exists.
     */
    public boolean isAutoRegionSelected() {
        return mSelectedRegions.isEmpty();
    }

    @Nullable
    public Region getCurrentRegion() {
        // Zero selected regions yields the auto region, one yields that region, and two or more
        // yield null because no single region applies.
        Region selectedRegion = null;
        if (mSelectedRegions.isEmpty()) {
            selectedRegion = mAutoRegion;
        }
        else if (mSelectedRegions.size() == 1) {
            selectedRegion = mSelectedRegions.get(0);
        }
        return selectedRegion;
    }

    public void setUserSelectedRegions(@NonNull Set<Region> selectedRegions) {
        if (!mRegionsEnabled) {
            Log.e(LOG_TAG, "Regions are not enabled");
            return;
        }
        // Compared as sets, so passing the same regions in another order neither rewrites
        // preferences nor reorders the list.
        if (!new HashSet<>(mSelectedRegions).equals(selectedRegions)) {
            SharedPreferences sharedPreferences = NewsLibrary.getSharedPreferences();
            SectionsControllerUtil.saveSelectedRegionsToPreferences(sharedPreferences, selectedRegions, NewsLibrary.getPreferenceSelectedRegionsVersion());
            mSelectedRegions.clear();
            mSelectedRegions.addAll(selectedRegions);
            /* always sort the list */
            Collections.sort(mSelectedRegions, new Comparator<Region>() {
                @Override
                public int compare(Region r1, Region r2) {
                    return r1.getIdentifier().compareTo(r2.getIdentifier());
                }
            });

            // The result of updateLocationData is ignored here; only the refreshed mAutoRegion
            // matters.
            if (mSelectedRegions.isEmpty()) {
                /* auto-region selected again */
                updateLocationData();
            }
        }
    }

    public Set<Region> getSelectedRegions() {
        // A copy, so callers changing it do not alter the stored selection.
        return new HashSet<>(mSelectedRegions);
    }

    @Nullable
    public String getSelectedRegionIds() {
        // Explicit regions win; with none, the auto region's identifier is used, or null if no
        // auto region is known.
        if (!mSelectedRegions.isEmpty()) {
            return SectionsControllerUtil.identifiablesToIdString(mSelectedRegions);
        }
        else {
            return mAutoRegion == null ? null : mAutoRegion.getIdentifier();
        }
    }

    @Nullable
    public Section getSection(@Nullable String sectionId) {
        Section section = null;
        if (sectionId != null) {
            SectionWrapper wrapper = mSectionMap.get(sectionId);
            if (wrapper != null) {
                section = wrapper.mSection;
            }
        }
        return section;
    }

    /**
     * Returns -1 for an unknown id and 0 for a front-page section; regular sections get 1 and up
     * from updateSelections.
     */
    public int getSectionIndex(String sectionId) {
        int index = -1;
        SectionWrapper wrapper = mSectionMap.get(sectionId);
        if (wrapper != null) {
            index = wrapper.mIndex;
        }
        return index;
    }

    public boolean areSectionsLoaded() {
        // True only after processSections has stored at least one section; an empty API list
        // leaves it false.
        return !mSectionMap.isEmpty();
    }

    public static boolean isFrontPageSection(@NonNull Section section) {
        return FRONT_PAGE_SECTION_TYPES.contains(section.getType());
    }

    @Nullable
    public String getTopStorySectionId() {
        return mTopStorySectionId;
    }

    @NonNull
    public List<Section> getSelectedSections() {
        // The live list, reordered and refilled by updateSelections and Editor.save.
        return mSelectedSectionList;
    }

    @NonNull
    public List<Section> getUnselectedSections() {
        return mUnselectedSectionList;
    }

    @NonNull
    public List<Section> getFrontPageSections() {
        return mFrontPageSectionList;
    }

    @NonNull
    public List<Section> getRegularSections() {
        // Selected sections in their chosen order, followed by unselected ones sorted by title.
        List<Section> regularSections = new ArrayList<>();
        regularSections.addAll(mSelectedSectionList);
        regularSections.addAll(mUnselectedSectionList);
        return regularSections;
    }

    @Nullable
    public List<Section> getNewSections() {
        return mNewSectionsList;
    }

    /* SectionsController section editor
     *****************************************************************************/

    public class Editor {
        /**
         * Set by set() so isDirty recomputes its answer lazily; prepend does not set it, so
         * isDirty keeps its previous value after a prepend alone.
         */
        private boolean mCheckIfDirty;
        private boolean mIsDirty;

        private final List<Section> mEditedSections;

        private Editor() {
            // Works on a copy, so edits stay invisible to the controller until save().
            mEditedSections = new ArrayList<>(mSelectedSectionList);
        }

        public boolean isDirty() {
            if (mCheckIfDirty) {
                // List equality is order-sensitive, so a pure reordering counts as dirty.
                mIsDirty = !mSelectedSectionList.equals(mEditedSections);
                mCheckIfDirty = false;
            }
            return mIsDirty;
        }

        public Editor set(@NonNull List<String> sectionIds) {
            mEditedSections.clear();
            // Ids with no loaded section are skipped, and the order of the remaining ids becomes
            // the new selection order.
            for (String id : sectionIds) {
                Section section = getSection(id);
                if (section != null) {
                    mEditedSections.add(section);
                }
            }
            mCheckIfDirty = true;
            return this;
        }

        public Editor prepend(@NonNull Section section) {
            mEditedSections.add(0, section);
            return this;
        }

        public void save() {
            save(false);
        }

        public void save(Boolean notifyUser) {
            // updateSelections runs before persisting so the saved ids are the deduplicated list;
            // clear() then makes the next edit() start from this committed selection.
            mSelectedSectionList.clear();
            mSelectedSectionList.addAll(mEditedSections);
            updateSelections(notifyUser);
            SectionsControllerUtil.saveSelectedSectionIdsToPreferences(NewsLibrary.getSharedPreferences(), mSelectedSectionList, NewsLibrary.getPreferenceSelectedSectionsVersion());
            clear();
        }

        public List<Section> getSelectedSections() {
            return mEditedSections;
        }

        public List<Section> getUnselectedSections() {
            // Computed from the uncommitted edited list, excluding front-page sections and sorted
            // by title as updateSelections does.
            List<Section> unselectedSections = new ArrayList<>();
            for (SectionWrapper wrapper : mSectionMap.values()) {
                if (!isFrontPageSection(wrapper.mSection)
                        && !mEditedSections.contains(wrapper.mSection)) {
                    unselectedSections.add(wrapper.mSection);
                }
            }

            Collections.sort(unselectedSections, new Comparator<Section>() {
                @Override
                public int compare(Section s1, Section s2) {
                    return s1.getTitle().compareTo(s2.getTitle());
                }
            });

            return unselectedSections;

        }

        public void clear() {
            // Only drops the controller's reference; this object still works, but the next edit()
            // creates a fresh one.
            mEditor = null;
        }
    }

    /* SectionsController public methods
     *****************************************************************************/

    public void saveNewSection(@NonNull Section section) {
        // Marks one section as seen: with sections A, B, C loaded and new list [B, C], saving B
        // leaves [C] and stores A and B as recognized; nothing happens before sections load or
        // when nothing is new.
        if (mNewSectionsList != null && areSectionsLoaded()) {
            mNewSectionsList.remove(section);

            List<Section> recognizedSections = new ArrayList<>(mSectionMap.size());

            for (SectionWrapper wrapper : mSectionMap.values()) {
                if (!mNewSectionsList.contains(wrapper.mSection)) {
                    recognizedSections.add(wrapper.mSection);
                }
            }

            mNewSectionsList = mNewSectionsList.isEmpty() ? null : mNewSectionsList;
            SectionsControllerUtil.saveRecognizedSectionIdsToPreferences(NewsLibrary.getSharedPreferences(), recognizedSections, NewsLibrary.getPreferenceRecognizedSectionsVersion());
        }
    }

    public Completable loadSections(@NonNull ApiService apiService) {
        // Lazy until subscribed; the request runs on the io scheduler, and the completable
        // completes only after processSections has rebuilt the lists, while request errors reach
        // the subscriber unchanged.
        return apiService.listSections(NewsLibrary.getApiAppId(), NewsLibrary.getApiSectionsVersion())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable(new Function<List<Section>, Completable>() {
                    @Override
                    public Completable apply(List<Section> sections) throws Exception {
                        // Runs on the main thread, where the screens read the section lists, so
                        // they never see them half rebuilt.
                        processSections(sections);
                        return Completable.complete();
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        sectionsDisposable = disposable;
                    }
                });
    }

    /**
     * Same processing as loadSections, but synchronously on the caller's thread.
     */
    public void updateSections(List<Section> sections) {
        processSections(sections);
    }

    private void processSections(List<Section> sections) {
        SharedPreferences sharedPreferences = NewsLibrary.getSharedPreferences();
        mNewSectionsList = SectionsControllerUtil.checkForChangedSections(sharedPreferences, NewsLibrary.getPreferenceRecognizedSectionsVersion(), sections);
        if (mNewSectionsList == null) {
            // no previously recognized sections found, so all current sections become recognized
            SectionsControllerUtil.saveRecognizedSectionIdsToPreferences(sharedPreferences, sections, NewsLibrary.getPreferenceRecognizedSectionsVersion());
        }
        else if( mNewSectionsList.isEmpty() ) {
            // An empty result is stored as null to keep the mNewSectionsList rule.
            mNewSectionsList = null;
        }

        // Everything is rebuilt from scratch, so sections missing from the new list disappear from
        // the map and from every section list.
        mSectionMap.clear();
        mFrontPageSectionList.clear();
        mTopStorySectionId = null;

        for (Section section : sections) {
            if (isFrontPageSection(section)) {
                mFrontPageSectionList.add(section);
                if ("topstory".equals(section.getType())) {
                    mTopStorySectionId = section.getIdentifier();
                }
            }
            mSectionMap.put(section.getIdentifier(), new SectionWrapper(section));
        }

        // Saved ids keep their stored order; ids whose section no longer exists are dropped.
        mSelectedSectionList.clear();

        List<String> selectedSectionIds = SectionsControllerUtil.getSelectedSectionIdsFromPreferences(sharedPreferences, NewsLibrary.getPreferenceSelectedSectionsVersion());
        if (selectedSectionIds != null) {
            // the list *can* be empty => preferences exists but nothing is selected
            // this *should* NOT trigger a default list
            for (String id : selectedSectionIds) {
                SectionWrapper wrapper = mSectionMap.get(id);
                if (wrapper != null) {
                    mSelectedSectionList.add(wrapper.mSection);
                }
            }
        }
        else {
            // no saved selection => select all non-front-page sections by default
            for (Section section : sections) {
                if (!isFrontPageSection(section)) {
                    mSelectedSectionList.add(section);
                }
            }
        }

        updateSelections();

        // Rewrites preferences when defaults were chosen or the list shrank, for example saved [a,
        // b, x] with x gone gives 2 against 3 and stores [a, b].
        if ((selectedSectionIds == null) || mSelectedSectionList.size() != selectedSectionIds.size()) {
            SectionsControllerUtil.saveSelectedSectionIdsToPreferences(sharedPreferences, mSelectedSectionList, NewsLibrary.getPreferenceSelectedSectionsVersion());
        }

        // Only when no explicit region is chosen is the auto region refreshed, from the location
        // or the saved value.
        if (mRegionsEnabled && mSelectedRegions.isEmpty()) {
            updateLocationData();
        }
    }


    private void updateSelections() {
        updateSelections(true);
    }

    private void updateSelections(Boolean notifyUser) {
        // The selected list is replaced only when removeDuplicates returns fewer entries.
        List<Section> tempList = SectionsControllerUtil.removeDuplicates(mSelectedSectionList);
        if (tempList.size() != mSelectedSectionList.size()) {
            mSelectedSectionList.clear();
            mSelectedSectionList.addAll(tempList);
        }

        // Resets every wrapper so sections dropped from the selection lose their old chosen flag
        // and index.
        for (SectionWrapper wrapper : mSectionMap.values()) {
            wrapper.mIsChosen = isFrontPageSection(wrapper.mSection);
            wrapper.mIndex = 0;
        }

        // For example, with front page F, selection [S2, S1] and unselected titles Alpha and Beta,
        // F gets 0, S2 1, S1 2, Alpha 3 and Beta 4; selected ids absent from the map get no index.
        int index = 1;
        for (Section section : mSelectedSectionList) {
            SectionWrapper wrapper = mSectionMap.get(section.getIdentifier());
            if (wrapper != null) {
                wrapper.mIsChosen = true;
                if (!isFrontPageSection(section)) {
                    wrapper.mIndex = index;
                    ++index;
                }
            }
        }

        mUnselectedSectionList.clear();
        for (SectionWrapper wrapper : mSectionMap.values()) {
            if (!wrapper.mIsChosen) {
                mUnselectedSectionList.add(wrapper.mSection);
            }
        }

        Collections.sort(mUnselectedSectionList, new Comparator<Section>() {
            @Override
            public int compare(Section s1, Section s2) {
                return s1.getTitle().compareTo(s2.getTitle());
            }
        });

        // Numbering continues after the selected sections, in title order.
        for (Section section : mUnselectedSectionList) {
            SectionWrapper wrapper = mSectionMap.get(section.getIdentifier());
            if (wrapper != null && !isFrontPageSection(section)) {
                wrapper.mIndex = index;
                ++index;
            }
        }

        // The listener receives the live selected list, not a copy.
        if (sectionsChangedListener != null) {
            sectionsChangedListener.selectedSectionsChanged(mSelectedSectionList, notifyUser);
        }
    }

    public void cancelLoadingSections() {
        // The field is cleared, so a second call does nothing until loadSections is subscribed
        // again.
        if (sectionsDisposable != null) {
            sectionsDisposable.dispose();
            sectionsDisposable = null;
        }
    }


    /* SectionsController compat code
     *****************************************************************************/

    @Deprecated
    @Nullable
    public static Region getSelectedSourceIndex(Context context) {
        // The key is removed as soon as a value is found, so the migration is attempted only once;
        // an index outside Region.ALL_REGIONS gives null.
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String selectedIndexString = defaultSharedPreferences.getString(SELECTED_REGION_COMPAT, null);
        if( selectedIndexString != null ) {
            defaultSharedPreferences.edit().remove(SELECTED_REGION_COMPAT).apply();
            int selectedIndex = Integer.parseInt(selectedIndexString);
            if (selectedIndex >= 0 && selectedIndex < Region.ALL_REGIONS.size()) {
                return Region.ALL_REGIONS.get(selectedIndex);
            }
        }
        return null;
    }

    public Editor edit() {
        // An unsaved editor is reused, so edits from several callers go into the same working copy
        // until save() or clear().
        if (mEditor == null) {
            mEditor = new Editor();
        }
        return mEditor;
    }
}
