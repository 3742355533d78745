/*
 * Immutable, serializable key and value pair for a user region.
 */
package dk.tv2.ovp.core.model;

import java.io.Serializable;

public class UserRegion implements Serializable {

    public final String key;
    public final String value;

    public UserRegion(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
