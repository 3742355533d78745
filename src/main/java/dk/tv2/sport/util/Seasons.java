/*
 * Returns a season as {start, end}; every season id, "-1" included, gives ten years before to ten
 * years after now.
 */
package dk.tv2.sport.util;

import org.joda.time.DateTime;

public class Seasons {
    public static DateTime[] getSeason() {
        return getSeason("-1");
    }

    /**
     *
     * @param season season id
     * @return Array with {startOfSeason, endOfSeason}
     */
    public static DateTime[] getSeason(String season) {
        switch (season) {
            default:
            case "-1":
                return new DateTime[]{new DateTime().minusYears(10), new DateTime().plusYears(10)};
        }
    }
}
