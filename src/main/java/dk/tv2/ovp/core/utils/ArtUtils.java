/*
 * Picks an entity's first art node whose type matches a requested type, ignoring case, and wraps
 * it in an Optional.
 */
package dk.tv2.ovp.core.utils;

import androidx.annotation.NonNull;

import dk.tv2.ovp.core.model.graphql.entity.Art;
import dk.tv2.ovp.core.model.graphql.entity.Entity;

import solid.functions.Func1;
import solid.optional.Optional;
import solid.stream.Stream;

public class ArtUtils {

    @NonNull
    public static Optional<Art> getArtForType(@NonNull Entity entity, @NonNull final String artType) {
        Preconditions.checkNotNull(entity, "entity");
        Preconditions.checkNotNullOrEmpty(artType, "artType");
        // A missing art block or node list gives an empty result instead of a failure.
        if (entity.art == null || entity.art.nodes == null) {
            return Optional.empty();
        }

        return Stream.stream(entity.art.nodes)
                .filter(new Func1<Art, Boolean>() {
                    @Override
                    public Boolean call(Art art) {
                        // artType is checked as non-null and non-empty, so an art node with a null
                        // type simply does not match, and "poster" matches "Poster".
                        return artType.equalsIgnoreCase(art.type);
                    }
                })
                .first();
    }
}
