/*
 * Episode model: the full Entity and VodEntity argument set is passed through super(). It adds a
 * production number, optional season and episode numbers, the series title and guid, a simplified
 * series view, and viewing progress.
 */
package dk.tv2.ovp.core.model.graphql.entity;

import androidx.annotation.Nullable;

import dk.tv2.ovp.core.model.graphql.Paginated;

/**
 * OVP API - Episode
 *
 * Represents OVP API Episode entity.
 */
public class Episode extends VodEntity {
    public final int whatsOnProductionNumber;
    @Nullable
    public final Integer seasonNumber;
    @Nullable
    public final Integer episodeNumber;
    public final String seriesTitle;
    public final String seriesGuid;
    public final EntitySimplified series;
    public final Progress progress;

    public Episode(String id, String title, EntityType type, String description, String guid,
                   Paginated<Art> art, Paginated<String> displayAttributes,
                   String presentationTitle, String presentationSubtitle,
                   String presentationDescription, Art presentationArt, String mpxAccount,
                   References references, boolean autoplay, @Nullable EntitySimplified referredEntity,
                   String externalId, OriginChannel channel, String externalName, Progress progress,
                   Paginated<String> genres, Paginated<String> languages, Paginated<String> subtitles,
                   int whatsOnProductionNumber, @Nullable Integer seasonNumber,
                   @Nullable Integer episodeNumber, String seriesTitle, String seriesGuid,
                   EntitySimplified series
    ) {
        // Argument order must match the superclass constructor exactly; several neighbours share
        // the type String or Paginated<String>, so swapping languages and subtitles would still
        // compile. progress is not passed up but kept here.
        super(id, title, type, description, guid, art, displayAttributes, presentationTitle,
                presentationSubtitle, presentationDescription, presentationArt, mpxAccount,
                references, autoplay, referredEntity, externalId, channel, externalName,
                genres, languages, subtitles);
        this.whatsOnProductionNumber = whatsOnProductionNumber;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
        this.seriesTitle = seriesTitle;
        this.seriesGuid = seriesGuid;
        this.series = series;
        this.progress = progress;
    }
}
