/*
 * Collects a fragment's name, target type and top-level field builders. In build it checks them,
 * then turns each FieldBuilder into a Field tree in the order added.
 */
package dk.tv2.ovp.core.graphql.scheme.builder;

import dk.tv2.ovp.core.graphql.scheme.Field;
import dk.tv2.ovp.core.graphql.scheme.Fragment;
import dk.tv2.ovp.core.utils.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import solid.collectors.ToList;
import solid.functions.Func1;
import solid.stream.Stream;

public class FragmentBuilder {

    private String name;
    private String type;
    /**
     * Grows with each fields call; the children stay as builders until build.
     */
    private List<FieldBuilder> fieldBuilders = new ArrayList<>();

    private FragmentBuilder() {
    }

    public static FragmentBuilder newFragment() {
        return new FragmentBuilder();
    }

    public FragmentBuilder name(String name) {
        this.name = name;
        return this;
    }

    public FragmentBuilder type(String type) {
        this.type = type;
        return this;
    }

    public FragmentBuilder fields(FieldBuilder... fieldBuilders) {
        this.fieldBuilders.addAll(Arrays.asList(fieldBuilders));
        return this;
    }

    /**
     * All checks run before any field is built, in the order name, type, fields. Unlike
     * FieldBuilder, a fragment with no fields is checked with checkNotEmpty. Each call builds new
     * Field objects from the current builders.
     */
    public Fragment build() {
        Preconditions.checkNotNullOrEmpty(name, "name");
        Preconditions.checkNotNullOrEmpty(type, "type");
        Preconditions.checkNotEmpty(fieldBuilders, "fields");
        List<Field> fields = Stream.stream(fieldBuilders).map(new Func1<FieldBuilder, Field>() {
            public Field call(FieldBuilder fieldBuilder) {
                return fieldBuilder.build();
            }
        }).collect(ToList.<Field>toList());
        return new Fragment(name, type, fields);
    }

}
