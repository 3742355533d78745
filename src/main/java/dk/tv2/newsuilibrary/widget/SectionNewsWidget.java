/*
 * Base app-widget provider that shows one news section per widget instance and refreshes every
 * instance on a repeating alarm. Placing the first instance schedules the alarm and removing the
 * last cancels it. Each alarm or updateAllWidgets broadcast re-enters onReceive, which runs
 * onUpdate for all instances of the concrete subclass. onUpdate looks up each instance's section
 * with getWidgetSection and hands it to the subclass's onUpdateWidget, which builds views with
 * bindWidget. The section a widget shows is kept in the library's SharedPreferences under keys
 * ending in the widget id, written by setWidgetSection.
 */
package dk.tv2.newsuilibrary.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import dk.tv2.newslibrary.NewsLibrary;
import dk.tv2.newslibrary.model.Section;
import dk.tv2.newslibrary.model.SectionItem;
import dk.tv2.newsuilibrary.R;
import dk.tv2.newsuilibrary.util.DateTimeFormatter;

import java.util.Date;
import java.util.List;

public abstract class SectionNewsWidget extends AppWidgetProvider {

    private final static String LOG_TAG = SectionNewsWidget.class.getSimpleName();

    /**
     * Alarm period in milliseconds: 15 × 60 × 1000 = 900000, used both as the first delay and as
     * the repeat interval.
     */
    private final static int UPDATE_INTERVAL = 15 * 60 * 1000; // 15 minutes
    /**
     * Minimum age of the stored serialized section before getWidgetSection rewrites it from the
     * loaded copy: 24 × 60 × 60 × 1000 = 86400000 ms.
     */
    private final static long SERIALIZED_SECTION_UPDATE_INTERVAL = 24 * 60 * 60 * 1000; // 1 day
    /**
     * Request code shared by start and cancel, so cancelAutoUpdate matches the PendingIntent that
     * startAutoUpdate registered.
     */
    private final static int ALARM_ID = 0;

    /**
     * Prefixes for per-widget preference keys; the widget id is appended, so widget 7 uses the
     * section-id prefix followed by 7.
     */
    private final static String KEY_WIDGET_SECTION_ID = "SectionNewsWidget.SectionId_";
    private final static String KEY_WIDGET_SECTION = "SectionNewsWidget.Section_";
    private final static String KEY_WIDGET_SECTION_UPDATED = "SectionNewsWidget.SectionUpdated_";

    /**
     * Suffix only; getActionAutoUpdate prepends the package name.
     */
    private final static String ACTION_AUTO_UPDATE = ".widget.SectionNewsWidget.ACTION_AUTO_UPDATE";

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // onEnabled runs when the first instance of this provider is placed, so one alarm serves
        // all instances.
        startAutoUpdate(context);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // onDisabled runs when the last instance is removed, so the alarm stops with it.
        cancelAutoUpdate(context);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // A widget with no resolvable section is only logged and keeps whatever view it had.
        for(int id : appWidgetIds) {
            Section section = getWidgetSection(id);
            if(section != null) {
                onUpdateWidget(context, appWidgetManager, id, section);
            } else {
                Log.e(LOG_TAG, "No section for widget " + id);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Checked before super because the base AppWidgetProvider only dispatches the standard
        // widget actions; the early return keeps this intent from going on to it.
        if (getActionAutoUpdate(context).equals(intent.getAction())) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // Ids are collected for the concrete subclass only, so each provider class refreshes
            // just its own instances.
            ComponentName componentName = new ComponentName(context, getClass());
            onUpdate(context, appWidgetManager, appWidgetManager.getAppWidgetIds(componentName));
            return;
        }
        super.onReceive(context, intent);
    }

    private void cancelAutoUpdate(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getApplicationContext()
                .getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(getUpdateIntent(context, ALARM_ID));
    }

    private void startAutoUpdate(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getApplicationContext()
                .getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME does not wake the device; the first run comes 15 minutes after
        // enabling, then every 15 minutes.
        alarmManager.setRepeating(
                AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + UPDATE_INTERVAL,
                UPDATE_INTERVAL,
                getUpdateIntent(context, ALARM_ID));
    }

    /**
     * Start and cancel both build the intent here, so they match on action, target class and
     * request code.
     */
    private @NonNull PendingIntent getUpdateIntent(@NonNull Context context, int id) {
        Intent i = new Intent(getActionAutoUpdate(context));
        i.setClass(context, getClass());
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same request code and
        // intent before creating the new one.
        return PendingIntent.getBroadcast(context.getApplicationContext(),
                id,
                i,
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Called only for widgets whose section was found; implementations build the views and push
     * them to the manager.
     */
    protected abstract void onUpdateWidget(@NonNull Context context, @NonNull AppWidgetManager appWidgetManager,
                                           int appWidgetId, @NonNull Section widgetSection);

    /**
     * Overrides must call this; it makes the common layout visible and wires the header's two
     * links.
     */
    @CallSuper
    protected void bindWidget(@NonNull Context context, int appWidgetId, @NonNull RemoteViews rv,
                              @NonNull Section widgetSection) {

        rv.setViewVisibility(R.id.widget_layout_common, View.VISIBLE);
        rv.setViewVisibility(R.id.widget_content, View.VISIBLE);

        rv.setTextViewText(R.id.widget_section_link, widgetSection.getTitle());
        // The section title opens the subclass-supplied link for the section in a new, cleared
        // task.
        Intent sectionLink = new Intent(Intent.ACTION_VIEW, getSectionLink(widgetSection.getIdentifier()));
        sectionLink.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The widget id is the request code, so each instance keeps its own section link.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId,
                sectionLink, PendingIntent.FLAG_CANCEL_CURRENT);
        rv.setOnClickPendingIntent(R.id.widget_section_link, pendingIntent);

        rv.setTextViewText(R.id.widget_app_link, context.getString(getAppName()));
        rv.setTextColor(R.id.widget_app_link, ContextCompat.getColor(context, getAppColor()));
        // The app-name link launches this package's launcher activity with the same task flags.
        Intent appLink = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        appLink.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        pendingIntent = PendingIntent.getActivity(context, appWidgetId,
                appLink, PendingIntent.FLAG_CANCEL_CURRENT);
        rv.setOnClickPendingIntent(R.id.widget_app_link, pendingIntent);
    }

    @CallSuper
    protected void bindUpdatedHeader(@NonNull Context context, @NonNull RemoteViews rv) {
        // Writes the current short time into the header's updated text, so it shows when this bind
        // ran.
        String currentTime = DateTimeFormatter.getShortTime(context, new Date());
        String updated = context.getString(R.string.news_ui_widget_updated, currentTime);
        rv.setTextViewText(R.id.widget_updated, updated);
    }

    protected abstract Uri getSectionLink(@NonNull String sectionIdentifier);
    protected abstract @StringRes int getAppName();
    protected abstract @ColorRes int getAppColor();
    /**
     * Builds the activity intent opened when an article row is tapped;
     * SectionNewsWidgetBig.onReceive calls it with the extras of the click.
     */
    protected abstract Intent getArticleIntent(@NonNull Context context, @NonNull SectionItem sectionItem,
            @NonNull List<SectionItem> sectionItems, @Nullable String sectionId);
    protected abstract @LayoutRes int getLayoutId();

    /**
     * Reads the widget's stored section id and asks the sections controller for that section. If
     * the section is found, the stored copy is rewritten once its timestamp is a day old: a copy
     * stored 25 hours ago gives 25 h ≥ 24 h, so setWidgetSection runs.
     */
    public static @Nullable Section getWidgetSection(int appWidgetId) {
        // Prefer the loaded section and refresh the stored copy once a day;
        // otherwise fall back to the section serialized in the SharedPreferences.
        Section section;
        SharedPreferences sharedPreferences = NewsLibrary.getSharedPreferences();
        String sectionId = sharedPreferences.getString(KEY_WIDGET_SECTION_ID + appWidgetId, null);
        section = NewsLibrary.getSectionsController().getSection(sectionId);
        if (section != null) {
            long currentTimeMillis = System.currentTimeMillis();
            // A missing timestamp defaults to now, which gives a difference of 0 and no rewrite.
            long updated = sharedPreferences.getLong(KEY_WIDGET_SECTION_UPDATED + appWidgetId, currentTimeMillis);
            if (currentTimeMillis - updated >= SERIALIZED_SECTION_UPDATE_INTERVAL) {
                setWidgetSection(appWidgetId, section);
            }
        } else {
            String serialized = sharedPreferences.getString(KEY_WIDGET_SECTION + appWidgetId, null);
            // When nothing was stored the string is null and Gson returns null, so the caller gets
            // null.
            section = new Gson().fromJson(serialized, Section.class);
        }
        return section;
    }

    /**
     * Id, JSON copy and current time are written in one edit; apply commits them asynchronously.
     */
    public static void setWidgetSection(int appWidgetId, @NonNull Section widgetSection) {
        NewsLibrary.getSharedPreferences().edit()
                .putString(KEY_WIDGET_SECTION_ID + appWidgetId, widgetSection.getIdentifier())
                .putString(KEY_WIDGET_SECTION + appWidgetId, new Gson().toJson(widgetSection))
                .putLong(KEY_WIDGET_SECTION_UPDATED + appWidgetId, System.currentTimeMillis())
                .apply();
    }

    public static @NonNull String getActionAutoUpdate(@NonNull Context context) {
        // Package-qualified so two apps that embed this library don't share the action, e.g.
        // "com.example.news" followed by the suffix.
        return context.getPackageName() + ACTION_AUTO_UPDATE;
    }

    public static void updateAllWidgets(@NonNull Context context) {
        // Limited to this package; each provider subclass here picks the action up in onReceive
        // and refreshes all its instances.
        context.sendBroadcast(new Intent(getActionAutoUpdate(context)).setPackage(context.getPackageName()));
    }
}
