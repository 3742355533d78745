/*
 * Page that also carries a paged list of Structure entries; its subPages argument is handed
 * unchanged to the Page constructor.
 */
package dk.tv2.ovp.core.model.graphql.entity;

import dk.tv2.ovp.core.model.graphql.Paginated;

@SuppressWarnings("WeakerAccess")
public class PageExtended extends Page {

    public final Paginated<Structure> structures;

    public PageExtended(String id, String title, String path, Paginated<Page> subPages,
                        Paginated<Structure> structures) {
        super(id, title, path, subPages);
        this.structures = structures;
    }
}
