/*
 * Gathers the metadata the player's analytics need for one playback: a float duration, an ad of
 * type PlaybackInfo.Ad, and a Tracking bundle with Adobe, Conviva and Gallup sections. Unlike the
 * entity Tracking classes, every field here is private and final and read only through getters.
 * The Gallup and Conviva sections also carry program and content details beyond the tracking
 * string. None of these classes implement Serializable.
 */
package dk.tv2.ovp.core.model.graphql.playback;

public class PlaybackMeta {

    /**
     * Keeps program identity, season, episode and start date and time all as strings, with no
     * parsing or validation.
     */
    public static class Gallup {
        private final String type;
        private final String programId;
        private final String channelId;
        private final String title;
        private final String season;
        private final String episode;
        private final String programStartTime;
        private final String programStartDate;
        private final String trackingString;

        public Gallup(String type, String programId, String channelId, String title, String season, String episode,
                      String programStartTime, String programStartDate, String trackingString) {
            this.type = type;
            this.programId = programId;
            this.channelId = channelId;
            this.title = title;
            this.season = season;
            this.episode = episode;
            this.programStartTime = programStartTime;
            this.programStartDate = programStartDate;
            this.trackingString = trackingString;
        }

        public String getType() {
            return type;
        }

        public String getProgramId() {
            return programId;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getTitle() {
            return title;
        }

        public String getSeason() {
            return season;
        }

        public String getEpisode() {
            return episode;
        }

        /**
         * Named getStarTime but returns programStartTime; the paired getStartDate returns
         * programStartDate.
         */
        public String getStarTime() {
            return programStartTime;
        }

        public String getStartDate() {
            return programStartDate;
        }

        public String getTrackingString() {
            return trackingString;
        }
    }

    public static class Conviva {
        private final String guid;
        private final String type;
        private final String title;
        private final String trackingString;

        public Conviva(String guid, String type, String title, String trackingString) {
            this.guid = guid;
            this.type = type;
            this.title = title;
            this.trackingString = trackingString;
        }

        public String getGuid() {
            return guid;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getTrackingString() {
            return trackingString;
        }
    }

    public static class Adobe {
        private final String id;
        private final String title;
        private final String labels;
        private final String category;
        private final String seriesTitle;
        private final String type;

        /**
         * The parameter order is id, title, labels, category, seriesTitle, type, which differs
         * from the entity Tracking.Adobe, where seriesTitle and type come before labels and
         * category. All parameters are Strings, so a swapped argument still compiles.
         */
        public Adobe(String id, String title, String labels, String category, String seriesTitle, String type) {
            this.id = id;
            this.title = title;
            this.labels = labels;
            this.category = category;
            this.seriesTitle = seriesTitle;
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getLabels() {
            return labels;
        }

        public String getCategory() {
            return category;
        }

        public String getSeriesTitle() {
            return seriesTitle;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Shares its name with the entity Tracking class but is an unrelated type, so converting
     * between them means mapping each section field by field.
     */
    public static class Tracking {
        private final Adobe adobe;
        private final Conviva conviva;
        private final Gallup gallup;

        public Tracking(Adobe adobe, Conviva conviva, Gallup gallup) {
            this.adobe = adobe;
            this.conviva = conviva;
            this.gallup = gallup;
        }

        public Adobe getAdobe() {
            return adobe;
        }

        public Conviva getConviva() {
            return conviva;
        }

        public Gallup getGallup() {
            return gallup;
        }
    }


    /**
     * A float like PlaybackInfo.duration, not the int values held in Progress.
     */
    private final float duration;
    private final Tracking tracking;
    /**
     * Uses the PlaybackInfo.Ad type, so the ad url, ppid and vendor keep the same shape as in the
     * playback info.
     */
    private final PlaybackInfo.Ad ad;

    public PlaybackMeta(float duration, Tracking tracking, PlaybackInfo.Ad ad) {
        this.duration = duration;
        this.tracking = tracking;
        this.ad = ad;
    }

    public float getDuration() {
        return duration;
    }

    public Tracking getTracking() {
        return tracking;
    }

    public PlaybackInfo.Ad getAd() {
        return ad;
    }
}
