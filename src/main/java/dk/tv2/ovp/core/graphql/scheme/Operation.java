/*
 * An aliased call with a name, an argument list and a field tree, built by OperationBuilder. The
 * arguments may be empty, while the builder checks fields with checkNotEmpty.
 */
package dk.tv2.ovp.core.graphql.scheme;

import java.util.List;

public class Operation extends Aliased {
    public final String name;
    public final List<Argument> arguments;
    public final List<Field> fields;

    public Operation(String alias, String name, List<Argument> arguments, List<Field> fields) {
        super(alias);
        this.name = name;
        this.arguments = arguments;
        this.fields = fields;
    }

    /**
     * The alias is not part of this text.
     */
    @Override
    public String toString() {
        return "Operation{" +
                "name='" + name + '\'' +
                ", arguments=" + arguments +
                ", fields=" + fields +
                '}';
    }
}
