/*
 * Immutable, serializable app configuration made of four groups: links, DRM license URLs, bitrate
 * values, and required and recommended version info. Every nested class is Serializable, so a
 * whole Configuration can go through Java serialization.
 */
package dk.tv2.ovp.core.model;

import java.io.Serializable;

/**
 * Serializing this object also serializes all four nested objects, so each of their classes must
 * stay Serializable or writing fails with NotSerializableException.
 */
public class Configuration implements Serializable {

    public final Links links;
    public final Drm drm;

    public final Bitrate bitrate;

    public final Version version;

    public Configuration(Links links, Drm drm, Bitrate bitrate, Version version) {
        this.links = links;
        this.drm = drm;
        this.bitrate = bitrate;
        this.version = version;
    }

    /**
     * Support, password and about addresses, kept as plain strings with no URL checks.
     */
    public static class Links implements Serializable {

        public final String supportUrl;
        public final String supportMail;
        public final String forgotPasswordUrl;
        public final String aboutUrl;

        public Links(String supportUrl, String supportMail, String forgotPasswordUrl, String aboutUrl) {
            this.supportUrl = supportUrl;
            this.supportMail = supportMail;
            this.forgotPasswordUrl = forgotPasswordUrl;
            this.aboutUrl = aboutUrl;
        }
    }

    /**
     * One license URL per DRM system; any of them may be null, because the constructor accepts
     * whatever it is given.
     */
    public static class Drm implements Serializable {

        public final String widevineLicenseUrl;
        public final String playreadyLicenseUrl;
        public final String fairplayLicenseUrl;

        public Drm(String widevineLicenseUrl, String playreadyLicenseUrl, String fairplayLicenseUrl) {
            this.widevineLicenseUrl = widevineLicenseUrl;
            this.playreadyLicenseUrl = playreadyLicenseUrl;
            this.fairplayLicenseUrl = fairplayLicenseUrl;
        }
    }

    /**
     * Bitrate settings for on-demand and live playback, kept as strings and not parsed here.
     */
    public static class Bitrate implements Serializable {

        public final String vod;
        public final String live;

        public Bitrate(String vod, String live) {
            this.vod = vod;
            this.live = live;
        }
    }

    /**
     * Pairs two VersionInfo entries, one for the required version and one for the recommended
     * version.
     */
    public static class Version implements Serializable {
        public final VersionInfo required;
        public final VersionInfo recommended;

        public Version(VersionInfo required, VersionInfo recommended) {
            this.required = required;
            this.recommended = recommended;
        }
    }

    /**
     * A version value with the title and message that go with it; no comparison logic lives here.
     */
    public static class VersionInfo implements Serializable {

        public final String value;
        public final String title;
        public final String message;

        public VersionInfo(String value, String title, String message) {
            this.value = value;
            this.title = title;
            this.message = message;
        }
    }

}
