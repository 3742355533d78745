/*
 * Base content model: identifiers, titles and descriptions, art collections, presentation fields,
 * references and an autoplay flag, all set once in the constructor. Station extends it directly,
 * while Movie, Episode and Series extend VodEntity and hand these fifteen values up through its
 * constructor. StructureExtended holds entities of this type in a paged list.
 */
package dk.tv2.ovp.core.model.graphql.entity;

import androidx.annotation.Nullable;

import dk.tv2.ovp.core.model.graphql.Paginated;

import java.io.Serializable;

/**
 * OVP API - Entity model
 *
 * Represents OVP API Entity which might be episode,
 * movie, series, sporting event and so on.
 */
public class Entity implements Serializable {

    public final String id;
    public final String title;
    public final EntityType type;
    public final String description;
    public final String guid;
    /**
     * Paged collections rather than plain lists, so each also carries PageInfo counts.
     */
    public final Paginated<Art> art;
    public final Paginated<String> displayAttributes;
    public final String presentationTitle;
    public final String presentationSubtitle;
    public final String presentationDescription;
    public final Art presentationArt;
    public final String mpxAccount;
    public final References references;
    public final boolean autoplay;

    @Nullable
    public final EntitySimplified referredEntity;

    public Entity(String id, String title, EntityType type, String description, String guid,
                  Paginated<Art> art, Paginated<String> displayAttributes,
                  String presentationTitle, String presentationSubtitle,
                  String presentationDescription, Art presentationArt, String mpxAccount,
                  References references, boolean autoplay, @Nullable EntitySimplified referredEntity
    ) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.description = description;
        this.guid = guid;
        this.art = art;
        this.displayAttributes = displayAttributes;
        this.presentationTitle = presentationTitle;
        this.presentationSubtitle = presentationSubtitle;
        this.presentationDescription = presentationDescription;
        this.presentationArt = presentationArt;
        this.mpxAccount = mpxAccount;
        this.references = references;
        this.autoplay = autoplay;
        this.referredEntity = referredEntity;
    }
}
