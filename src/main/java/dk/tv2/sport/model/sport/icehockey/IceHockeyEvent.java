/*
 * Ice hockey match model built like the handball one, except that its empty participant comes from
 * the three-argument constructor. Absent home or away participants both return that one shared
 * instance. Absent properties return a fresh Properties on each call, and Participant narrows its
 * result type to the ice hockey score.
 */
package dk.tv2.sport.model.sport.icehockey;

import androidx.annotation.NonNull;

import dk.tv2.sport.model.sport.teamsport.TeamEvent;

public class IceHockeyEvent extends TeamEvent {

    /**
     * A missing side therefore shows up to callers as a participant with a null uid, an id of -1
     * and an empty base Participant.
     */
    private static final Participant EMPTY_PARTICIPANT = new Participant(null, -1, new dk.tv2.sport.model.sport.Participant());

    private Participant homeEventParticipant;
    private Participant awayEventParticipant;
    private Properties icehockeyEventProperties;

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
        return icehockeyEventProperties == null ? new Properties() : icehockeyEventProperties;
    }

    public static class Participant extends TeamEvent.Participant {

        private IceHockeyEventResult icehockeyEventResults;

        /**
         * Leaves every field at its default, so the result stays null until it is set.
         */
        public Participant() {
        }

        public Participant(String uid, int id, dk.tv2.sport.model.sport.Participant participant) {
            super(uid, id, participant);
        }

        /**
         * Narrows the return type to IceHockeyEventResult, so callers reach the period fields
         * without a cast.
         */
        @Override
        public IceHockeyEventResult getEventResults() {
            return icehockeyEventResults;
        }

        @NonNull
        @Override
        public dk.tv2.sport.model.sport.Participant getEmptyParticipant() {
            return new dk.tv2.sport.model.sport.Participant();
        }
    }
}
