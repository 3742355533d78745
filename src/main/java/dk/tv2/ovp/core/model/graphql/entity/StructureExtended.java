/*
 * Structure that also carries a paged list of Entity items; by the list's type, these can be any
 * Entity subclass, such as Movie or Station.
 */
package dk.tv2.ovp.core.model.graphql.entity;

import dk.tv2.ovp.core.model.graphql.Paginated;

@SuppressWarnings("WeakerAccess")
public class StructureExtended extends Structure {

    public final Paginated<Entity> entities;

    public StructureExtended(String id, StructureType presentation, String title,
                             boolean personalized, Paginated<Entity> entities) {
        super(id, presentation, title, personalized);
        this.entities = entities;
    }
}
