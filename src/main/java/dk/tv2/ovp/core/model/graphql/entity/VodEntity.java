/*
 * Extends Entity with fields specific to video-on-demand items: synopsis, origin channel, last
 * publication date, and paginated categories, genres and geo-protection values. The constructor
 * takes the fifteen base arguments first and forwards them unchanged to the Entity constructor. It
 * then stores the six VOD fields, so callers must keep this exact positional order.
 */
package dk.tv2.ovp.core.model.graphql.entity;

import androidx.annotation.Nullable;

import dk.tv2.ovp.core.model.graphql.Paginated;

public class VodEntity extends Entity {
    public final String synopsis;
    public final OriginChannel originChannel;
    /**
     * Kept as a raw String, and nothing here parses or validates it, so its format is whatever the
     * source supplied.
     */
    public final String lastPublicationDate;
    public final Paginated<String> categories;
    public final Paginated<String> genres;
    public final Paginated<String> geoProtection;

    public VodEntity(String id,
                     String title,
                     EntityType type,
                     String shortTitle,
                     String description,
                     Paginated<Art> images,
                     Paginated<String> tags,
                     String createdDate,
                     String updatedDate,
                     String publicationDate,
                     Art poster,
                     String url,
                     References references,
                     boolean available,
                     @Nullable EntitySimplified simplified,
                     String synopsis,
                     OriginChannel originChannel,
                     String lastPublicationDate,
                     Paginated<String> categories,
                     Paginated<String> genres,
                     Paginated<String> geoProtection) {
        // The super call must come first in Java, and simplified is the only parameter marked
        // nullable, passed through as is.
        super(id, title, type, shortTitle, description, images, tags, createdDate, updatedDate, publicationDate, poster,
                url, references, available, simplified);
        this.synopsis = synopsis;
        this.originChannel = originChannel;
        this.lastPublicationDate = lastPublicationDate;
        this.categories = categories;
        this.genres = genres;
        this.geoProtection = geoProtection;
    }
}
