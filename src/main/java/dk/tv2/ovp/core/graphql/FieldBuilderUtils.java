/*
 * Assembles reusable GraphQL selection sets as FieldBuilder trees, so query code in this package
 * can request the same entity, art, pagination, tracking and progress fields without repeating
 * them. Two static arrays hold selections shared by several builders, while the methods build
 * fresh trees on each call. The multi-type and episode methods combine the common entity fields
 * with type-specific selections into one array through solid streams. Names such as "... on Movie"
 * are GraphQL inline fragments, so their children apply only when a result is of that type.
 */
package dk.tv2.ovp.core.graphql;

import dk.tv2.ovp.core.graphql.scheme.builder.FieldBuilder;

import java.util.Arrays;

import solid.collectors.ToArray;
import solid.stream.Stream;

class FieldBuilderUtils {

    /**
     * Must stay declared before additionalFields, because static initializers run in textual order
     * and additionalFields reads this array; moved below it, the array would be read as null. The
     * same instance is nested by every selection that needs a simplified entity.
     */
    private static FieldBuilder[] entitySimplifiedFields = new FieldBuilder[]{ //Only fields going more than one layer into other entities, should be entities themselves
        FieldBuilder.newField("guid"),
        FieldBuilder.newField("presentationTitle"),
        FieldBuilder.newField("presentationSubtitle"),
        FieldBuilder.newField("presentationDescription"),
        FieldBuilder.newField("presentationArt").fields(artFields())
    };

    /**
     * Extra fields for concrete content types, shared by the Movie, Series and Episode fragments
     * and by episodeEntityFields; unlike entityFields, this is one array instance reused on every
     * call.
     */
    private static FieldBuilder[] additionalFields = new FieldBuilder[] {
        FieldBuilder.newField("synopsis"),
        FieldBuilder.newField("categories").fields(FieldBuilder.newField("nodes")),
        FieldBuilder.newField("genres").fields(FieldBuilder.newField("nodes")),
        FieldBuilder.newField("geoProtection").fields(FieldBuilder.newField("nodes")),
        FieldBuilder.newField("originChannel").fields(FieldBuilder.newField("guid")).fields(
            FieldBuilder.newField("station").fields(entitySimplifiedFields)),
        FieldBuilder.newField("references").fields(FieldBuilder.newField("guid"), FieldBuilder.newField("web"), FieldBuilder.newField("whatson")),
        FieldBuilder.newField("lastPublicationDate")
    };

    /**
     * Builds a new 13-field base selection each call; referredEntity and the art nodes reach into
     * other entities only through entitySimplifiedFields and artFields.
     */
    static FieldBuilder[] entityFields() {
        return new FieldBuilder[]{
            FieldBuilder.newField("id"),
            FieldBuilder.newField("guid"),
            FieldBuilder.newField("mpxAccount"),
            FieldBuilder.newField("type"),
            FieldBuilder.newField("title"),
            FieldBuilder.newField("description"),
            FieldBuilder.newField("displayAttributes").fields(FieldBuilder.newField("nodes")),
            FieldBuilder.newField("presentationTitle"),
            FieldBuilder.newField("presentationSubtitle"),
            FieldBuilder.newField("presentationDescription"),
            FieldBuilder.newField("art").fields(paginationField()).fields(FieldBuilder.newField("nodes").fields(artFields())),
            FieldBuilder.newField("presentationArt").fields(artFields()),
            FieldBuilder.newField("referredEntity").fields(entitySimplifiedFields),
        };
    }

    /**
     * A method rather than a field, so the static initializer above can call it regardless of
     * declaration order, and each caller gets its own builders.
     */
    private static FieldBuilder[] artFields(){
        return new FieldBuilder[]{
            FieldBuilder.newField("url"),
            FieldBuilder.newField("height"),
            FieldBuilder.newField("width"),
            FieldBuilder.newField("type"),
            FieldBuilder.newField("ratio")
        };
    }

    /**
     * Page metadata placed beside nodes in connection-style selections such as art and epgEntries.
     */
    static FieldBuilder paginationField() {
        return FieldBuilder.newField("pageInfo").fields(FieldBuilder.newField("count"), FieldBuilder.newField("totalCount"));
    }

    /**
     * Selects tracking data per provider: adobe gets six metadata fields, while conviva and gallup
     * each get a single trackingString.
     */
    static FieldBuilder trackingField() {
        return FieldBuilder.newField("tracking").fields(
            FieldBuilder.newField("adobe").fields(FieldBuilder.newField("id")).fields(FieldBuilder.newField("title"))
                .fields(FieldBuilder.newField("seriesTitle")).fields(FieldBuilder.newField("type"))
                .fields(FieldBuilder.newField("labels")).fields(FieldBuilder.newField("category"))
        ).fields(
            FieldBuilder.newField("conviva").fields(FieldBuilder.newField("trackingString"))
        ).fields(
            FieldBuilder.newField("gallup").fields(FieldBuilder.newField("trackingString"))
        );
    }

    /**
     * Same position and duration selection that onMovie and onEpisode build inline.
     */
    static FieldBuilder playbackProgressField() {
        return FieldBuilder.newField("progress")
                .fields(FieldBuilder.newField("position"))
                .fields(FieldBuilder.newField("duration"));
    }

    /**
     * Appends four type fragments after the base fields, so the result holds 17 builders: 13
     * common fields plus the Movie, Series, Episode and Station fragments.
     */
    static FieldBuilder[] multiTypeEntityFields() {
        return Stream.stream(entityFields())
            .merge(onMovie()).merge(onSeries()).merge(onEpisode()).merge(onStation())
            .collect(ToArray.toArray(FieldBuilder.class));
    }

    /**
     * Same as multiTypeEntityFields without the Station fragment, giving 16 builders, so
     * epgEntries is never requested.
     */
    static FieldBuilder[] multiTypeEntityFieldsNoStation() {
        return Stream.stream(entityFields())
            .merge(onMovie()).merge(onSeries()).merge(onEpisode())
            .collect(ToArray.toArray(FieldBuilder.class));
    }

    /**
     * Places episode fields at the top level instead of inside an inline fragment, which GraphQL
     * accepts only where the selected type itself has them; 13 base fields, 7 from
     * additionalFields and 6 episode fields give 26 builders.
     */
    static FieldBuilder[] episodeEntityFields() {
        return Stream.stream(entityFields()).merge(Arrays.asList(additionalFields))
            .merge(FieldBuilder.newField("whatsOnProductionNumber"))
            .merge(FieldBuilder.newField("seasonNumber"))
            .merge(FieldBuilder.newField("episodeNumber"))
            .merge(FieldBuilder.newField("seriesTitle"))
            .merge(FieldBuilder.newField("seriesGuid"))
            .merge(FieldBuilder.newField("series").fields(entitySimplifiedFields))
            .collect(ToArray.toArray(FieldBuilder.class));
    }

    /**
     * The posterArt alias requests art filtered by the r7x10 ratio argument under its own response
     * key, so it does not clash with the unfiltered art field from entityFields.
     */
    private static FieldBuilder onMovie() {
        return FieldBuilder.newField("... on Movie")
                .fields(additionalFields)
                .fields(FieldBuilder.newField("posterArt: art(ratio: r7x10)").fields(FieldBuilder.newField("nodes").fields(FieldBuilder.newField("url"), FieldBuilder.newField("type"))))
                .fields(FieldBuilder.newField("progress").fields(FieldBuilder.newField("position"), FieldBuilder.newField("duration")))
                .fields(FieldBuilder.newField("whatsOnProductionNumber"));
    }

    /**
     * Series add only episode and season counts and carry no progress selection.
     */
    private static FieldBuilder onSeries() {
        return FieldBuilder.newField("... on Series")
                           .fields(additionalFields)
                           .fields(FieldBuilder.newField("episodeCount"))
                           .fields(FieldBuilder.newField("seasonCount"));
    }

    public static FieldBuilder onEpisode() {
        return FieldBuilder.newField("... on Episode")
                           .fields(additionalFields)
                           .fields(FieldBuilder.newField("progress").fields(FieldBuilder.newField("position"), FieldBuilder.newField("duration")))
                           .fields(FieldBuilder.newField("whatsOnProductionNumber"))
                           .fields(FieldBuilder.newField("seasonNumber"))
                           .fields(FieldBuilder.newField("episodeNumber"))
                           .fields(FieldBuilder.newField("seriesTitle"))
                           .fields(FieldBuilder.newField("seriesGuid"))
                           .fields(FieldBuilder.newField("series").fields(entitySimplifiedFields));
    }

    /**
     * Stations instead get paginated epgEntries, each with its timing and a simplified entity.
     */
    private static FieldBuilder onStation() {
        return FieldBuilder.newField("... on Station").fields(
            FieldBuilder.newField("epgEntries").fields(paginationField()).fields(epgFields())
        );
    }

    /**
     * Each node carries title, start and stop plus its entity reduced to entitySimplifiedFields,
     * which keeps the nesting one level deep.
     */
    private static FieldBuilder epgFields() {
        return FieldBuilder.newField("nodes").fields(FieldBuilder.newField("title"))
            .fields(FieldBuilder.newField("start"))
            .fields(FieldBuilder.newField("stop"))
            .fields(FieldBuilder.newField("entity").fields(entitySimplifiedFields));
    }
}
