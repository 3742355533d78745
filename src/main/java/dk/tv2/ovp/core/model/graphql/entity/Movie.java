/*
 * Movie model that passes the shared Entity and VodEntity values through super() and adds a
 * production number, viewing progress and a paged posterArt collection.
 */
package dk.tv2.ovp.core.model.graphql.entity;

import androidx.annotation.Nullable;

import dk.tv2.ovp.core.model.graphql.Paginated;

/**
 * OVP API - Movie
 *
 * Represents OVP API Movie entity.
 */
public class Movie extends VodEntity {
    public final int whatsOnProductionNumber;
    public final Progress progress;
    public final Paginated<Art> posterArt;

    /**
     * posterArt sits between presentationArt and mpxAccount in this parameter list but is not part
     * of the superclass call, so callers must place it there rather than at the end with the other
     * Movie-only fields.
     */
    public Movie(String id, String title, EntityType type, String description, String guid,
                 Paginated<Art> art, Paginated<String> displayAttributes,
                 String presentationTitle, String presentationSubtitle,
                 String presentationDescription, Art presentationArt,
                 Paginated<Art> posterArt, String mpxAccount,
                 References references, boolean autoplay, @Nullable EntitySimplified referredEntity,
                 String externalId, OriginChannel channel, String externalName, Progress progress,
                 Paginated<String> genres, Paginated<String> languages, Paginated<String> subtitles,
                 int whatsOnProductionNumber
    ) {
        // progress is kept on Movie itself and not forwarded.
        super(id, title, type, description, guid, art, displayAttributes, presentationTitle,
                presentationSubtitle, presentationDescription, presentationArt, mpxAccount,
                references, autoplay, referredEntity, externalId, channel, externalName, genres,
                languages, subtitles);
        this.whatsOnProductionNumber = whatsOnProductionNumber;
        this.progress = progress;
        this.posterArt = posterArt;
    }
}
