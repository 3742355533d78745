/*
 * Turns dates and second-based timestamps into display strings. It picks either a relative form
 * (today, yesterday, a weekday) or an absolute date by comparing calendar days in the device's
 * default time zone. The day tests build Calendars from the current time, shift them by whole days
 * and compare them through isSameDay. The formatters are shared static SimpleDateFormat instances
 * with fixed patterns.
 */
package dk.tv2.newsuilibrary.util;

import android.content.Context;
import android.text.format.DateFormat;

import androidx.annotation.NonNull;

import dk.tv2.newsuilibrary.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeFormatter {

    private static final SimpleDateFormat TIME_FORMAT_24_HOUR = new SimpleDateFormat("HH:mm");
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("d. MMM");
    private static final SimpleDateFormat DATE_WEEK_FORMAT = new SimpleDateFormat("EEEE, d. MMM");
    private static final SimpleDateFormat DATE_YEAR_FORMAT = new SimpleDateFormat("d. MMM, yyyy");

    /**
     * With the flag set, the checks run in the order today, yesterday, within the week, and the
     * first match wins. The order matters because a date from today also passes the week test.
     * Example: a date three days back gives the weekday form and one ten days back gives the year
     * form. Without the flag every date gets the year form.
     */
    public static String getDateTime(Context context, Date date, boolean hideTimeLableOlder) {
        if (hideTimeLableOlder){
            if(isToday(date)) {
                return getShortTime(context, date);
            } else if (wasYesterday(date)) {
                return context.getString(R.string.news_ui_yesterday) + ", " + DATE_FORMAT.format(date);
            } else if (isLessThanWeekAgo(date)) {
                return DATE_WEEK_FORMAT.format(date);
            }
        }
        return DATE_YEAR_FORMAT.format(date);
    }


    public static String getDateTimeFromLong(Context context, Long timeStamp) {
        // The timestamp is in seconds, hence the factor 1000; for example, 60 becomes one minute
        // past the epoch.
        Date date = new Date(timeStamp * 1000);
        if (isToday(date)) {
            return context.getString(R.string.news_ui_today) + ", " + getShortTime(context, date);
        } else if (isTomorrow(date)) {
            return context.getString(R.string.news_ui_tomorrow) + ", " + getShortTime(context, date);
        } else {
            return DATE_YEAR_FORMAT.format(date);
        }
    }

    public static String getShortTime(Context context, Date date) {
        // Always uses the 24-hour form whatever the device setting is; the context is not used
        // here.
        return TIME_FORMAT_24_HOUR.format(date);
    }

    public static String getShortTime(Context context, long timestamp) {
        final Date date = new Date(timestamp * 1000);
        return getShortTime(context, date);
    }

    /**
     * @param date
     * @return true if date was yesterday
     */
    public static boolean wasYesterday(Date date) {
        Calendar yesterday = Calendar.getInstance();
        // Calendar.add rolls across months and years, so on January 1 this gives December 31 of
        // the year before, and isSameDay then matches on that year too.
        yesterday.add(Calendar.DATE, -1);

        Calendar currentDate = Calendar.getInstance();
        currentDate.setTime(date);


        return isSameDay(yesterday, currentDate);
    }

    /**
     * @param date
     * @return true if date is less than one hour ago
     */
    public static boolean isLessThanHourAgo(Date date) {
        long timeMillis = System.currentTimeMillis();
        long diffMillis = timeMillis - date.getTime();
        // 60 * 60 * 1000 is 3,600,000 ms; a future date gives a negative difference and so also
        // counts.
        return diffMillis < 60 * 60 * 1000;
    }

    public static boolean isToday(Date date) {
        Calendar currentDate = Calendar.getInstance();

        Calendar date2 = Calendar.getInstance();
        date2.setTime(date);

        return isSameDay(currentDate, date2);
    }

    public static boolean isTomorrow(Date date) {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);

        Calendar date2 = Calendar.getInstance();
        date2.setTime(date);
        return isSameDay(tomorrow, date2);
    }

    public static boolean isLessThanWeekAgo(Date date) {
        Calendar weekAgo = Calendar.getInstance();
        weekAgo.set(Calendar.HOUR_OF_DAY, 0);
        weekAgo.set(Calendar.MINUTE, 0);
        weekAgo.set(Calendar.SECOND, 0);
        weekAgo.set(Calendar.MILLISECOND, 0);
        // The cutoff is midnight six days before today, so today and the six previous calendar
        // days pass; any later moment, including a future date, passes too.
        weekAgo.add(Calendar.DATE, -6);

        Calendar date2 = Calendar.getInstance();
        date2.setTime(date);

        return weekAgo.before(date2);
    }

    private static boolean isSameDay(Calendar cal1, Calendar cal2) {
        // Comparing era and year as well as day of year keeps, for example, day 10 of two
        // different years apart.
        return cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    @NonNull
    public static String getHour(Date date, Context ctx) {
        SimpleDateFormat sdf;
        // Follows the device's 12/24-hour setting, so 15:00 formats as "3 PM" (the marker depends
        // on the locale) or as "15".
        if (!DateFormat.is24HourFormat(ctx)) {
            sdf = new SimpleDateFormat("h a");
        } else {
            sdf = new SimpleDateFormat("HH");
        }
        return sdf.format(date.getTime());
    }
}
