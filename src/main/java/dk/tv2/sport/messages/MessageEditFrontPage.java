/*
 * Decides when to show a one-off prompt suggesting the user edit the front page sections, using an
 * article counter and a shown flag in the library's shared preferences. articleRead raises the
 * counter, and tryDisplay shows the prompt once the counter reaches ARTICLES_COUNT while the flag
 * is unset. settingsEntered sets the flag, which stops both the counting and the display.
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
import dk.tv2.sport.SectionsSettingsActivity;

public class MessageEditFrontPage {
    private static final String KEY_SHOWN = "MessageEditFrontPage_SHOWN";
    private static final String KEY_ARTICLES_READ = "MessageEditFrontPage_ARTICLES_READ";
    private static final int ARTICLES_COUNT = 20;

    /**
     * Counting stops at ARTICLES_COUNT: with 20 stored, the new value 21 fails the check and
     * nothing is written, so the stored count never exceeds 20.
     */
    public static void articleRead() {
        SharedPreferences prefs = NewsLibrary.getSharedPreferences();
        if (!prefs.getBoolean(KEY_SHOWN, false)) {
            int articlesRead = prefs.getInt(KEY_ARTICLES_READ, 0);
            articlesRead++;

            if (articlesRead <= ARTICLES_COUNT) {
                prefs.edit()
                        .putInt(KEY_ARTICLES_READ, articlesRead)
                        .apply();
            }
        }
    }

    public static void settingsEntered() {
        NewsLibrary.getSharedPreferences()
                .edit()
                .putBoolean(KEY_SHOWN, true)
                .apply();
    }

    @Nullable
    public static ServiceMessage.Big tryDisplay(@NonNull View parent) {
        SharedPreferences prefs = NewsLibrary.getSharedPreferences();

        // Both conditions are read again on every call, so once 20 articles are counted the prompt
        // shows on each call until the flag is set.
        if (!prefs.getBoolean(KEY_SHOWN, false) && prefs.getInt(KEY_ARTICLES_READ, 0) >= ARTICLES_COUNT) {

            ServiceMessage.Big serviceMessage = ServiceMessage.makeBig(parent)
                    .setTitle(R.string.message_edit_front_page_title)
                    .setText(R.string.message_edit_front_page_text)
                    .setPrimaryButton(R.string.message_edit_front_page_link, new View.OnClickListener() {
                        // Opening the settings screen leaves the flag unchanged; of this prompt's
                        // buttons, only the close button sets it.
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(v.getContext(), SectionsSettingsActivity.class);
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

        return null;
    }
}
