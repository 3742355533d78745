/*
 * Pairs a name with a list of Query objects, stored by reference as given.
 */
package dk.tv2.ovp.core.graphql.scheme;

import java.util.List;

public class MultiQuery {
    public final String name;
    public final List<Query> queries;

    public MultiQuery(String name, List<Query> queries) {
        this.name = name;
        this.queries = queries;
    }
}
