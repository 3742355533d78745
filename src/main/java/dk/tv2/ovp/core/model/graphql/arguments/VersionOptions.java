/*
 * Wraps a boxed Float version, which can hold null, behind a read-only getter.
 */
package dk.tv2.ovp.core.model.graphql.arguments;

public class VersionOptions {
    private final Float version;

    public VersionOptions(Float version) {
        this.version = version;
    }

    public Float getVersion() {
        return version;
    }
}
