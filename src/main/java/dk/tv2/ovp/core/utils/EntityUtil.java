/*
 * Each public check asks whether one fixed attribute name appears among the entity's display
 * attributes, and all of them delegate to isPropertyInAttributes. Adding a check means adding a
 * method that passes a new name there.
 */
package dk.tv2.ovp.core.utils;

import androidx.annotation.NonNull;

import dk.tv2.ovp.core.model.graphql.entity.Entity;

import solid.functions.Func1;
import solid.stream.Stream;

/**
 * Util class to check different attributes inside an entity.
 */
public class EntityUtil {

    public static boolean isLive(@NonNull Entity entity) {
        // The names are compared exactly as written, so their mixed capitalisation must match the
        // data: "IsLive" here, "hasFreeContent" below.
        return isPropertyInAttributes("IsLive", entity);
    }

    public static boolean isPreview(@NonNull Entity entity) {
        return isPropertyInAttributes("IsSneakPreview", entity);
    }

    public static boolean hasNonDrmProtectedContent(@NonNull Entity entity) {
        return isPropertyInAttributes("hasNonDrmProtectedContent", entity);
    }

    public static boolean hasNonGeoRestrictedContent(@NonNull Entity entity) {
        return isPropertyInAttributes("hasNonGeoRestrictedContent", entity);
    }

    public static boolean hasFreeContent(@NonNull Entity entity) {
        return isPropertyInAttributes("hasFreeContent", entity);
    }

    public static boolean hasDownloadableContent(@NonNull Entity entity) {
        return isPropertyInAttributes("hasDownloadableContent", entity);
    }

    public static boolean isNoCharge(@NonNull Entity entity) {
        return isPropertyInAttributes("NoCharge", entity);
    }

    public static boolean isAllowedOfflinePlayback(@NonNull Entity entity) {
        return isPropertyInAttributes("AllowOfflinePlayback", entity);
    }

    public static boolean isDrmProtected(@NonNull Entity entity) {
        return isPropertyInAttributes("DrmProtected", entity);
    }

    /**
     * Unlike the art and metadata lookups, matching is case-sensitive and exact, so "islive" would
     * not count as "IsLive". displayAttributes and its nodes are read without a null check, so
     * both must be set on the entity.
     */
    private static boolean isPropertyInAttributes(String attributeName, @NonNull Entity entity) {
        Preconditions.checkNotNull(entity, "item");
        // Only presence matters: first stops at the first equal node, and duplicates change
        // nothing.
        return Stream.stream(entity.displayAttributes.nodes)
                .filter(new GenericFilter<String>(attributeName))
                .first()
                .isPresent();
    }

    /**
     * Matches nodes equal to one fixed value by calling equals on that value, so null nodes just
     * fail to match.
     */
    private static class GenericFilter<T> implements Func1<T, Boolean> {

        T filterBy;

        GenericFilter(T filterBy) {
            this.filterBy = filterBy;
        }

        @Override
        public Boolean call(T t) {
            return filterBy.equals(t);
        }
    }
}
