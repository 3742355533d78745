/*
 * Null-safe string helpers: an emptiness check, a fallback to a default, and shortening a full
 * name to initials plus the last name.
 */
package dk.tv2.sport.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class StringUtils {

    public static boolean isNullOrEmpty(@Nullable String string) {
        return string == null || string.isEmpty();
    }

    @NonNull
    public static String getValueOrDefault(@Nullable String string, @NonNull String defaultValue) {
        return isNullOrEmpty(string) ? defaultValue : string;
    }

    @NonNull
    public static String shortenFirstNames(@Nullable String string) {
        if (string != null) {
            // Splits on runs of characters that are not letters, combining marks, digits or
            // underscore, so spaces, hyphens and dots all separate names.
            String[] names = string.split("[^\\p{L}\\p{M}\\p{N}_]+");
            // Reached when the input holds only separator characters; such input is returned
            // unchanged.
            if (names.length == 0) {
                return string;
            }
            StringBuilder builder = new StringBuilder();
            // Every part but the last becomes its first character followed by ". ": "ab cd-ef"
            // gives "a. c. ef".
            for (int i = 0; i < names.length - 1; i++) {
                builder.append(names[i].charAt(0));
                builder.append(". ");
            }
            builder.append(names[names.length - 1]);
            return builder.toString();
        } else {
            return "";
        }
    }
}
