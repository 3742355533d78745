/*
 * Handball match model whose getters shield callers from absent data. Missing home or away
 * participants fall back to one shared empty Participant, and missing properties fall back to a
 * fresh Properties. Each Participant carries its own two-period result and supplies a new base
 * Participant as its empty placeholder.
 */
package dk.tv2.sport.model.sport.handball;

import androidx.annotation.NonNull;

import dk.tv2.sport.model.sport.teamsport.Team2PeriodsResult;
import dk.tv2.sport.model.sport.teamsport.TeamEvent;

public class HandballEvent extends TeamEvent {

    /**
     * Both the home and away getters share this one instance, so any change made to it would show
     * on every event that lacks a participant.
     */
    private static final Participant EMPTY_PARTICIPANT = new Participant();

    private Participant homeEventParticipant;
    private Participant awayEventParticipant;
    private Properties handballEventProperties;

    @NonNull
    @Override
    public Participant getHomeEventParticipant() {
        return homeEventParticipant == null ? EMPTY_PARTICIPANT : homeEventParticipant;
    }

    @NonNull
    @Override
    public Participant getAwayEventParticipant() {
        return awayEventParticipant == null ? EMPTY_PARTICIPANT : awayEventParticipant;
    }

    @NonNull
    @Override
    public Properties getEventProperties() {
        // Unlike the participants, an absent value is replaced by a new Properties on each call
        // and is never stored, so changes to it are not kept.
        return handballEventProperties == null ? new Properties() : handballEventProperties;
    }

    public static class Participant extends TeamEvent.Participant {

        private Team2PeriodsResult handballEventResults;

        @Override
        public Team2PeriodsResult getEventResults() {
            return handballEventResults;
        }

        @NonNull
        @Override
        public dk.tv2.sport.model.sport.Participant getEmptyParticipant() {
            // Builds a new object on every call rather than handing out a shared one.
            return new dk.tv2.sport.model.sport.Participant();
        }
    }
}
