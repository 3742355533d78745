/*
 * Soccer event that fills the abstract TeamEvent contract from its own fields. A missing home or
 * away participant is replaced by one shared empty Participant, so callers of those @NonNull
 * getters get an object rather than null; the properties getter returns its field with no
 * fallback. The nested Participant exposes a two-period result and builds a fresh base Participant
 * when its wrapped one is missing.
 */
package dk.tv2.sport.model.sport.soccer;

import androidx.annotation.NonNull;

import dk.tv2.sport.model.sport.teamsport.Team2PeriodsResult;
import dk.tv2.sport.model.sport.teamsport.TeamEvent;

public class SoccerEvent extends TeamEvent {

    /**
     * One instance shared by both side getters, so every event with a missing side hands out this
     * same object.
     */
    private static final Participant EMPTY_PARTICIPANT = new Participant();
    private Properties soccerEventProperties;
    private Participant homeEventParticipant;
    private Participant awayEventParticipant;

    @NonNull
    @Override
    public Participant getHomeEventParticipant() {
        return homeEventParticipant == null
                ? EMPTY_PARTICIPANT
                : homeEventParticipant;
    }

    @NonNull
    @Override
    public Participant getAwayEventParticipant() {
        return awayEventParticipant == null
                ? EMPTY_PARTICIPANT
                : awayEventParticipant;
    }

    @NonNull
    @Override
    public Properties getEventProperties() {
        return soccerEventProperties;
    }

    public static class Participant extends TeamEvent.Participant {

        private Team2PeriodsResult soccerEventResults;

        @Override
        public Team2PeriodsResult getEventResults() {
            return soccerEventResults;
        }

        @NonNull
        @Override
        public dk.tv2.sport.model.sport.Participant getEmptyParticipant() {
            // Allocates a new empty base Participant on every call, so two calls give different
            // objects; TeamEvent.Participant.getParticipant uses this when its wrapped participant
            // is null.
            return new dk.tv2.sport.model.sport.Participant();
        }
    }
}
