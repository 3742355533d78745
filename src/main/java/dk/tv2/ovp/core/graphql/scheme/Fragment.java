/*
 * A named selection of fields bound to a type name. FragmentBuilder produces it after checking the
 * name, type and field list, and the list is stored as given.
 */
package dk.tv2.ovp.core.graphql.scheme;

import java.util.List;

public class Fragment {
    public final String name;
    public final String type;
    public final List<Field> fields;

    public Fragment(String name, String type, List<Field> fields) {
        this.name = name;
        this.type = type;
        this.fields = fields;
    }

    @Override
    public String toString() {
        return "Fragment{" +
                "name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", fields=" + fields +
                '}';
    }
}
