package dk.tv2.sport.listener;

import dk.tv2.newslibrary.model.SectionTournament;

/**
 * Interface for listening on events from a tournament item
 */
public interface TournamentItemListener {

    /**
     * Notifies that the user has clicked the tournament.
     * @param sectionTournament The SectionTournament mapping of the tournament the user clicked
     */
    void onTournamentClicked(SectionTournament sectionTournament);
}
