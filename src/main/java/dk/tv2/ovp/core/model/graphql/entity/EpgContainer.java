/*
 * Associates a guid with a paged list of Epg entries; Station carries the same kind of paged Epg
 * list alongside its other fields.
 */
package dk.tv2.ovp.core.model.graphql.entity;

import dk.tv2.ovp.core.model.graphql.Paginated;

import java.io.Serializable;

@SuppressWarnings("WeakerAccess")
public class EpgContainer implements Serializable {
    public final String guid;
    public final Paginated<Epg> epgEntries;

    public EpgContainer(String guid, Paginated<Epg> epgEntries) {
        this.guid = guid;
        this.epgEntries = epgEntries;
    }
}
