package dk.tv2.ovp.core.model.graphql.arguments;

/**
 * Order of a series listing, written into the query by its GraphQL value.
 */
public enum OrderType {
    ASC("asc");

    private final String value;

    OrderType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
