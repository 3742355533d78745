/*
 * Basic season data: an id, a title and an integer season number; SeasonExtended adds its
 * episodes.
 */
package dk.tv2.ovp.core.model.graphql.entity;

import java.io.Serializable;

public class Season implements Serializable {

    public final String id;
    public final String title;
    public final int seasonNumber;

    public Season(String id, String title, int seasonNumber) {
        this.id = id;
        this.title = title;
        this.seasonNumber = seasonNumber;
    }
}
