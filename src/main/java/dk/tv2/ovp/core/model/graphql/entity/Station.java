/*
 * Live station model that extends Entity directly rather than VodEntity, so it has no channel,
 * genre or language fields. It adds a paged list of Epg entries and a hasRegion flag.
 */
package dk.tv2.ovp.core.model.graphql.entity;

import androidx.annotation.Nullable;

import dk.tv2.ovp.core.model.graphql.Paginated;

/**
 * OVP API - Station
 *
 * Represents OVP API Station entity.
 */
@SuppressWarnings("WeakerAccess")
public class Station extends Entity {

    public final Paginated<Epg> epgEntries;
    public final boolean hasRegion;

    /**
     * referredEntity comes last here but is forwarded to super() in its usual place after
     * autoplay; epgEntries and hasRegion are kept on Station.
     */
    public Station(String id, String title, EntityType type, String description, String guid,
                   Paginated<Art> art, Paginated<String> displayAttributes,
                   String presentationTitle, String presentationSubtitle,
                   String presentationDescription, Art presentationArt, String mpxAccount,
                   References references, boolean autoplay, Paginated<Epg> epgEntries,
                   boolean hasRegion, @Nullable EntitySimplified referredEntity) {
        super(id, title, type, description, guid, art, displayAttributes, presentationTitle,
                presentationSubtitle, presentationDescription, presentationArt, mpxAccount,
                references, autoplay, referredEntity);
        this.epgEntries = epgEntries;
        this.hasRegion = hasRegion;
    }
}
