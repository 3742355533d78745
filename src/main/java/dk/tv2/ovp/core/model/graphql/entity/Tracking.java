/*
 * Holds the tracking data for each analytics vendor attached to an entity, with one nested holder
 * each for Adobe, Conviva and Gallup, bundled by the outer Tracking. All fields are final and set
 * once in the constructors, so no section can be reassigned after construction. Every class
 * implements Serializable, so the whole bundle can travel inside a serialized PlaybackInfo.
 */
package dk.tv2.ovp.core.model.graphql.entity;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class Tracking implements Serializable {

    /**
     * The constructor takes seriesTitle, type, labels and category in that order, which differs
     * from PlaybackMeta.Adobe, so arguments must not be copied across by position.
     */
    public static class Adobe implements Serializable {
        public final String id;
        public final String title;
        @Nullable
        public final String seriesTitle;
        public final String type;
        @Nullable
        public final String labels;
        @Nullable
        public final String category;

        public Adobe(String id, String title, @Nullable String seriesTitle, String type, @Nullable String labels,
                     @Nullable String category) {
            this.id = id;
            this.title = title;
            this.seriesTitle = seriesTitle;
            this.type = type;
            this.labels = labels;
            this.category = category;
        }
    }

    /**
     * Conviva and Gallup each carry only a single tracking string, unlike their richer
     * counterparts in PlaybackMeta.
     */
    public static class Conviva implements Serializable {
        public final String trackingString;

        public Conviva(String trackingString) {
            this.trackingString = trackingString;
        }
    }

    public static class Gallup implements Serializable {
        public final String trackingString;

        public Gallup(String trackingString) {
            this.trackingString = trackingString;
        }
    }

    public final Adobe adobe;
    public final Conviva conviva;
    public final Gallup gallup;

    public Tracking(Adobe adobe, Conviva conviva, Gallup gallup) {
        this.adobe = adobe;
        this.conviva = conviva;
        this.gallup = gallup;
    }
}
