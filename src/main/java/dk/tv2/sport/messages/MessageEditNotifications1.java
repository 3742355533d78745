/*
 * Shows a prompt pointing the user to the notification settings screen until the user presses one
 * of its buttons; a persisted shown flag is its only state.
 */
package dk.tv2.sport.messages;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.tv2.newslibrary.NewsLibrary;
import dk.tv2.newsuilibrary.view.custom.ServiceMessage;
import dk.tv2.sport.R;
import dk.tv2.sport.SettingsActivity;

public class MessageEditNotifications1 {
    private static final String KEY_SHOWN = "MessageEditNotifications1_SHOWN";

    /**
     * Written with apply, so the flag is saved in the background but later reads in this process
     * see it at once.
     */
    private static void setShown() {
        NewsLibrary.getSharedPreferences()
                .edit()
                .putBoolean(KEY_SHOWN, true)
                .apply();
    }

    @Nullable
    public static ServiceMessage.Big tryDisplay(@NonNull View parent) {
        SharedPreferences prefs = NewsLibrary.getSharedPreferences();

        // There is no counter, so the prompt appears on the first call and on every later call
        // until either button sets the flag.
        if (!prefs.getBoolean(KEY_SHOWN, false)) {
            ServiceMessage.Big serviceMessage = ServiceMessage.makeBig(parent)
                    .setTitle(R.string.message_edit_notifications1_title)
                    .setText(R.string.message_edit_notifications1_text)
                    .setPrimaryButton(R.string.message_edit_notifications1_link, view -> {
                        // Opens SettingsActivity on the notifications screen, using its key and
                        // title strings, and then marks the prompt as shown.
                        Intent intent = SettingsActivity.newIntent(view.getContext(),
                                view.getContext().getString(R.string.settings_notifications_screen_key),
                                view.getContext().getString(R.string.settings_notifications_screen_title));
                        view.getContext().startActivity(intent);

                        setShown();
                    })
                    .setCloseButton(view -> setShown());

            serviceMessage.show();
            return serviceMessage;
        }

        return null;
    }
}
