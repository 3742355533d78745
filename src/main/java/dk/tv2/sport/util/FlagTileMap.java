/*
 * Maps country codes to a flag index, which is a code's position in a fixed list, and falls back
 * to the index of the "NON" entry for missing or unknown codes. The grid size and the drawable id
 * are published as constants next to the list.
 */
package dk.tv2.sport.util;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import dk.tv2.sport.R;

import java.util.Arrays;
import java.util.List;

public class FlagTileMap {

    /**
     * 13 rows by 15 columns gives 195 slots.
     */
    public static final int ROWS = 13;
    public static final int COLUMNS = 15;
    @DrawableRes
    public static final int RESOURCE_ID = R.drawable.flags;
    public static final String FLAG_NONE = "NON";
    /**
     * A code's index is its position here, so inserting, removing or reordering an entry moves the
     * index of every later code; FLAG_NONE sits inside the list, between NIR and NOR. Lookups are
     * exact, case-sensitive matches.
     */
    private static final List<String> sFlags = Arrays.asList("AFG", "AGO", "ALB", "ALG", "AND", "ARG", "ARM", "AUS", "AUT",
            "AZE", "BAN", "BDI", "BEL", "BEN", "BFA", "BHR", "BHS", "BHU", "BLS", "BLZ", "BMU", "BOL", "BOS",
            "BRA", "BRB", "BRN", "BUL", "BWA", "CAN", "CGO", "CHA", "CHI", "CHN", "CIV", "CMR", "COL", "COM",
            "CPV", "CRC", "CRO", "CUB", "CYM", "CYP", "CZE", "DEN", "DJI", "DOM", "DRC", "ECU", "EGY", "ELS",
            "ENG", "ERI", "ESP", "EST", "ETH", "FAI", "FIN", "FJI", "FRA", "GAB", "GBR", "GEO", "GER", "GHA",
            "GIB", "GIN", "GMB", "GRE", "GRL", "GTM", "HKG", "HON", "HTI", "HUN", "IBV", "ICE", "INA", "IND",
            "IRA", "IRE", "IRQ", "ISR", "ITA", "JAM", "JOR", "JPN", "KAZ", "KEN", "KGZ", "KHM", "KOR", "KWI",
            "LAO", "LAT", "LBN", "LBY", "LIB", "LIE", "LKA", "LTU", "LUX", "MAI", "MAL", "MDA", "MDG", "MEX",
            "MKD", "MLT", "MNG", "MON", "MOR", "MOZ", "MTG", "MTN", "MTQ", "MUS", "MWI", "MYA", "NAM", "NED",
            "NGR", "NIC", "NIG", "NIR", FLAG_NONE, "NOR", "NPL", "NZL", "OMN", "PAK", "PAN", "PAR", "PER", "PHL",
            "POL", "POR", "PRI", "PRK", "PSE", "QAT", "ROM", "RSA", "RUS", "RWA", "SAN", "SAU", "SCO", "SEN",
            "SIN", "SLE", "SLO", "SOM", "SRB", "SSD", "SUD", "SUI", "SUR", "SVK", "SWE", "SWZ", "SYC", "SYR",
            "TAH", "TAN", "TGO", "THA", "TJK", "TKM", "TLS", "TON", "TPE", "TTO", "TUN", "TUR", "UAE", "UGA",
            "UKR", "URU", "USA", "UZB", "VEN", "VIR", "VNM", "VUT", "WAL", "YEM", "ZAM", "ZAN", "ZIM");
    /**
     * Worked out once when the class loads; FLAG_NONE is in the list, so this is not -1.
     */
    private static final int FLAG_NONE_INDEX = sFlags.indexOf(FLAG_NONE);

    /**
     * Null, "NON" and any code not in the list (a lowercase "den", for example) all give
     * FLAG_NONE_INDEX, so every result is a valid index into the list.
     */
    public static int getIndex(@Nullable String country) {
        if (country == null || FLAG_NONE.equals(country)) {
            return FLAG_NONE_INDEX;
        }

        int index = sFlags.indexOf(country);
        if (index == -1) {
            index = FLAG_NONE_INDEX;
        }
        return index;
    }
}
