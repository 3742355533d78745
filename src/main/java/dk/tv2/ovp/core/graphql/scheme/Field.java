/*
 * A named node whose child Field list forms a recursive selection tree. FieldBuilder creates it
 * with a possibly null alias and a possibly empty list.
 */
package dk.tv2.ovp.core.graphql.scheme;

import java.util.List;

public class Field extends Aliased {
    public final String name;
    public final List<Field> fields;

    public Field(String alias, String name, List<Field> fields) {
        super(alias);
        this.name = name;
        this.fields = fields;
    }

    /**
     * The alias is left out of this text.
     */
    @Override
    public String toString() {
        return "Field{" +
                "name='" + name + '\'' +
                ", fields=" + fields +
                '}';
    }
}
