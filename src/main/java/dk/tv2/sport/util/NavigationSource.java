/*
 * Constant strings naming where a navigation came from, such as a section, related content, a
 * swipe or a URL scheme; the class has no behaviour.
 */
package dk.tv2.sport.util;

/**
 * Static source values for Navigation events
 */
public class NavigationSource {

    public static final String UNDEFINED = "undefined";
    public static final String SECTION = "section";
    public static final String RELATED = "related";
    public static final String MORE_FROM_SECTION = "more_from_section";
    public static final String POWER_LINK = "power_link";
    public static final String SWIPE = "swipe";
    public static final String URL_SCHEME = "url_scheme";
}
