/*
 * Immutable offset and limit pair for paged queries; of() is a static shortcut for the constructor
 * and stores both values unchecked.
 */
package dk.tv2.ovp.core.model.graphql.arguments;

public class PaginationOptions {
    public final int offset;
    public final int limit;

    public PaginationOptions(int offset, int limit) {
        this.offset = offset;
        this.limit = limit;
    }

    public static PaginationOptions of(int offset, int limit) {
        return new PaginationOptions(offset, limit);
    }
}
