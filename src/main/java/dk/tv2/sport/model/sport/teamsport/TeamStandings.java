package dk.tv2.sport.model.sport.teamsport;

import dk.tv2.sport.model.sport.Participant;

/**
 * One row of a team sport's standings table: the rank as shown, its sort value and the team.
 */
public abstract class TeamStandings {
    private String rank;
    private int rankSort;
    private Participant participant;

    public TeamStandings() {
    }

    public TeamStandings(String rank, int rankSort, Participant participant) {
        this.rank = rank;
        this.rankSort = rankSort;
        this.participant = participant;
    }

    public String getRank() {
        return rank;
    }

    public int getRankSort() {
        return rankSort;
    }

    public Participant getParticipant() {
        return participant;
    }
}
