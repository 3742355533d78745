/*
 * Each check returns its argument unchanged, so a call can sit inside an assignment; the two
 * emptiness checks run the null check first, so a null argument fails with NullPointerException
 * before isEmpty is reached.
 */
package dk.tv2.ovp.core.utils;

import java.util.Collection;

/**
 * Argument checks used across the library. The message names the argument, or is a full sentence.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference, String name) {
        if (reference == null) {
            throw new NullPointerException(name);
        }
        return reference;
    }

    public static String checkNotNullOrEmpty(String value, String name) {
        checkNotNull(value, name);
        // A string made only of spaces is not empty here, so it passes.
        if (value.isEmpty()) {
            throw new IllegalArgumentException(name + " should not be empty");
        }
        return value;
    }

    public static <T extends Collection<?>> T checkNotEmpty(T collection, String name) {
        checkNotNull(collection, name);
        if (collection.isEmpty()) {
            throw new IllegalArgumentException(name + " should not be empty");
        }
        return collection;
    }
}
