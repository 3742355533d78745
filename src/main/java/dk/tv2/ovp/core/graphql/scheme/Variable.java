package dk.tv2.ovp.core.graphql.scheme;

/**
 * A variable declared by a query, with its GraphQL type, e.g. "String!".
 */
public class Variable {
    public final String name;
    public final String type;

    public Variable(String name, String type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public String toString() {
        return "Variable{" +
                "name='" + name + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
