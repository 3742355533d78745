/*
 * Base holder of the alias that Field and Operation share; it may be null.
 */
package dk.tv2.ovp.core.graphql.scheme;

public class Aliased {
    public final String alias;

    public Aliased(String alias) {
        this.alias = alias;
    }
}
