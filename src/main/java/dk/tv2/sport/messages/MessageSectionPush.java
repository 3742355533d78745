/*
 * Shows a small prompt offering to enable push for one section's tag. On acceptance it enables the
 * tag, shows a confirmation and notifies the hosting activity. A per-tag flag in shared
 * preferences, keyed by KEY_SHOWN plus the identifier, is set by tagDisabled when the prompt is
 * closed, and it keeps the prompt from returning.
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
import dk.tv2.sport.BasePagerActivity;
import dk.tv2.sport.R;
import dk.tv2.sport.section.PushStateListener;

public class MessageSectionPush {
    private static final String KEY_SHOWN = "MessageSectionPush_SHOWN_";

    /**
     * Once this is set for an identifier, tryDisplay returns null for it.
     */
    public static void tagDisabled(@NonNull String identifier) {
        NewsLibrary.getSharedPreferences()
                .edit()
                .putBoolean(KEY_SHOWN + identifier, true)
                .apply();
    }

    @Nullable
    public static ServiceMessage.Small tryDisplay(@NonNull View parent, @NonNull String pushIdentifier) {
        SharedPreferences prefs = NewsLibrary.getSharedPreferences();
        PushController pushController = NewsLibrary.getPushController();

        // Returns null for an unknown identifier, for a tag that is already enabled, or for one
        // whose prompt was closed before.
        PushTag pushTag = pushController.getPushTag(pushIdentifier);
        if (pushTag != null) {
            if (pushController.isTagEnabled(pushTag.getIdentifier())) {
                return null;
            }
            if (prefs.getBoolean(KEY_SHOWN + pushTag.getIdentifier(), false)) {
                return null;
            }

            String message = parent.getContext().getString(R.string.message_section_push, pushTag.getTitle());
            // SnackbarManager holds a waiting message only weakly. The confirmation waits until this
            // message has gone, so this message holds it.
            final ServiceMessage.Small[] confirmation = new ServiceMessage.Small[1];

            ServiceMessage.Small serviceMessage = ServiceMessage.makeSmall(parent)
                    .setText(message)
                    .setIcon(R.drawable.news_ui_ic_add_grey_600_24dp)
                    .setClickListener(view -> {
                        // Accepting enables the tag but does not set the flag; the enabled check
                        // above keeps the prompt away for as long as the tag stays enabled.
                        pushController.setPushState(pushIdentifier, true);

                        // Lambdas can capture only effectively final locals, so the one-element
                        // array is the writable slot that keeps the confirmation referenced.
                        confirmation[0] = showConfirmation(parent, pushTag);

                        // The host is refreshed, or told about the push request, only when the
                        // parent's context implements the matching type.
                        if (parent.getContext() instanceof BasePagerActivity) {
                            ((BasePagerActivity) parent.getContext()).onRefresh();
                        }
                        if (parent.getContext() instanceof PushStateListener) {
                            ((PushStateListener) parent.getContext()).onEnablePushRequested();
                        }
                    })
                    .setCloseButton(view -> {
                        tagDisabled(pushTag.getIdentifier());
                    });

            serviceMessage.show();
            return serviceMessage;
        }
        else {
            return null;
        }
    }

    /**
     * Builds a small confirmation naming the tag, shows it for LENGTH_LONG and returns it so the
     * caller can keep a reference to it.
     */
    private static ServiceMessage.Small showConfirmation(@NonNull View parent, @NonNull PushTag pushTag) {
        String message = parent.getContext().getString(R.string.message_section_push_confirmation, pushTag.getTitle());

        ServiceMessage.Small confirmation = ServiceMessage.makeSmall(parent)
                .setText(message)
                .setIcon(R.drawable.news_ui_ic_done_black_24dp);
        confirmation.setDuration(ServiceMessage.LENGTH_LONG).show();
        return confirmation;
    }
}
