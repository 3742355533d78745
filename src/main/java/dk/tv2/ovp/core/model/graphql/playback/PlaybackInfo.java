/*
 * Describes what is needed to start one playback: the stream url, pid and format, a duration, a
 * Progress, a Smil description of the media, and the analytics Tracking bundle. Smil groups
 * paginated Meta name/content pairs, one Video, and a nullable SecurityLicense and Ad. All fields
 * are final, and every class here implements Serializable.
 */
package dk.tv2.ovp.core.model.graphql.playback;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import dk.tv2.ovp.core.model.graphql.Paginated;
import dk.tv2.ovp.core.model.graphql.entity.Tracking;

import java.io.Serializable;

public class PlaybackInfo implements Serializable {
    public final String url;
    public final String pid;
    /**
     * A plain String rather than a PlaybackFormat constant, so nothing here checks it against that
     * enum.
     */
    public final String format;
    /**
     * A float, while Progress stores its position and duration as ints; this class keeps the two
     * durations separately and does not reconcile them.
     */
    public final float duration;
    public final Progress progress;
    public final Smil smil;
    public final Tracking tracking;

    public PlaybackInfo(String url,
                        String pid,
                        String format,
                        float duration,
                        Progress progress,
                        Smil smil,
                        Tracking tracking) {
        this.url = url;
        this.pid = pid;
        this.format = format;
        this.duration = duration;
        this.progress = progress;
        this.smil = smil;
        this.tracking = tracking;
    }

    public static class Progress implements Serializable {
        public final int position;
        public final int duration;

        public Progress(int position, int duration) {
            this.position = position;
            this.duration = duration;
        }
    }

    public static class Ad implements Serializable {
        public final String url;
        public final String ppid;
        public final String vendor;

        public Ad(String url, String ppid, String vendor) {
            this.url = url;
            this.ppid = ppid;
            this.vendor = vendor;
        }
    }

    public static class SecurityLicense implements Serializable {
        public final String url;
        public final String token;

        public SecurityLicense(String url, String token) {
            this.url = url;
            this.token = token;
        }
    }

    public static class Video implements Serializable {
        public final String src;
        public final String title;
        /**
         * Gson maps the JSON key "abstract" onto this field, since abstract is a reserved word in
         * Java and cannot be a field name.
         */
        @SerializedName("abstract")
        public final String abstractValue;
        public final String guid;
        public final String categories;
        public final String type;
        /**
         * height and width are kept as strings exactly as received, so callers must parse them
         * before doing arithmetic.
         */
        public final String height;
        public final String width;
        public final String security;

        public Video(String src,
                     String title,
                     String abstractValue,
                     String guid,
                     String categories,
                     String type,
                     String height,
                     String width,
                     String security) {
            this.src = src;
            this.title = title;
            this.abstractValue = abstractValue;
            this.guid = guid;
            this.categories = categories;
            this.type = type;
            this.height = height;
            this.width = width;
            this.security = security;
        }
    }

    public static class Meta implements Serializable {
        public final String name;
        public final String content;

        public Meta(String name, String content) {
            this.name = name;
            this.content = content;
        }
    }

    public static class Smil implements Serializable {
        public final Paginated<Meta> meta;
        public final Video video;
        /**
         * securityLicense and ad are the only nullable parts of Smil, so callers must null-check
         * them before reading url, token, ppid or vendor.
         */
        public final @Nullable
        SecurityLicense securityLicense;
        public final @Nullable Ad ad;

        public Smil(Paginated<Meta> meta,
                    Video video,
                    @Nullable SecurityLicense securityLicense,
                    @Nullable Ad ad) {
            this.meta = meta;
            this.video = video;
            this.securityLicense = securityLicense;
            this.ad = ad;
        }
    }
}
