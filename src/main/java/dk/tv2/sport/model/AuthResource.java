/*
 * Holds a success flag and a list of key/value resources, and finds a resource by key by scanning
 * the list and returning the first entry that matches.
 */
package dk.tv2.sport.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class AuthResource {

    private boolean success;
    private List<Resource> resources;

    public boolean isSuccess() {
        return success;
    }

    public List<Resource> getResources() {
        return resources;
    }

    /**
     * Returns null both when the list is absent and when nothing matches; with duplicate keys the
     * earliest entry wins. equals is called on the argument, so an entry whose key is null is
     * skipped rather than failing.
     */
    @Nullable
    public Resource getResource(@NonNull String key) {
        if (resources == null) return null;
        for (Resource resource : resources) {
            if (key.equals(resource.getKey())) {
                return resource;
            }
        }
        return null;
    }

    public static class Resource {

        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
