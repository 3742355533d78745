/*
 * Decides when to ask the user to rate the app, using an article counter, a first-seen timestamp
 * and a shown flag in shared preferences. articleRead counts up to ARTICLES_COUNT. tryDisplay
 * shows the prompt once both the day threshold and the article threshold are met, and each of its
 * three buttons sets the flag for good.
 */
package dk.tv2.sport.messages;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.tv2.newslibrary.NewsLibrary;
import dk.tv2.newsuilibrary.util.ActivityUtils;
import dk.tv2.newsuilibrary.view.custom.ServiceMessage;
import dk.tv2.sport.R;

import org.joda.time.DateTime;

public class MessageRateApp {
    private static final String KEY_SHOWN = "MessageRateApp_SHOWN";
    private static final String KEY_STARTED = "MessageRateApp_STARTED";
    private static final String KEY_ARTICLES_READ = "MessageRateApp_ARTICLES_READ";
    private static final int ARTICLES_COUNT = 10;
    private static final int DAYS_COUNT = 7;
    private static final String LINK_KUNDECENTER = "https://support.example/requests/new";

    /**
     * Stops at ARTICLES_COUNT: with 10 stored, 11 is never written, and counting ends once the
     * flag is set.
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

    private static void setShown() {
        NewsLibrary.getSharedPreferences()
                .edit()
                .putBoolean(KEY_SHOWN, true)
                .apply();
    }

    @Nullable
    public static ServiceMessage.Big tryDisplay(@NonNull View parent) {
        SharedPreferences prefs = NewsLibrary.getSharedPreferences();

        if (prefs.getBoolean(KEY_SHOWN, false)) {
            return null;
        }

        long started;
        // Zero means no start time yet, so the first tryDisplay call stores the current epoch
        // milliseconds, and the seven days are counted from that call.
        started = prefs.getLong(KEY_STARTED, 0);
        if (started == 0)
        {
            started = System.currentTimeMillis();
            prefs.edit().putLong(KEY_STARTED, started).apply();
        }

        // Example: with a start on day 0, a call on day 8 with 10 or more counted articles shows
        // the prompt, while a call on day 6 returns null whatever the count.
        if (new DateTime(started).plusDays(DAYS_COUNT).isBeforeNow() && prefs.getInt(KEY_ARTICLES_READ, 0) >= ARTICLES_COUNT) {
            ServiceMessage.Big serviceMessage = ServiceMessage.makeBig(parent)
                    .setTitle(R.string.message_rate_app_title)
                    .setText(R.string.message_rate_app_text)
                    .setPrimaryButton(R.string.message_rate_app_primary, view -> {
                        ActivityUtils.launchPlayStore(view.getContext(), view.getContext().getPackageName());
                        setShown();
                    })
                    .setSecondaryButton(R.string.message_rate_app_secondary, view -> {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(LINK_KUNDECENTER));
                        // FLAG_ACTIVITY_NEW_TASK lets the intent start even when the view's
                        // context is not an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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
