/*
 * Merges the four content restrictions of a filter into a copy of query options, leaving the
 * original options untouched.
 */
package dk.tv2.ovp.core.utils;

import androidx.annotation.NonNull;

import dk.tv2.ovp.core.model.graphql.arguments.ContentFilter;
import dk.tv2.ovp.core.model.graphql.arguments.EntitiesQueryOptions;

public class EntitiesQueryOptionsUtils {

    @NonNull
    public static EntitiesQueryOptions updateOptionsFromFilterIfNotSet(
            @NonNull EntitiesQueryOptions original,
            @NonNull ContentFilter contentFilter) {

        Preconditions.checkNotNull(original, "original");
        Preconditions.checkNotNull(contentFilter, "contentFilter");

        // The builder starts from the original's values, so fields other than the four flags carry
        // over unchanged.
        final EntitiesQueryOptions.Builder builder = new EntitiesQueryOptions.Builder(original);

        // Each flag can only be turned on, never off: a flag set in either input is set in the
        // result. For example, original onlyFree false and filter onlyFree true gives true, while
        // original true and filter false stays true.
        if (!original.onlyDownloadable && contentFilter.onlyDownloadable) {
            builder.onlyDownloadable();
        }
        if (!original.onlyNonDrmProtected && contentFilter.onlyNonDrmProtected) {
            builder.onlyNonDrmProtected();
        }
        if (!original.onlyFree && contentFilter.onlyFree) {
            builder.onlyFree();
        }
        if (!original.onlyNonGeoRestricted && contentFilter.onlyNonGeoRestricted) {
            builder.onlyNonGeoRestricted();
        }

        return builder.build();
    }
}
