/*
 * Scoreboard data: a list of titles, a live index and rows that pair a participant with a list of
 * string values. Participant and Wrapper are inner classes rather than static ones, so each
 * instance is tied to an enclosing TeamScoreboard.
 */
package dk.tv2.sport.model.sport.teamsport;

import java.util.List;

public class TeamScoreboard {

    private int liveIndex;
    private List<String> titles;
    private List<Participant> eventScoreboardParticipants;

    public int getLiveIndex() {
        return liveIndex;
    }

    public List<String> getTitles() {
        return titles;
    }

    public List<Participant> getScoreboardParticipants() {
        return eventScoreboardParticipants;
    }

    /**
     * Not static, so each instance carries a hidden reference to a TeamScoreboard and cannot be
     * created without one.
     */
    public class Participant {
        private dk.tv2.sport.model.sport.Participant eventParticipant;
        private List<String> values;

        public dk.tv2.sport.model.sport.Participant getEventParticipant() {
            return eventParticipant;
        }

        public List<String> getValues() {
            return values;
        }
    }

    /**
     * Also not static, so a Wrapper needs an outer TeamScoreboard even though it holds another one
     * in its own field.
     */
    public class Wrapper {
        private TeamScoreboard eventScoreboard;

        public TeamScoreboard getEventScoreboard() {
            return eventScoreboard;
        }
    }
}
