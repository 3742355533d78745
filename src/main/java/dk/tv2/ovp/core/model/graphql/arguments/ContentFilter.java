/*
 * Bundles four boolean restriction flags into one immutable value.
 */
package dk.tv2.ovp.core.model.graphql.arguments;

public class ContentFilter {
    public final boolean onlyDownloadable;
    public final boolean onlyNonDrmProtected;
    public final boolean onlyFree;
    public final boolean onlyNonGeoRestricted;

    public ContentFilter(boolean onlyDownloadable, boolean onlyNonDrmProtected, boolean onlyFree, boolean onlyNonGeoRestricted) {
        this.onlyDownloadable = onlyDownloadable;
        this.onlyNonDrmProtected = onlyNonDrmProtected;
        this.onlyFree = onlyFree;
        this.onlyNonGeoRestricted = onlyNonGeoRestricted;
    }

    /**
     * Gives the case where all four flags are false, the same as passing false for each argument
     * of the full constructor.
     */
    public ContentFilter() {
        this.onlyDownloadable = false;
        this.onlyNonDrmProtected = false;
        this.onlyFree = false;
        this.onlyNonGeoRestricted = false;
    }
}
