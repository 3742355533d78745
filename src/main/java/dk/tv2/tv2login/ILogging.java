/*
 * Defines a logging hook that takes an event name and an optional string context map.
 */
package dk.tv2.tv2login;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public interface ILogging {

    void log(@NonNull String logEvent, @Nullable Map<String, String> context);

}
