/*
 * Fluent builder for a Variable holding a name and a type string, both set by chained calls and
 * checked in build.
 */
package dk.tv2.ovp.core.graphql.scheme.builder;

import dk.tv2.ovp.core.graphql.scheme.Variable;
import dk.tv2.ovp.core.utils.Preconditions;

public class VariableBuilder {
    private String name;
    private String type;

    private VariableBuilder() {
    }

    public static VariableBuilder newVariable() {
        return new VariableBuilder();
    }

    public VariableBuilder name(String name) {
        this.name = name;
        return this;
    }

    public VariableBuilder type(String type) {
        this.type = type;
        return this;
    }

    /**
     * The name is checked before the type, and each call returns a new Variable from the current
     * values.
     */
    public Variable build() {
        Preconditions.checkNotNullOrEmpty(name, "name");
        Preconditions.checkNotNullOrEmpty(type, "type");
        return new Variable(name, type);
    }

}
