/*
 * Persists section and region choices in SharedPreferences, under fixed key prefixes joined with a
 * caller-supplied suffix so that separate callers keep separate stored values. Section and region
 * lists are stored as comma-joined identifier strings built by identifiablesToIdString, and read
 * back by splitting on commas with any whitespace around them. The previous auto region is stored
 * as its index in Region.ALL_REGIONS. checkForChangedSections compares the current sections
 * against ids saved earlier by saveRecognizedSectionIdsToPreferences. Save methods skip null input
 * and leave the stored value as it was, and getters return null when nothing was stored.
 */
package dk.tv2.newslibrary.util;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import dk.tv2.newslibrary.model.Identifiable;
import dk.tv2.newslibrary.model.Region;
import dk.tv2.newslibrary.model.Section;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SectionsControllerUtil {
    /**
     * Each constant is only a prefix: the key actually used is the prefix plus
     * customPreferencesKey, e.g. "selected_regions_key_" + "main" gives
     * "selected_regions_key_main".
     */
    private static final String KEY_RECOGNIZED_SECTIONS = "recognized_sections_key_";
    private static final String KEY_SELECTED_REGIONS = "selected_regions_key_";
    private static final String KEY_PREVIOUS_AUTO_REGION = "previous_auto_region_key_";
    private static final String KEY_SELECTED_SECTIONS = "selected_sections_key_";

    /**
     * Given a collection of identifiables, return a string with all of their identifiers, separated by ",".
     */
    @NonNull
    public static String identifiablesToIdString(@NonNull Collection<? extends Identifiable> sections) {
        StringBuilder stringBuilder = new StringBuilder();
        for (Identifiable section : sections) {
            // The comma goes only before non-first items, so ids A, B, C become "A,B,C" with no
            // trailing comma, and an empty collection gives an empty string.
            if (stringBuilder.length() > 0) {
                stringBuilder.append(',');
            }
            stringBuilder.append(section.getIdentifier());
        }
        return stringBuilder.toString();
    }

    /**
     * Given a collection of identifiables, return a string with all of their titles, separated by ", " eg "Sport, Lokalt, Indland".
     * Suitable for user feedback
     *
     * @param collection to get titles from
     * @return A string with all of the titles separated by ", ".
     */
    @NonNull
    public static String identifiablesToTitleString(@NonNull Collection<? extends Identifiable> collection) {
        StringBuilder stringBuilder = new StringBuilder();
        for (Identifiable section : collection) {
            // Same joining rule as identifiablesToIdString but with titles and ", ", e.g. Sport
            // and Lokalt give "Sport, Lokalt".
            if (stringBuilder.length() > 0) {
                stringBuilder.append(", ");
            }
            stringBuilder.append(section.getTitle());
        }
        return stringBuilder.toString();
    }

    public static void saveRecognizedSectionIdsToPreferences(@NonNull SharedPreferences prefs, @Nullable List<Section> sectionList, @NonNull String customPreferencesKey) {
        // A null list writes nothing, so the previously stored ids stay in place rather than being
        // cleared.
        if (sectionList != null) {
            saveRecognizedSectionIdsToPreferences(prefs, SectionsControllerUtil.identifiablesToIdString(sectionList), customPreferencesKey);
        }
    }

    @VisibleForTesting
    public static void saveRecognizedSectionIdsToPreferences(@NonNull SharedPreferences prefs, @NonNull String sectionIds, @NonNull String customPreferencesKey) {
        String recognizedSectionsKey = KEY_RECOGNIZED_SECTIONS + customPreferencesKey;
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getter called right after sees the new value.
        prefs.edit().putString(recognizedSectionsKey, sectionIds).apply();
    }

    @Nullable
    public static List<String> getRecognizedSectionIdsFromPreferences(@NonNull SharedPreferences prefs, @NonNull String customPreferencesKey) {
        String prefKey = KEY_RECOGNIZED_SECTIONS + customPreferencesKey;
        String cachedSectionIds = prefs.getString(prefKey, null);
        if (cachedSectionIds != null) {
            // The regex accepts spaces around commas, so "a , b" yields ["a", "b"]; Arrays.asList
            // gives a fixed-size list, so callers cannot add to or remove from it.
            return Arrays.asList(cachedSectionIds.split("\\s*,\\s*"));
        }
        return null;
    }

    public static void saveSelectedRegionsToPreferences(@NonNull SharedPreferences prefs, @Nullable Set<Region> regions, @NonNull String customPreferencesKey) {
        String selectedRegionsKey = KEY_SELECTED_REGIONS + customPreferencesKey;
        if (regions != null) {
            prefs.edit().putString(selectedRegionsKey, identifiablesToIdString(regions)).apply();
        }
    }

    @Nullable
    public static Set<Region> getSelectedRegionsFromPreferences(@NonNull SharedPreferences prefs, @NonNull String customPreferencesKey) {
        String selectedRegionsKey = KEY_SELECTED_REGIONS + customPreferencesKey;
        String prevSelectedRegionIds = prefs.getString(selectedRegionsKey, null);
        if (prevSelectedRegionIds != null) {
            String[] regionIds = prevSelectedRegionIds.split("\\s*,\\s*");
            Set<Region> regions = new HashSet<>();
            // Each stored id is matched against Region.ALL_REGIONS; ids matching no region are
            // dropped, and repeated ids collapse in the HashSet.
            for (String regionId : regionIds) {
                for (Region region : Region.ALL_REGIONS) {
                    if (region.getIdentifier().equals(regionId)) {
                        regions.add(region);
                    }
                }
            }
            // An empty set here means a value was stored but no id matched a region, which differs
            // from null meaning nothing was stored.
            return regions;
        }
        return null;
    }

    public static void savePreviousAutoRegion(@NonNull SharedPreferences prefs, @Nullable Region previousAutoRegion, @NonNull String customPreferencesKey) {
        String prevAutoRegionKey = KEY_PREVIOUS_AUTO_REGION + customPreferencesKey;
        if (previousAutoRegion != null) {
            // The region is saved by its position in ALL_REGIONS rather than by identifier; a
            // region absent from the list gives indexOf -1, which getPreviousAutoRegion reads back
            // as no region.
            prefs.edit().putInt(prevAutoRegionKey, Region.ALL_REGIONS.indexOf(previousAutoRegion)).apply();
        }
    }

    @Nullable
    public static Region getPreviousAutoRegion(@NonNull SharedPreferences prefs, @NonNull String customPreferencesKey) {
        String prevAutoRegionKey = KEY_PREVIOUS_AUTO_REGION + customPreferencesKey;
        // -1 is the default when nothing was saved, and the range check also rejects any stored
        // index past the end of ALL_REGIONS.
        int index = prefs.getInt(prevAutoRegionKey, -1);
        if (index >= 0 && index < Region.ALL_REGIONS.size()) {
            return Region.ALL_REGIONS.get(index);
        }
        return null;
    }

    public static void saveSelectedSectionIdsToPreferences(@NonNull SharedPreferences prefs, @Nullable List<Section> sections, @NonNull String customPreferencesKey) {
        String key = KEY_SELECTED_SECTIONS + customPreferencesKey;
        if (sections != null) {
            // Null input leaves the earlier selection stored, mirroring the other save methods.
            prefs.edit().putString(key, identifiablesToIdString(sections)).apply();
        }
    }

    @Nullable
    public static List<String> getSelectedSectionIdsFromPreferences(@NonNull SharedPreferences prefs, @NonNull String customPreferencesKey) {
        String key = KEY_SELECTED_SECTIONS + customPreferencesKey;
        String savedSelectedSectionIds = prefs.getString(key, null);
        if (savedSelectedSectionIds != null) {
            // Same splitting as the recognized ids, so the result is also a fixed-size list.
            return Arrays.asList(savedSelectedSectionIds.split("\\s*,\\s*"));
        }
        return null;
    }

    /**
     * Check if any sections have been added by comparing with previously cached sections.
     *
     * @param prefs               SharedPreferences where previously cached sections have been saved
     * @param customPreferencesKey suffix of the preferences key
     * @param sectionList         Current sectionList array from controller
     * @return List of new sections or null
     */
    @Nullable
    public static List<Section> checkForChangedSections(@NonNull SharedPreferences prefs, @NonNull String customPreferencesKey, @NonNull List<Section> sectionList) {
        // Null means recognized ids were never saved, which lets the caller tell a first run
        // (null) from no new sections (empty list).
        List<String> cachedSectionIds = getRecognizedSectionIdsFromPreferences(prefs, customPreferencesKey);
        if (cachedSectionIds != null) {
            List<Section> newSections = new ArrayList<>();
            for (Section section : sectionList) {
                // Only additions are detected, e.g. cached ["a", "b"] and current sections a, b, c
                // give [c]; sections missing from the current list are not reported.
                if (!cachedSectionIds.contains(section.getIdentifier())) {
                    newSections.add(section);
                }
            }
            return newSections;
        }
        return null;
    }

    @NonNull
    public static List<Section> removeDuplicates(@NonNull List<Section> sectionList) {
        // LinkedHashSet keeps the first occurrence of each section in its original order, so [A,
        // B, A] becomes [A, B]; sameness comes from Section's equals and hashCode.
        return new ArrayList<>(new LinkedHashSet<>(sectionList));
    }
}
