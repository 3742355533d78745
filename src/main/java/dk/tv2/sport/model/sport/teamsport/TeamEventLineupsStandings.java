/*
 * Lineups of an event, split first by team and then by participant type. Subclasses supply the
 * list of LineupStandings; each marks whether it is the home side and holds LineupsParticipantType
 * groups. Each group carries a type string, a list of titles and player entries, which extend
 * TeamEventLineupsParticipant with a list of statistic strings.
 */
package dk.tv2.sport.model.sport.teamsport;

import dk.tv2.sport.model.sport.Participant;

import java.util.List;

public abstract class TeamEventLineupsStandings {
    public abstract List<LineupStandings> getLineups();

    public static class LineupStandings {
        private Participant eventParticipant;
        private boolean isHomeTeam;
        private List<LineupsParticipantType> lineup;

        public Participant getEventParticipant() {
            return eventParticipant;
        }

        public List<LineupsParticipantType> getLineup() {
            return lineup;
        }

        /**
         * Returns the isHomeTeam field, which is false unless it was set.
         */
        public boolean isHomeTeam() {
            return isHomeTeam;
        }
    }

    public static class LineupsParticipantType {
        private String participantType;
        private List<LineupsParticipant> eventParticipants;
        private List<String> titles;

        public String getParticipantType() {
            return participantType;
        }

        public List<LineupsParticipant> getEventParticipants() {
            return eventParticipants;
        }

        public List<String> getTitles() {
            return titles;
        }
    }

    /**
     * Inherits every lineup field and adds the statistic strings, kept as stored without parsing.
     */
    public static class LineupsParticipant extends TeamEventLineupsParticipant {
        private List<String> statistic;

        public List<String> getStatistic() {
            return statistic;
        }
    }
}
