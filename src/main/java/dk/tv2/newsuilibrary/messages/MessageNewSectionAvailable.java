/*
 * Builds one large service message for each newly available section and returns them keyed by
 * section identifier without showing them. Each message offers add, go-to and close actions, and
 * each action first calls saveNewSection for the section. Adding also prepends the section to the
 * saved section list, turns on push for it, notifies the callback and shows a long confirmation
 * message. The confirmation's dismissal is what reports onDismissed on the add path; go-to and
 * close report onDismissed directly.
 */
package dk.tv2.newsuilibrary.messages;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import dk.tv2.newslibrary.NewsLibrary;
import dk.tv2.newslibrary.model.Section;
import dk.tv2.newsuilibrary.R;
import dk.tv2.newsuilibrary.view.custom.ServiceMessage;

import java.util.HashMap;
import java.util.List;

public class MessageNewSectionAvailable {

    @NonNull
    public static HashMap<String, BaseMessage> createMessages(@NonNull final View snackbarRoot,
                                                              @NonNull final List<Section> newList,
                                                              @NonNull final ICallback callback) {
        // If two sections share an identifier, the later message replaces the earlier one in the
        // map.
        HashMap<String, BaseMessage> result = new HashMap<>(newList.size());
        for (final Section section : newList) {
            String title = snackbarRoot.getContext().getString(R.string.news_ui_message_new_sections_title, section.getTitle());
            BaseMessage message = ServiceMessage.makeBig(snackbarRoot)
                    .setTitle(title)
                    .setPrimaryButton(R.drawable.news_ui_ic_add_grey_600_24dp, R.string.news_ui_message_new_sections_primary,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NewsLibrary.getSectionsController().saveNewSection(section);
                                    // Puts the new section at the head of the saved section list.
                                    NewsLibrary.getSectionsController().edit().prepend(section).save();
                                    // Turns on push for the added section, keyed by its
                                    // identifier.
                                    NewsLibrary.getPushController().setPushState(section.getIdentifier(), true);

                                    // The callback is told before the confirmation appears;
                                    // onDismissed is left to the confirmation's dismissal
                                    // callback.
                                    callback.onSectionAdded(section);
                                    showConfirmation(snackbarRoot, section, callback);
                                }
                            })
                    .setSecondaryButton(R.string.news_ui_message_new_sections_secondary, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Go-to opens the section and reports it dismissed, but does not add
                            // it to the list.
                            NewsLibrary.getSectionsController().saveNewSection(section);
                            callback.onGoToSection(section);
                            callback.onDismissed(section);
                        }
                    })
                    .setCloseButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Close only records the section and reports it dismissed.
                            NewsLibrary.getSectionsController().saveNewSection(section);
                            callback.onDismissed(section);
                        }
                    });
            result.put(section.getIdentifier(), message);
        }
        return result;
    }

    /**
     * Reuses the same title, but the primary button shows a done icon and does nothing. The
     * secondary button still opens the section, and the close button is a no-op. onDismissed fires
     * on any dismissal event, including the LENGTH_LONG timeout.
     */
    private static void showConfirmation(@NonNull final View snackbarRoot, @NonNull final Section section, @NonNull final ICallback callback) {
        String title = snackbarRoot.getContext().getString(R.string.news_ui_message_new_sections_title, section.getTitle());
        View.OnClickListener noop = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        ServiceMessage.makeBig(snackbarRoot)
                .setTitle(title)
                .setPrimaryButton(R.drawable.news_ui_ic_done_black_24dp, R.string.news_ui_message_new_sections_primary_confirmation, noop)
                .setSecondaryButton(R.string.news_ui_message_new_sections_secondary, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onGoToSection(section);
                    }
                })
                .setCloseButton(noop)
                .addCallback(new BaseTransientBottomBar.BaseCallback<BaseMessage>() {
                    @Override
                    public void onDismissed(BaseMessage transientBottomBar, int event) {
                        callback.onDismissed(section);
                    }
                })
                .setDuration(BaseTransientBottomBar.LENGTH_LONG)
                .show();
    }

    /**
     * Host hooks for the actions above. Each path reports onDismissed once from this class:
     * directly for go-to and close, and through the confirmation's dismissal for add.
     */
    public interface ICallback {
        void onSectionAdded(@NonNull Section section);

        void onGoToSection(@NonNull Section section);

        void onDismissed(@NonNull Section section);
    }
}
