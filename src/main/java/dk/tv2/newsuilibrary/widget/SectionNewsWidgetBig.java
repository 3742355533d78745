/*
 * Collection-style variant of the section widget: the header comes from the base binding and the
 * article list is filled by SectionNewsWidgetListService. A full update rebinds the views and
 * marks the list data as changed. The list factory then loads articles and calls updateListHeader,
 * which broadcasts back here to refresh only the updated-time header. Tapping an article sends the
 * click broadcast; its extras come from the row's fill-in intent, and this provider turns them
 * into the subclass's article intent.
 */
package dk.tv2.newsuilibrary.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.app.TaskStackBuilder;

import dk.tv2.newslibrary.model.Section;
import dk.tv2.newslibrary.model.SectionItem;
import dk.tv2.newsuilibrary.R;

import java.util.List;

public abstract class SectionNewsWidgetBig extends SectionNewsWidget {

    private final static String ACTION_ARTICLE_CLICK = ".widget.SectionNewsWidgetBig.ACTION_ARTICLE_CLICK";
    private final static String ACTION_ARTICLE_LIST_UPDATED = ".widget.SectionNewsWidgetBig.ACTION_ARTICLE_LIST_UPDATED";

    @Override
    public void onReceive(Context context, Intent intent) {
        // These extras come from the fill-in intent that the list factory sets on each row, merged
        // into the template set in bindWidget.
        if (getActionArticleClick(context).equals(intent.getAction())) {
            SectionItem articleClicked = SectionNewsWidgetListService.getArticleFromIntent(intent);
            List<SectionItem> list = SectionNewsWidgetListService.getListFromIntent(intent);
            String sectionId = SectionNewsWidgetListService.getSectionIdFromIntent(intent);
            Intent articleIntent = getArticleIntent(context, articleClicked, list, sectionId);
            // Starts the article with its declared parent activities beneath it in the back stack.
            TaskStackBuilder.create(context).addNextIntentWithParentStack(articleIntent).startActivities();
        } else if (getActionArticleListUpdated(context).equals(intent.getAction())) {
            // A missing id defaults to 0.
            int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            RemoteViews rv = new RemoteViews(context.getPackageName(), getLayoutId());
            bindUpdatedHeader(context, rv);
            // A partial update changes only the header text and leaves the list adapter and the
            // other views as they are.
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, rv);
        } else {
            super.onReceive(context, intent);
        }
    }

    @Override
    protected void onUpdateWidget(@NonNull Context context, @NonNull AppWidgetManager appWidgetManager,
                                             int appWidgetId, @NonNull Section widgetSection) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), getLayoutId());
        bindWidget(context, appWidgetId, rv, widgetSection);
        appWidgetManager.updateAppWidget(appWidgetId, rv);
        // Makes the list's factory run onDataSetChanged, which reloads the articles.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_content);
    }

    @Override
    protected @LayoutRes int getLayoutId() {
        return R.layout.news_ui_widget_section_news_big;
    }

    @Override
    protected void bindWidget(@NonNull Context context, int appWidgetId, @NonNull RemoteViews rv,
                                           @NonNull Section widgetSection) {
        super.bindWidget(context, appWidgetId, rv, widgetSection);

        // Set up the collection
        // Specify the service to provide data for the collection widget.
        Intent intent = new Intent(context, SectionNewsWidgetListService.class);
        // The service hands this id to its factory, so the list loads this widget's section.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

        // When intents are compared, the extras are ignored, so we need to embed the extras
        // into the data so that the extras will not be ignored.
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        // With the id embedded in the data, each widget instance binds its own service intent and
        // so its own list.
        rv.setRemoteAdapter(R.id.widget_content, intent);

        // The progress bar shows whenever the list is empty, including after a failed load or when
        // no section is found.
        rv.setEmptyView(R.id.widget_content, R.id.widget_progress_bar);

        // Article clicks are broadcast back to this widget provider, which opens the article.
        Intent articleClickIntent = new Intent(context, this.getClass());
        articleClickIntent.setAction(getActionArticleClick(context));
        // The template has no extras; the widget id as request code keeps instances apart.
        articleClickIntent.setData(Uri.parse(articleClickIntent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent articleClickPendingIntent = PendingIntent.getBroadcast(context,
                appWidgetId, articleClickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setPendingIntentTemplate(R.id.widget_content, articleClickPendingIntent);
    }

    public static @NonNull String getActionArticleClick(@NonNull Context context) {
        return context.getPackageName() + ACTION_ARTICLE_CLICK;
    }

    public static void updateListHeader(@NonNull Context context, int appWidgetId) {
        // Scoped to this package and carrying the widget id, so onReceive refreshes only that
        // instance's header.
        Intent intent = new Intent(getActionArticleListUpdated(context));
        intent.setPackage(context.getPackageName());
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        context.sendBroadcast(intent);
    }

    public static @NonNull String getActionArticleListUpdated(@NonNull Context context) {
        return context.getPackageName() + ACTION_ARTICLE_LIST_UPDATED;
    }
}
