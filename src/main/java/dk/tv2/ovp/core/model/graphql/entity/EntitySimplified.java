/*
 * Reduced entity view with only a guid, presentation fields and art. It serves as
 * Entity.referredEntity, OriginChannel.station and Episode.series, so nested references carry
 * display data without a full Entity.
 */
package dk.tv2.ovp.core.model.graphql.entity;

import dk.tv2.ovp.core.model.graphql.Paginated;

import java.io.Serializable;

/**
 * OVP API - Entity model
 *
 * Represents OVP API simplified entity. Usually is represented
 * as referred entity for regular entity
 */
public class EntitySimplified implements Serializable {

    public final String guid;
    public final String presentationTitle;
    public final String presentationSubtitle;
    public final String presentationDescription;
    public final Art presentationArt;
    /**
     * Paged art list kept alongside the single presentationArt, the same pair of fields Entity
     * has.
     */
    public final Paginated<Art> art;

    public EntitySimplified(String guid, String presentationTitle, String presentationSubtitle,
                            String presentationDescription, Art presentationArt, Paginated<Art> art) {
        this.guid = guid;
        this.presentationTitle = presentationTitle;
        this.presentationSubtitle = presentationSubtitle;
        this.presentationDescription = presentationDescription;
        this.presentationArt = presentationArt;
        this.art = art;
    }
}
