/*
 * Describes a playback query: which item to play, named either by guid or by an id together with
 * an entity type, plus requested formats, a download flag, a region and security names.
 * PlaybackQueryOptionsBuilder accumulates formats and security names in lists. Its build() checks
 * the formats list and allows at most one of the two ways of naming the item before creating the
 * object.
 */
package dk.tv2.ovp.core.model.graphql.arguments;

import dk.tv2.ovp.core.model.graphql.entity.EntityType;
import dk.tv2.ovp.core.utils.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlaybackQueryOptions {
    public final String guid;
    public final int id;
    public final EntityType type;
    public final List<String> formats;
    public final boolean download;
    public final String region;
    public final List<String> security;

    public PlaybackQueryOptions(String guid, int id, EntityType type, List<String> formats, boolean download,
                                String region, List<String> security) {
        this.guid = guid;
        this.id = id;
        this.type = type;
        this.formats = formats;
        this.download = download;
        this.region = region;
        this.security = security;
    }

    public static class PlaybackQueryOptionsBuilder {
        private String guid;
        /**
         * -1 marks the id as unset; build() relies on this value to tell whether an id was given,
         * so a real id of -1 cannot be expressed.
         */
        private int id = -1;
        private EntityType type;
        private List<String> formats = new ArrayList<>();
        private boolean download;
        private String region;
        private List<String> security = new ArrayList<>();

        /**
         * The formats passed here are the only ones the builder gets; build() hands this list to
         * Preconditions.checkNotEmpty.
         */
        public PlaybackQueryOptionsBuilder(String... formatNames) {
            formats.addAll(Arrays.asList(formatNames));
        }

        public PlaybackQueryOptionsBuilder guid(String guid) {
            this.guid = guid;
            return this;
        }

        public PlaybackQueryOptionsBuilder id(int id) {
            this.id = id;
            return this;
        }

        public PlaybackQueryOptionsBuilder type(EntityType type) {
            this.type = type;
            return this;
        }

        public PlaybackQueryOptionsBuilder downloadable(boolean download) {
            this.download = download;
            return this;
        }

        public PlaybackQueryOptionsBuilder region(String region) {
            this.region = region;
            return this;
        }

        /**
         * Appends rather than replaces, so calling security("a") and then security("b") leaves
         * both names in the list.
         */
        public PlaybackQueryOptionsBuilder security(String... securityNames) {
            this.security.addAll(Arrays.asList(securityNames));
            return this;
        }

        public PlaybackQueryOptions build() {
            Preconditions.checkNotEmpty(formats, "formats");
            // Id and type must come together: id 5 with no type, or a type while id is still -1,
            // throws.
            if ((id != -1 && type == null) || (id == -1 && type != null)) {
                throw new IllegalStateException("Both 'type' and 'id' should be specified.");
            }

            // Guid and id are alternatives; setting both throws, while setting neither passes both
            // checks.
            if (guid != null && id != -1) {
                throw new IllegalStateException("Item 'guid' OR 'id' with 'type' should be specified.");
            }

            return new PlaybackQueryOptions(guid, id, type, formats, download, region, security);
        }
    }
}
