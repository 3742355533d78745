/*
 * Plain data model for content configuration: a top-level holder with the app configuration and
 * lists of section and site configs, plus nested value types for sections, sites, promos and URL
 * tabs. Field names and @SerializedName keys decide which JSON keys Gson maps onto each field.
 * Promo turns its raw position and colour strings into a checked position value and Android colour
 * ints when asked, and falls back to defaults when a value is missing.
 */
package dk.tv2.newslibrary.model;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.StringDef;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Content configuration. A SectionConfig contains promos for a given section, and the SiteConfig contains promos for a given Site.
 **/
public class BaseContentConfig {
    @Expose
    @SerializedName("appConfig")
    private AppConfig appConfig;

    /**
     * Both lists start empty rather than null, so callers can iterate them without a null check as
     * long as nothing assigns null to them.
     */
    private List<Section> sectionConfigs = new ArrayList<>();
    private List<Site> siteConfigs = new ArrayList<>();

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public List<Section> getSectionConfigs() {
        return sectionConfigs;
    }

    public List<Site> getSiteConfigs() {
        return siteConfigs;
    }

    /**
     * Contains a {@code List} of {@link UrlTab}s and a {@code List} of {@link Promo}s, that concerns a given section.
     */
    public static class Section {
        private String sectionId;
        private List<UrlTab> urlTabs;
        private List<Promo> promos;

        public Section(String sectionId, List<UrlTab> urlTabs, List<Promo> promos) {
            this.sectionId = sectionId;
            this.urlTabs = urlTabs;
            this.promos = promos;
        }

        /**
         * This overloads equals with a String parameter and does not override Object.equals, so
         * collections still compare Section objects by identity; it matches on sectionId only,
         * returns false for a null argument, and throws NullPointerException if this object's
         * sectionId is null.
         */
        public boolean equals(String sectionId) {
            return this.sectionId.equals(sectionId);
        }

        public String getSectionId() {
            return sectionId;
        }

        public List<UrlTab> getUrlTabs() {
            return urlTabs;
        }

        public List<Promo> getPromos() {
            return promos;
        }
    }
    /**
     * Contains {@code List} of {@link Promo}s that concerns a given Site.
     */
    public static class Site {

        /**
         * Site has no explicit constructor, so its fields are only set through reflection, for
         * example by Gson, and otherwise stay null.
         */
        private String siteKey;
        private List<Promo> promos;

        public String getSiteKey() {
            return siteKey;
        }

        public List<Promo> getPromos() {
            return promos;
        }
    }

    /**
     * Contains information that is used to fill a Promo.
     */
    public static class Promo {

        /**
         * Source-retention StringDef: lint limits annotated values to TOP or BOTTOM, but nothing
         * checks this at runtime, so the raw position field can hold any string.
         */
        @Retention(RetentionPolicy.SOURCE)
        @StringDef({TOP, BOTTOM})
        public @interface PromoPosition {}

        private String id;
        private String title;
        private String subtitle;
        private String url;
        private String textColor;
        private String backgroundColor;
        private String backgroundImage;
        private String logoImage;
        /**
         * Raw position string as stored; read it through getPosition, which replaces null with
         * TOP.
         */
        private String position;
        private String onlyShowIfUserHasPushTag;
        private String onlyShowIfUserNotHasPushTag;
        private boolean onlyShowIfAppInstalled;
        private boolean onlyShowIfAppNotInstalled;
        private boolean closeable;
        public static final String TOP = "top";
        public static final String BOTTOM = "bottom";
        /**
         * Filled from the JSON key android_fallback_url rather than from the field name.
         */
        @SerializedName("android_fallback_url")
        private String fallbackUrl;
        private String tintColor;

        /**
         * The parameter order differs from the field order: position comes after closeable, near
         * the end, so callers passing positional arguments must follow this signature and not the
         * field list.
         */
        public Promo(String id, String title, String subtitle, String url, String textColor, String backgroundColor,
                     String backgroundImage, String logoImage, String onlyShowIfUserHasPushTag, String onlyShowIfUserNotHasPushTag,
                     boolean onlyShowIfAppInstalled, boolean onlyShowIfAppNotInstalled, boolean closeable, String position,
                     String fallBackUrl, String tintColor) {
            this.id = id;
            this.title = title;
            this.subtitle = subtitle;
            this.url = url;
            this.textColor = textColor;
            this.backgroundColor = backgroundColor;
            this.backgroundImage = backgroundImage;
            this.logoImage = logoImage;
            this.onlyShowIfUserHasPushTag = onlyShowIfUserHasPushTag;
            this.onlyShowIfUserNotHasPushTag = onlyShowIfUserNotHasPushTag;
            this.onlyShowIfAppInstalled = onlyShowIfAppInstalled;
            this.onlyShowIfAppNotInstalled = onlyShowIfAppNotInstalled;
            this.closeable = closeable;
            this.position = position;
            this.fallbackUrl = fallBackUrl;
            this.tintColor = tintColor;
        }

        public String getFallBackUrl() {
            return fallbackUrl;
        }

        public @PromoPosition String getPosition() {
            // A missing position counts as TOP; any other string, including one that is neither
            // TOP nor BOTTOM, is returned unchanged.
            return position == null ? TOP : position;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getUrl() {
            return url;
        }

        public String getTextColor() {
            return textColor;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public String getBackgroundImage() {
            return backgroundImage;
        }

        public String getLogoImage() {
            return logoImage;
        }

        @ColorInt
        public int getTextColorInt() {
            // A missing text colour gives white, the counterpart of the black default in
            // getBackgroundColorInt.
            if (textColor == null)
                return Color.WHITE;

            // Adds a leading # when it is missing, so "ff0000" and "#ff0000" both parse to the
            // same colour; Color.parseColor throws IllegalArgumentException for a string it cannot
            // parse.
            return Color.parseColor((textColor.startsWith("#") ? "" : "#") + textColor);
        }

        @ColorInt
        public int getBackgroundColorInt() {
            // A missing background colour gives black; otherwise it is parsed the same way as the
            // text colour, with # added when absent.
            if (backgroundColor == null)
                return Color.BLACK;

            return Color.parseColor((backgroundColor.startsWith("#") ? "" : "#") + backgroundColor);
        }

        public String getOnlyShowIfUserHasPushTag() {
            return onlyShowIfUserHasPushTag;
        }

        public boolean isOnlyShowIfAppInstalled() {
            return onlyShowIfAppInstalled;
        }

        public boolean isOnlyShowIfAppNotInstalled() {
            return onlyShowIfAppNotInstalled;
        }

        public String getOnlyShowIfUserNotHasPushTag() {
            return onlyShowIfUserNotHasPushTag;
        }

        public boolean isCloseable() {
            return closeable;
        }

        public String getTintColor() {
            return tintColor;
        }
    }

    public static class UrlTab {
        private String title;
        private String url;
        private String nativeImplementation;
        /**
         * Set only by reflection such as Gson; tabs built through the constructor keep the default
         * of 0.
         */
        private int sortOrder;
        /**
         * Read from the JSON key inline_navigation; it stays false when that key is absent.
         */
        @SerializedName("inline_navigation")
        private boolean useInlineNavigation = false;

        /**
         * Leaves nativeImplementation null and sortOrder at 0, so tabs made here do not use those
         * two fields.
         */
        public UrlTab(String title, String url, boolean useInlineNavigation) {
            this.title = title;
            this.url = url;
            this.useInlineNavigation = useInlineNavigation;
        }

        public int getSortOrder() {
            return sortOrder;
        }

        public String getNativeImplementation() {
            return nativeImplementation;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public boolean useInlineNavigation() {
            return useInlineNavigation;
        }
    }
}
