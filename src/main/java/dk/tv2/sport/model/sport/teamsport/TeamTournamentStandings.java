package dk.tv2.sport.model.sport.teamsport;

import java.util.List;

/**
 * A stage of a tournament with its standings rows; each sport names both under its own keys.
 */
public abstract class TeamTournamentStandings<S extends TeamStandings> {

    public abstract TeamStage getStage();

    public abstract List<S> getStandings();
}
