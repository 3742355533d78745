/*
 * Static helpers over sport content configuration. They insert web tabs for a matching event into
 * a pager's tab list, look up a stage's resource value by key, pick the event that is next
 * relevant at a given moment, and split a time span into day, hour, minute and second parts. The
 * methods share no state; only getValueForResource calls another method here,
 * getResourcesForStage.
 */
package dk.tv2.sport.util;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.tv2.newslibrary.model.BaseContentConfig;
import dk.tv2.newsuilibrary.adapter.MainPagerAdapterItem;
import dk.tv2.newsuilibrary.view.WebFragment;
import dk.tv2.sport.model.SportContentConfig;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.DurationFieldType;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public class EventUtils {

    /**
     * Uses only the first event whose event id and sport id both match. Its URL tabs are inserted
     * from list index 1 in their configured order, so they follow the existing first tab and push
     * later tabs back, and tab i gets position startPosition + i. Because the first insert is at
     * index 1, dynamicTabs must already hold at least one item or add throws
     * IndexOutOfBoundsException.
     */
    public static void appendUrlTabs(@NonNull final Context context, @NonNull List<MainPagerAdapterItem> dynamicTabs, @NonNull List<SportContentConfig.Event> events, @NonNull String id, @NonNull String sportId, final int startPosition) {
        for (SportContentConfig.Event event : events) {
            if (event.getEventId().equals(id) && event.getSportId().equals(sportId)) {
                final List<BaseContentConfig.UrlTab> urls = event.getUrlTabs();
                for (int i = 0; i < urls.size(); i++) {
                    // Held as a final local so the anonymous item can read the URL and title
                    // later, when the pager asks for arguments or a title.
                    final BaseContentConfig.UrlTab urlTabConfig = urls.get(i);
                    dynamicTabs.add(i + 1, new MainPagerAdapterItem(context, startPosition + i, WebFragment.class) {
                        @Override
                        public void updateArguments(@NonNull Bundle args) {
                            WebFragment.writeArguments(args, urlTabConfig.getUrl(), false, "");
                        }

                        @Override
                        public String getTitle() {
                            return urlTabConfig.getTitle();
                        }

                        @Override
                        public boolean showFabButton() {
                            return false;
                        }
                    });
                }
                // Stops after the first match, so duplicate event entries cannot insert their tabs
                // a second time.
                break;
            }
        }
    }

    @Nullable
    public static List<SportContentConfig.Resource> getResourcesForStage(@NonNull List<SportContentConfig.Stage> stages, @NonNull String id, @NonNull String sportId) {
        for (SportContentConfig.Stage stage : stages) {
            if (id.equals(stage.getStageId()) && sportId.equals(stage.getSportId())) {
                return stage.getResources();
            }
        }
        return null;
    }

    @NonNull
    public static String getValueForResource(@NonNull List<SportContentConfig.Stage> stages, @NonNull String id, @NonNull String sportId, @NonNull String key) {
        if (!key.isEmpty()) {
            final List<SportContentConfig.Resource> resources = getResourcesForStage(stages, id, sportId);
            if (resources != null) {
                for (SportContentConfig.Resource resource : resources) {
                    if (key.equals(resource.getKey())) {
                        return resource.getValue();
                    }
                }
            }
        }
        return "";
    }

    @Nullable
    public static SportContentConfig.Event getNextRelevantEvent(@NonNull List<SportContentConfig.Event> config, @NonNull DateTime dateTime) {
        final List<SportContentConfig.Event> relevantEvents = new ArrayList<>();
        for (SportContentConfig.Event event : config) {
            DateTime endTime = new DateTime(event.getEndTime());
            endTime = endTime.plusHours(2);
            if (!endTime.isBefore(dateTime)) {
                relevantEvents.add(event);
            }
        }

        switch (relevantEvents.size()) {
            case 0:
                return null;
            case 1:
                return relevantEvents.get(0);
            default:
                DateTime leastTime = null;
                SportContentConfig.Event closestMatchingEvent = null;
                // The first event seeds leastTime, so later events only replace it when their
                // start is strictly earlier; on equal starts the event listed first is kept.
                for (SportContentConfig.Event event : relevantEvents) {
                    if (closestMatchingEvent == null) {
                        leastTime = new DateTime(event.getStartTime());
                        closestMatchingEvent = event;
                    }

                    final DateTime currentTime = new DateTime(event.getStartTime());

                    // find earliest start time
                    if (currentTime.isBefore(leastTime)) {
                        closestMatchingEvent = event;
                        leastTime = currentTime;
                    }
                }
                return closestMatchingEvent;
        }
    }

    /**
     * Returns {days, hours, minutes, seconds}. Days counts calendar dates between the two local
     * dates instead of coming from the period, so 23:00 to 01:00 the next day gives {1, 2, 0, 0}.
     */
    public static int[] getTimeDiffs(DateTime start, DateTime end) {
        PeriodType periodType = PeriodType.forFields(new DurationFieldType[]{DurationFieldType.days(),
                DurationFieldType.hours(),
                DurationFieldType.minutes(),
                DurationFieldType.seconds()});
        Period period = new Period(start, end, periodType);
        int days = Days.daysBetween(start.toLocalDate(), end.toLocalDate()).getDays();
        return new int[]{days, period.getHours(), period.getMinutes(), period.getSeconds()};
    }

    /**
     * True only when then is strictly later than now plus one hour, so exactly one hour away gives
     * false; Joda DateTime is immutable, so the caller's now is not changed.
     */
    public static boolean isMoreThanHourAway(@NonNull DateTime now, @NonNull DateTime then) {
        now = now.plusHours(1);
        return then.isAfter(now);
    }
}
