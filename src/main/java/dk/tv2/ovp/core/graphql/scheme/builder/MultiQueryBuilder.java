/*
 * Gathers already built Query objects under one name, which defaults to an empty string, and wraps
 * them in a MultiQuery without any checks.
 */
package dk.tv2.ovp.core.graphql.scheme.builder;

import dk.tv2.ovp.core.graphql.scheme.MultiQuery;
import dk.tv2.ovp.core.graphql.scheme.Query;

import java.util.ArrayList;
import java.util.List;

public class MultiQueryBuilder {
    private String name = "";
    private List<Query> queries = new ArrayList<>();
    private MultiQueryBuilder() {}

    public static MultiQueryBuilder newMultiQuery(){
        return new MultiQueryBuilder();
    }

    public MultiQueryBuilder addQuery(Query query){
        queries.add(query);
        return this;
    }

    public MultiQueryBuilder setName(String name){
        this.name = name;
        return this;
    }

    /**
     * The builder's own list goes into the result, so queries added after build also show up in
     * that MultiQuery.
     */
    public MultiQuery build(){
        return new MultiQuery(name,queries);
    }
}
