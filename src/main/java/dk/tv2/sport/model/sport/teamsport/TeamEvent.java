/*
 * Abstract base for team-sport events: subclasses supply home and away participants and a
 * Properties block, and each participant supplies its result and an empty fallback. Properties
 * holds match details as stored, keeping start and end times as raw strings and offering a parsed
 * start time through DateTimeFormatter. Participant.getParticipant calls the subclass's
 * getEmptyParticipant when its wrapped participant is null, so it returns an object whenever
 * subclasses honour @NonNull.
 */
package dk.tv2.sport.model.sport.teamsport;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.tv2.sport.model.sport.Event;
import dk.tv2.sport.util.DateTimeFormatter;

import org.joda.time.DateTime;

public abstract class TeamEvent extends Event {

    @NonNull
    public abstract Participant getHomeEventParticipant();

    @NonNull
    public abstract Participant getAwayEventParticipant();

    @NonNull
    public abstract Properties getEventProperties();

    /**
     * Match details; any field left unset reads as Java's default of null, 0 or false.
     */
    public static class Properties {
        private String elapsedLabel;
        private String elapsedLabelDetail;
        private int bestOf;
        private String venueName;
        private boolean verified;
        private int bestOfNum;
        private int spectators;
        private boolean live;
        private String round;
        private String refereeName;
        private String gameStarted;
        private String gameEnded;
        private boolean lineupConfirmed;

        public String getElapsedLabel() {
            return elapsedLabel;
        }

        public String getElapsedLabelDetail() {
            return elapsedLabelDetail;
        }

        public int getBestOf() {
            return bestOf;
        }

        public String getVenueName() {
            return venueName;
        }

        public boolean isVerified() {
            return verified;
        }

        public int getBestOfNum() {
            return bestOfNum;
        }

        public int getSpectators() {
            return spectators;
        }

        public boolean isLive() {
            return live;
        }

        public String getRound() {
            return round;
        }

        public String getRefereeName() {
            return refereeName;
        }

        @Nullable
        public String getGameStarted() {
            return gameStarted;
        }

        @Nullable
        public String getGameEnded() {
            return gameEnded;
        }

        /**
         * Get parsed game started time or null, if cant parse or is missing
         *
         * @return null or game started {@link DateTime}
         */
        @Nullable
        public DateTime getParsedGameStarted() {
            // Only the start time has a parsed form; the end time is available only as the raw
            // string from getGameEnded.
            return DateTimeFormatter.parseDateTime(gameStarted);
        }
    }

    /**
     * Base for one side of an event; the no-argument constructor leaves id null and number 0.
     */
    public static abstract class Participant {
        private String id;
        private int number;
        private dk.tv2.sport.model.sport.Participant participant;

        public Participant() {
        }

        /**
         * Lets subclasses set id, number and the wrapped participant in one step.
         */
        public Participant(String id, int number, dk.tv2.sport.model.sport.Participant participant) {
            this.id = id;
            this.number = number;
            this.participant = participant;
        }

        public String getId() {
            return id;
        }

        public int getNumber() {
            return number;
        }

        /**
         * Falls back to getEmptyParticipant on null; in SoccerEvent.Participant that allocates a
         * new object each time, so repeated calls on the same instance do not return the identical
         * object.
         */
        public dk.tv2.sport.model.sport.Participant getParticipant() {
            return participant == null
                    ? getEmptyParticipant()
                    : participant;
        }

        /**
         * Subclasses may narrow the type; SoccerEvent.Participant returns Team2PeriodsResult.
         */
        public abstract TeamEventResult getEventResults();

        @NonNull
        public abstract dk.tv2.sport.model.sport.Participant getEmptyParticipant();
    }
}
