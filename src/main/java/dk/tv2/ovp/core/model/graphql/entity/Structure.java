/*
 * Describes one page section: an id, a title, a StructureType naming how it is presented, and a
 * personalized flag. StructureExtended adds a paged list of entities.
 */
package dk.tv2.ovp.core.model.graphql.entity;

import java.io.Serializable;

@SuppressWarnings("WeakerAccess")
public class Structure implements Serializable {

    public final String id;
    public final StructureType presentation;
    public final String title;
    public final boolean personalized;

    public Structure(String id, StructureType presentation, String title, boolean personalized) {
        this.id = id;
        this.presentation = presentation;
        this.title = title;
        this.personalized = personalized;
    }
}
