/*
 * Offers a prompt to subscribe to a general push tag that the user has not enabled and has not
 * been offered before, at most one tag per call. Tags come from the library's push controller. A
 * per-tag flag in shared preferences, keyed by KEY_SHOWN plus the tag identifier, records which
 * tags are done.
 */
package dk.tv2.sport.messages;

import android.content.SharedPreferences;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.tv2.newslibrary.NewsLibrary;
import dk.tv2.newslibrary.controller.PushController;
import dk.tv2.newslibrary.model.PushTag;
import dk.tv2.newsuilibrary.view.custom.ServiceMessage;
import dk.tv2.sport.R;

import java.util.Collections;

public class MessagePushTagAvailable {
    private static final String KEY_SHOWN = "MessagePushTagAvailable_SHOWN_";

    private static void setShown(@NonNull String identifier) {
        NewsLibrary.getSharedPreferences()
                .edit()
                .putBoolean(KEY_SHOWN + identifier, true)
                .apply();
    }

    @Nullable
    public static ServiceMessage.Big tryDisplay(@NonNull View parent) {
        SharedPreferences prefs = NewsLibrary.getSharedPreferences();
        PushController pushController = NewsLibrary.getPushController();

        // Tags are checked in the order getPushTags returns them; the first tag that passes every
        // filter is shown and the loop ends.
        for (PushTag pushTag : pushController.getPushTags()) {
            if (pushTag.getSectionId() != null) {
                continue;
            }
            // A tag that is already enabled is flagged as shown, so it is never offered later,
            // even if it is disabled afterwards.
            if (pushController.isTagEnabled(pushTag.getIdentifier())) {
                setShown(pushTag.getIdentifier());
                continue;
            }
            if (prefs.getBoolean(KEY_SHOWN + pushTag.getIdentifier(), false)) {
                continue;
            }

            String message = parent.getContext().getString(R.string.message_push_tag_available_text, pushTag.getTitle());

            ServiceMessage.Big serviceMessage = ServiceMessage.makeBig(parent)
                    .setText(message)
                    .setPrimaryButton(R.string.message_push_tag_available_primary, view -> {
                        // Passes this tag as the only entry of the first set and an empty second
                        // set, then flags the tag.
                        pushController.updateSubscriptions(Collections.singleton(pushTag.getIdentifier()), Collections.emptySet());
                        setShown(pushTag.getIdentifier());
                    })
                    .setCloseButton(view -> {
                        setShown(pushTag.getIdentifier());
                    });

            serviceMessage.show();
            return serviceMessage;
        }

        return null;
    }
}
