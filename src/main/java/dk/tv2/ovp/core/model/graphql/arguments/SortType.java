package dk.tv2.ovp.core.model.graphql.arguments;

/**
 * Sort order of an entity listing, written into the query by its GraphQL value. No caller picks one
 * yet, so no value is listed.
 */
public enum SortType {
    ;

    private final String value;

    SortType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
