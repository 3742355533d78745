/*
 * Airship receiver that decides, for each opened notification, whether the app handles the open
 * itself.
 */
package dk.tv2.sport.listener;

import android.content.Context;

import androidx.annotation.NonNull;

import com.urbanairship.AirshipReceiver;
import com.urbanairship.actions.ActionValue;

import java.util.Map;

public class SportsAirshipReceiver extends AirshipReceiver {
    @Override
    protected boolean onNotificationOpened(@NonNull Context context, @NonNull NotificationInfo notificationInfo) {
        Map<String, ActionValue> actions = notificationInfo.getMessage().getActions();
        // True only when the message carries either of these two action keys; otherwise the open
        // is left to Airship's default handling.
        return actions.containsKey("deep_link_action") || actions.containsKey("^d");
    }
}
