/*
 * Series model that forwards the shared Entity and VodEntity values through super() and adds
 * episode and season counts. Unlike Movie and Episode, its constructor has no progress parameter.
 */
package dk.tv2.ovp.core.model.graphql.entity;

import androidx.annotation.Nullable;

import dk.tv2.ovp.core.model.graphql.Paginated;

/**
 * OVP API - Series
 *
 * Represents OVP API Series entity.
 */
public class Series extends VodEntity {

    /**
     * Counts are stored as given, with no check that they are non-negative.
     */
    public final int episodeCount;
    public final int seasonCount;

    public Series(String id, String title, EntityType type, String description, String guid,
                  Paginated<Art> art, Paginated<String> displayAttributes,
                  String presentationTitle, String presentationSubtitle,
                  String presentationDescription, Art presentationArt, String mpxAccount,
                  References references, boolean autoplay, @Nullable EntitySimplified referredEntity,
                  String externalId, OriginChannel channel, String externalName, Paginated<String> genres,
                  Paginated<String> languages, Paginated<String> subtitles,
                  int episodeCount, int seasonCount
    ) {
        // Same argument order as the Movie and Episode super calls, so all three subclasses stay
        // in step with the VodEntity constructor.
        super(id, title, type, description, guid, art, displayAttributes, presentationTitle,
                presentationSubtitle, presentationDescription, presentationArt, mpxAccount,
                references, autoplay, referredEntity, externalId, channel, externalName,
                genres, languages, subtitles);
        this.episodeCount = episodeCount;
        this.seasonCount = seasonCount;
    }
}
