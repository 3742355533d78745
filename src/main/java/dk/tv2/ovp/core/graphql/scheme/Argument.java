package dk.tv2.ovp.core.graphql.scheme;

/**
 * An argument of an operation: a literal value (STATIC) or the name of a query variable (VARIABLE).
 */
public class Argument {
    public enum ArgumentType {
        STATIC,
        VARIABLE
    }

    public final ArgumentType type;
    public final String name;
    public final String value;

    public Argument(ArgumentType type, String name, String value) {
        this.type = type;
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return "Argument{" +
                "type=" + type +
                ", name='" + name + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
