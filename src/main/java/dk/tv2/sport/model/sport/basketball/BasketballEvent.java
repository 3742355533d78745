/*
 * Basketball event whose home and away getters never return null and fall back to one shared empty
 * participant. Inside this class, Participant means the nested basketball type, not the
 * sport-level Participant class. The nested type exposes basketball results and supplies a fresh
 * sport-level Participant as its empty value.
 */
package dk.tv2.sport.model.sport.basketball;

import androidx.annotation.NonNull;

import dk.tv2.sport.model.sport.teamsport.TeamEvent;

public class BasketballEvent extends TeamEvent {
    private static final Participant EMPTY_PARTICIPANT = new Participant();

    private Participant homeEventParticipant;
    private Participant awayEventParticipant;
    private Properties basketballEventProperties;

    @NonNull @Override
    public Participant getHomeEventParticipant() {
        return homeEventParticipant != null ? homeEventParticipant : EMPTY_PARTICIPANT;
    }

    @NonNull @Override
    public Participant getAwayEventParticipant() {
        return awayEventParticipant != null ? awayEventParticipant : EMPTY_PARTICIPANT;
    }

    @NonNull
    @Override
    public Properties getEventProperties() {
        return basketballEventProperties;
    }

    public static class Participant extends TeamEvent.Participant {
        private BasketballEventResult basketballEventResults;

        @Override
        public BasketballEventResult getEventResults() {
            return basketballEventResults;
        }

        @NonNull
        @Override
        public dk.tv2.sport.model.sport.Participant getEmptyParticipant() {
            return new dk.tv2.sport.model.sport.Participant();
        }
    }
}
