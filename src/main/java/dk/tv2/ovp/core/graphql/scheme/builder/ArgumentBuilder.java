/*
 * Fluent builder for one Argument whose kind, static or variable, is fixed by the factory method
 * chosen. The name and value are set by chained calls and checked only in build.
 */
package dk.tv2.ovp.core.graphql.scheme.builder;

import dk.tv2.ovp.core.graphql.scheme.Argument;
import dk.tv2.ovp.core.utils.Preconditions;

public class ArgumentBuilder {

    private String name;
    private String value;
    /**
     * Set once by the private constructor; no method changes it afterwards.
     */
    private Argument.ArgumentType argumentType;

    private ArgumentBuilder(Argument.ArgumentType argumentType) {
        this.argumentType = argumentType;
    }

    public static ArgumentBuilder newStaticArg() {
        return new ArgumentBuilder(Argument.ArgumentType.STATIC);
    }

    public static ArgumentBuilder newVariableArg() {
        return new ArgumentBuilder(Argument.ArgumentType.VARIABLE);
    }

    public ArgumentBuilder name(String name) {
        this.name = name;
        return this;
    }

    public ArgumentBuilder value(String value) {
        this.value = value;
        return this;
    }

    /**
     * Can be called again to yield a fresh Argument from the current state. Both name and value go
     * through checkNotNullOrEmpty before construction.
     */
    public Argument build() {
        Preconditions.checkNotNullOrEmpty(name, "name");
        Preconditions.checkNotNullOrEmpty(value, "value");
        return new Argument(argumentType, name, value);
    }

}
