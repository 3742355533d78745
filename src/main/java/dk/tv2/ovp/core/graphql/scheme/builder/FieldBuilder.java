/*
 * Builds a tree of Field objects. Each builder keeps its name, alias and child builders, and build
 * walks the children recursively, so the whole subtree is created in one call.
 */
package dk.tv2.ovp.core.graphql.scheme.builder;

import dk.tv2.ovp.core.graphql.scheme.Field;
import dk.tv2.ovp.core.utils.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import solid.collectors.ToList;
import solid.functions.Func1;
import solid.stream.Stream;

public class FieldBuilder {

    private String name;
    /**
     * Children accumulate across fields calls in call order, and nothing removes them.
     */
    private List<FieldBuilder> fieldBuilders = new ArrayList<>();
    private String alias;

    private FieldBuilder(String name) {
        this.name = name;
    }

    public static FieldBuilder newField(String name) {
        return new FieldBuilder(name);
    }

    public FieldBuilder alias(String alias) {
        this.alias = alias;
        return this;
    }

    public FieldBuilder fields(FieldBuilder... fieldBuilders) {
        this.fieldBuilders.addAll(Arrays.asList(fieldBuilders));
        return this;
    }

    /**
     * Shallow: the copy gets its own list but holds the same child builders. Changing a child
     * later affects both trees, while adding children to the copy does not touch the original.
     */
    public FieldBuilder copy() {
        return new FieldBuilder(name).alias(alias).fields(fieldBuilders.toArray(new FieldBuilder[fieldBuilders.size()]));
    }

    /**
     * Only the name is checked. Having no children is allowed and yields an empty list, so leaf
     * fields work, and the alias may be null.
     */
    public Field build() {
        Preconditions.checkNotNullOrEmpty(name, "name");
        List<Field> fields = Stream.stream(fieldBuilders).map(new Func1<FieldBuilder, Field>() {
            public Field call(FieldBuilder fieldBuilder) {
                return fieldBuilder.build();
            }
        }).collect(ToList.<Field>toList());
        return new Field(alias, name, fields);
    }

}
