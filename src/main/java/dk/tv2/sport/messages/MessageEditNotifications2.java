/*
 * Shows a notifications-settings prompt from the third call of tryDisplay onwards, counting calls
 * in shared preferences, until the shown flag is set. Each call made while the flag is unset
 * counts as an opened article. settingsEntered sets the flag and ends both the counting and the
 * display.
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

public class MessageEditNotifications2 {
    private static final String KEY_SHOWN = "MessageEditNotifications2_SHOWN";
    private static final String KEY_ARTICLES_OPENED = "MessageEditNotifications2_ARTICLES_OPENED";
    private static final int ARTICLES_COUNT = 3;

    public static void settingsEntered() {
        NewsLibrary.getSharedPreferences()
                .edit()
                .putBoolean(KEY_SHOWN, true)
                .apply();
    }

    @Nullable
    public static ServiceMessage.Big tryDisplay(@NonNull View parent) {
        SharedPreferences prefs = NewsLibrary.getSharedPreferences();

        // Trace: a stored 0 becomes 1 and is saved, returning null; a stored 1 becomes 2 and is
        // saved; a stored 2 becomes 3, which meets ARTICLES_COUNT, so the prompt shows and the
        // count is not saved.
        if (!prefs.getBoolean(KEY_SHOWN, false)) {
            int articlesRead = prefs.getInt(KEY_ARTICLES_OPENED, 0);
            articlesRead++;

            if (articlesRead >= ARTICLES_COUNT) {
                ServiceMessage.Big serviceMessage = ServiceMessage.makeBig(parent)
                        .setTitle(R.string.message_edit_notifications2_title)
                        .setText(R.string.message_edit_notifications2_text)
                        .setPrimaryButton(R.string.message_edit_notifications2_link, new View.OnClickListener() {
                            // Opening settings does not set the flag; the close button does,
                            // through settingsEntered.
                            @Override
                            public void onClick(View v) {
                                Intent intent = SettingsActivity.newIntent(v.getContext(),
                                        v.getContext().getString(R.string.settings_notifications_screen_key),
                                        v.getContext().getString(R.string.settings_notifications_screen_title));
                                v.getContext().startActivity(intent);
                            }
                        })
                        .setCloseButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                settingsEntered();
                            }
                        });

                serviceMessage.show();
                return serviceMessage;
            }
            else {
                // The count is saved only on this path, so once it reaches 2 it stays there and
                // every later call shows the prompt again while the flag is unset.
                prefs.edit()
                        .putInt(KEY_ARTICLES_OPENED, articlesRead)
                        .apply();
            }
        }

        return null;
    }
}
