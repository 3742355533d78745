/*
 * Season plus a paged list of full Episode objects, with the base fields set by the Season
 * constructor.
 */
package dk.tv2.ovp.core.model.graphql.entity;

import dk.tv2.ovp.core.model.graphql.Paginated;

public class SeasonExtended extends Season {

    public final Paginated<Episode> episodes;

    public SeasonExtended(String id, String title, int seasonNumber, Paginated<Episode> episodes) {
        super(id, title, seasonNumber);
        this.episodes = episodes;
    }
}
