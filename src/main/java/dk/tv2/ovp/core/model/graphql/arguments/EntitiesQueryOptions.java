/*
 * Immutable set of options for an entity listing query: pagination, sort type, genre and channel
 * selectors, plus four restriction flags. Instances are made through the nested Builder, which
 * collects values in mutable fields and copies them into a new object on build(). A second Builder
 * constructor seeds itself from an existing instance, so callers can derive a modified copy
 * without touching the original.
 */
package dk.tv2.ovp.core.model.graphql.arguments;

public class EntitiesQueryOptions {
    public final PaginationOptions paginationOptions;
    public final SortType sortType;
    public final String genre;
    public final String channel;
    public final boolean onlyDownloadable;
    public final boolean onlyNonDrmProtected;
    public final boolean onlyFree;
    public final boolean onlyNonGeoRestricted;

    public EntitiesQueryOptions(PaginationOptions paginationOptions, SortType sortType, String genre, String channel, boolean onlyDownloadable, boolean onlyNonDrmProtected, boolean onlyFree, boolean onlyNonGeoRestricted) {
        this.paginationOptions = paginationOptions;
        this.sortType = sortType;
        this.genre = genre;
        this.channel = channel;
        this.onlyDownloadable = onlyDownloadable;
        this.onlyNonDrmProtected = onlyNonDrmProtected;
        this.onlyFree = onlyFree;
        this.onlyNonGeoRestricted = onlyNonGeoRestricted;
    }

    /**
     * Fields start as null or false, so an option that is never set reaches the built object as
     * null or false; build() does no validation.
     */
    public static class Builder {
        private PaginationOptions paginationOptions;
        private SortType sortType;
        private String genre;
        private String channel;
        private boolean onlyDownloadable;
        private boolean onlyNonDrmProtected;
        private boolean onlyFree;
        private boolean onlyNonGeoRestricted;

        public Builder() {
        }

        /**
         * Copies every field of an existing options object, so new
         * Builder(opts).onlyFree().build() yields the values of opts with only the free flag
         * changed.
         */
        public Builder(EntitiesQueryOptions options) {
            this.paginationOptions = options.paginationOptions;
            this.sortType = options.sortType;
            this.genre = options.genre;
            this.channel = options.channel;
            this.onlyDownloadable = options.onlyDownloadable;
            this.onlyNonDrmProtected = options.onlyNonDrmProtected;
            this.onlyFree = options.onlyFree;
            this.onlyNonGeoRestricted = options.onlyNonGeoRestricted;
        }

        public Builder pagination(PaginationOptions paginationOptions) {
            this.paginationOptions = paginationOptions;
            return this;
        }

        public Builder sortType(SortType sortType) {
            this.sortType = sortType;
            return this;
        }

        public Builder genre(String genre) {
            this.genre = genre;
            return this;
        }

        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * The restriction setters take no argument and only set their flag to true; a flag that is
         * already on, including one copied from an existing object, cannot be turned off through
         * this builder.
         */
        public Builder onlyDownloadable() {
            this.onlyDownloadable = true;
            return this;
        }

        public Builder onlyNonDrmProtected() {
            this.onlyNonDrmProtected = true;
            return this;
        }

        public Builder onlyFree() {
            this.onlyFree = true;
            return this;
        }

        public Builder onlyNonGeoRestricted() {
            this.onlyNonGeoRestricted = true;
            return this;
        }

        /**
         * Each call creates a fresh instance from the current field values, so the builder can be
         * reused and later setter calls do not change objects built earlier.
         */
        public EntitiesQueryOptions build() {
            return new EntitiesQueryOptions(paginationOptions, sortType, genre, channel, onlyDownloadable, onlyNonDrmProtected, onlyFree, onlyNonGeoRestricted);
        }
    }
}
