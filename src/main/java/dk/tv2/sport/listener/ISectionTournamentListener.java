/*
 * Callback asked to open the tournament list of a given section.
 */
package dk.tv2.sport.listener;

import androidx.annotation.NonNull;

import dk.tv2.newslibrary.model.Section;

public interface ISectionTournamentListener {
    void onOpenSectionTournaments(@NonNull Section section);
}
