package dk.tv2.sport.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.tv2.sport.R;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Parses the sport API's ISO 8601 dates and writes dates and times in Danish for the sport screens.
 */
public class DateTimeFormatter {
    private static final Locale DANISH = new Locale("da", "DK");

    private DateTimeFormatter() {
    }

    /**
     * Null for a null or unreadable text.
     */
    @Nullable
    public static DateTime parseDateTime(@Nullable String dateTime) {
        if (dateTime == null) {
            return null;
        }
        try {
            return new DateTime(dateTime);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * The start of the given day; null for a null or unreadable text.
     */
    @Nullable
    public static DateTime parseDate(@Nullable String date) {
        DateTime dateTime = parseDateTime(date);
        return dateTime == null ? null : dateTime.withTimeAtStartOfDay();
    }

    @NonNull
    public static String getShortTime(@NonNull Date date) {
        return format("HH:mm", date);
    }

    @NonNull
    public static String getShortDate(@NonNull Date date, boolean withYear) {
        return format(withYear ? "d. MMM yyyy" : "d. MMM", date);
    }

    @NonNull
    public static String getLongDate(@NonNull Date date, boolean withYear) {
        return format(withYear ? "EEEE d. MMMM yyyy" : "EEEE d. MMMM", date);
    }

    /**
     * Empty for a null date.
     */
    @NonNull
    public static String getShortDateTime(@Nullable DateTime dateTime) {
        if (dateTime == null) {
            return "";
        }
        Date date = dateTime.toDate();
        return getShortDate(date, dateTime.getYear() != DateTime.now().getYear()) + " " + getShortTime(date);
    }

    /**
     * "I dag", "I morgen" or "I går" for those days, else null.
     */
    @Nullable
    public static String getRelativeDate(@NonNull Context context, @NonNull DateTime dateTime) {
        LocalDate day = dateTime.toLocalDate();
        LocalDate today = LocalDate.now();
        if (day.equals(today)) {
            return context.getString(R.string.news_ui_today);
        } else if (day.equals(today.plusDays(1))) {
            return context.getString(R.string.news_ui_tomorrow);
        } else if (day.equals(today.minusDays(1))) {
            return context.getString(R.string.news_ui_yesterday);
        }
        return null;
    }

    /**
     * The label of a day chip: the relative day name where there is one, else the short weekday
     * and date.
     */
    @NonNull
    public static String getDateSelector(@NonNull Context context, @NonNull Date date) {
        String relative = getRelativeDate(context, new DateTime(date));
        return relative != null ? relative : format("EEE d/M", date);
    }

    /**
     * One date when both fall on the same day, else "start - end".
     */
    @NonNull
    public static String getDateRange(@NonNull DateTime start, @NonNull DateTime end) {
        boolean withYear = start.getYear() != end.getYear();
        String startText = getShortDate(start.toDate(), withYear);
        if (start.toLocalDate().equals(end.toLocalDate())) {
            return startText;
        }
        return startText + " - " + getShortDate(end.toDate(), withYear);
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, DANISH).format(date);
    }
}
