/*
 * Holds a free-text search query and the entity types to search in. The builder can only be
 * started through the static query() factory, and entityTypes() appends to the list on each call
 * before build() wraps both values.
 */
package dk.tv2.ovp.core.model.graphql.arguments;

import dk.tv2.ovp.core.model.graphql.entity.EntityType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchQueryOptions {
    public final String query;
    public final List<EntityType> entityTypes;

    public SearchQueryOptions(String query, List<EntityType> entityTypes) {
        this.query = query;
        this.entityTypes = entityTypes;
    }

    public static class SearchQueryOptionsBuilder {
        private List<EntityType> entityTypes = new ArrayList<>();
        private String query;

        /**
         * Private so that every builder is started through query() and receives its query value
         * there, even if that value is null.
         */
        private SearchQueryOptionsBuilder(String query) {
            this.query = query;
        }

        public static SearchQueryOptionsBuilder query(String query) {
            return new SearchQueryOptionsBuilder(query);
        }

        public SearchQueryOptionsBuilder entityTypes(EntityType... types) {
            entityTypes.addAll(Arrays.asList(types));
            return this;
        }

        public SearchQueryOptions build() {
            return new SearchQueryOptions(query, entityTypes);
        }
    }
}
