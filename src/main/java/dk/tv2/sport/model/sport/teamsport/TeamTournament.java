package dk.tv2.sport.model.sport.teamsport;

/**
 * A team sport tournament as the sport API names it.
 */
public class TeamTournament {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Top-level holder of the tournament response.
     */
    public static class Wrapper {
        private TeamTournament tournament;

        public TeamTournament getTournament() {
            return tournament;
        }
    }
}
