/*
 * Describes one operation: a name, an optional alias, argument builders and field builders. Build
 * checks the name and field list, then builds every argument and then every field, keeping the
 * order in which they were passed.
 */
package dk.tv2.ovp.core.graphql.scheme.builder;

import dk.tv2.ovp.core.graphql.scheme.Argument;
import dk.tv2.ovp.core.graphql.scheme.Field;
import dk.tv2.ovp.core.graphql.scheme.Operation;
import dk.tv2.ovp.core.utils.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import solid.collectors.ToList;
import solid.functions.Func1;
import solid.stream.Stream;

public class OperationBuilder {

    private String name;
    private String alias;
    /**
     * May stay empty; an operation without arguments is allowed.
     */
    private List<ArgumentBuilder> argumentBuilders = new ArrayList<>();
    /**
     * Must hold at least one entry when build runs, checked with checkNotEmpty.
     */
    private List<FieldBuilder> fieldBuilders = new ArrayList<>();

    private OperationBuilder() {
    }

    public static OperationBuilder newOperation() {
        return new OperationBuilder();
    }

    public OperationBuilder alias(String alias) {
        this.alias = alias;
        return this;
    }

    public OperationBuilder name(String name) {
        this.name = name;
        return this;
    }

    /**
     * Each call appends. Passing the same name twice adds two entries, with no duplicate check.
     */
    public OperationBuilder arguments(ArgumentBuilder... argumentBuilders) {
        this.argumentBuilders.addAll(Arrays.asList(argumentBuilders));
        return this;
    }

    public OperationBuilder fields(FieldBuilder... fieldBuilders) {
        this.fieldBuilders.addAll(Arrays.asList(fieldBuilders));
        return this;
    }

    /**
     * Argument checks run before any field is built. For example, the name "video", one static
     * argument id with value 1 and one field "title" give an Operation with a null alias, one
     * Argument and one Field whose child list is empty.
     */
    public Operation build() {
        Preconditions.checkNotNullOrEmpty(name, "name");
        Preconditions.checkNotEmpty(fieldBuilders, "fields");
        List<Argument> arguments = Stream.stream(argumentBuilders).map(new Func1<ArgumentBuilder, Argument>() {
            public Argument call(ArgumentBuilder argumentBuilder) {
                return argumentBuilder.build();
            }
        }).collect(ToList.<Argument>toList());
        List<Field> fields = Stream.stream(fieldBuilders).map(new Func1<FieldBuilder, Field>() {
            public Field call(FieldBuilder fieldBuilder) {
                return fieldBuilder.build();
            }
        }).collect(ToList.<Field>toList());
        return new Operation(alias, name, arguments, fields);
    }

}
