/*
 * Drives a small home-screen widget that shows one article title from a section at a time, with
 * buttons that step forward and back through the list. onUpdateWidget fetches the section's
 * articles asynchronously and, on a non-empty reply, binds the widget and the article at index 0.
 * bindNextArticle renders the title and builds next/previous broadcasts that carry the whole list
 * and the target index. onReceive catches those broadcasts and re-binds from the carried list
 * without fetching again, so the browsing position lives only in the pending intents and not in
 * any field.
 */
package dk.tv2.newsuilibrary.widget;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import dk.tv2.newslibrary.NewsLibrary;
import dk.tv2.newslibrary.model.Section;
import dk.tv2.newslibrary.model.SectionItem;
import dk.tv2.newsuilibrary.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class SectionNewsWidgetSmall extends SectionNewsWidget {

    private static final String LOG_TAG               = SectionNewsWidgetSmall.class.getSimpleName();
    /**
     * Top-story sections request this many articles; every other section type requests
     * ARTICLES_COUNT.
     */
    private static final int    TOP_STORIES_ARTICLES_COUNT = 100;
    private static final int    ARTICLES_COUNT        = 10;
    /**
     * Suffixes only: getActionArticle prefixes the package name to make the actual intent action.
     */
    private static final String ACTION_NEXT_ARTICLE   = ".widget.SectionNewsWidgetSmall.ACTION_NEXT_ARTICLE";
    private static final String ACTION_PREVIOUS_ARTICLE = ".widget.SectionNewsWidgetSmall.ACTION_PREVIOUS_ARTICLE";
    private static final String EXTRA_ITEMS           = "SectionNewsWidgetSmall.ExtraItems";
    private static final String EXTRA_INDEX           = "SectionNewsWidgetSmall.ExtraIndex";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the two package-prefixed navigation actions are handled here; every other broadcast
        // goes to the base widget provider.
        if (getActionArticle(context, true).equals(intent.getAction()) || getActionArticle(context, false).equals(intent.getAction())) {
            int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
            int index = intent.getIntExtra(EXTRA_INDEX, 0);
            // The list was stored as an ArrayList by getActionArticleIntent, which is why it can
            // be read back as a Serializable extra.
            @SuppressWarnings("unchecked")
            List<SectionItem> items = (List<SectionItem>) intent.getSerializableExtra(EXTRA_ITEMS);

            RemoteViews views = new RemoteViews(context.getPackageName(), getLayoutId());
            bindNextArticle(context, views, appWidgetId, items, index);
            // A partial update keeps the header and section bindings set by the last full update
            // and replaces only the views set in bindNextArticle.
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views);
        } else
            super.onReceive(context, intent);
    }

    @Override
    protected void onUpdateWidget(@NonNull final Context context, @NonNull final AppWidgetManager appWidgetManager,
        final int appWidgetId, @NonNull final Section section) {
        // Region ids are sent only for region-dependent sections; otherwise the request gets null.
        String regionIds = !section.isDependsOnRegion() ? null : NewsLibrary.getSectionsController().getSelectedRegionIds();

        int articlesCount = "topstory".equals(section.getType()) ? TOP_STORIES_ARTICLES_COUNT : ARTICLES_COUNT;

        NewsLibrary.getApiService().listSectionArticles(NewsLibrary.getApiArticlesVersion(),
                                                        NewsLibrary.getApiSectionsVersion(),
                                                        NewsLibrary.getApiAppId(),
                                                        articlesCount,
                                                        section.getIdentifier(), regionIds).enqueue(new Callback<List<SectionItem>>() {
            @Override
            public void onResponse(Call<List<SectionItem>> call, Response<List<SectionItem>> response) {
                // A null or empty body is only logged, so the widget keeps whatever it showed
                // before.
                if (response.body() != null && !response.body().isEmpty()) {
                    RemoteViews views = new RemoteViews(context.getPackageName(), getLayoutId());
                    // bindWidget also hides the progress bar, so the loading state ends only once
                    // articles have arrived.
                    bindWidget(context, appWidgetId, views, section);
                    bindUpdatedHeader(context, views);
                    bindNextArticle(context, views, appWidgetId, response.body(), 0);
                    appWidgetManager.updateAppWidget(appWidgetId, views);
                } else {
                    Log.e(LOG_TAG, "Failed to list articles, response empty " + call.request().url());
                }
            }

            @Override
            public void onFailure(Call<List<SectionItem>> call, Throwable t) {
                // Network failures are logged only and leave the widget unchanged.
                Log.e(LOG_TAG, "Failed to list articles", t);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_ui_widget_section_news_small;
    }

    @Override
    protected void bindWidget(@NonNull Context context, int appWidgetId, @NonNull RemoteViews views, @NonNull Section section) {
        super.bindWidget(context, appWidgetId, views, section);
        views.setViewVisibility(R.id.widget_progress_bar, View.GONE);
    }

    private void bindNextArticle(@NonNull Context context, @NonNull RemoteViews views, int appWidgetId,
                                 @NonNull List<SectionItem> articles, int index) {
        // index must lie within the list; callers pass 0 or an index already wrapped into range.
        SectionItem sectionItem = articles.get(index);

        final int liveColor = ContextCompat.getColor(context, R.color.news_ui_live_red);
        final int breakingColor = ContextCompat.getColor(context, R.color.news_ui_breaking_yellow);
        final int textColor = ContextCompat.getColor(context, R.color.news_ui_text_color_primary);
        final int readTextColor = ContextCompat.getColor(context, R.color.news_ui_text_color_primary_read);
        // Articles already read get the secondary text colour so they stand apart from unread
        // ones.
        boolean articleIsRead = NewsLibrary.getArticleController().isArticleRead(sectionItem.getIdentifier());
        views.setTextColor(R.id.widget_article_title, (articleIsRead ? readTextColor : textColor));

        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
        if (sectionItem.getBreaking()) {
            final int start = spannableBuilder.length();
            spannableBuilder.append(" ").append(context.getString(R.string.news_ui_article_breaking)).append("   ");
            // The offsets are fixed character counts from the leading space: colour and background
            // cover ten characters, and bold italic covers characters 1 to 7.
            spannableBuilder.setSpan(new ForegroundColorSpan(breakingColor), start, start + 10, 0);
            spannableBuilder.setSpan(new BackgroundColorSpan(textColor), start, start + 10, 0);
            spannableBuilder.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start + 1, start + 8, 0);
        }
        if (sectionItem.getLive()) {
            final int start = spannableBuilder.length();
            spannableBuilder.append(context.getString(R.string.news_ui_article_live)).append("  ");
            // The live colour covers the first four characters of the live label.
            spannableBuilder.setSpan(new ForegroundColorSpan(liveColor), start, start + 4, 0);
        }
        spannableBuilder.append(sectionItem.getTitle());
        views.setTextViewText(R.id.widget_article_title, spannableBuilder);

        // Next and previous indices wrap around the list
        int nextIndex = index + 1;
        // Wrapping keeps the buttons cycling: with 10 articles, index 9 gives next 0 and index 0
        // gives previous 9; with a single article both point back to 0.
        if (nextIndex >= articles.size()) {
            nextIndex = 0;
        }
        views.setOnClickPendingIntent(R.id.widget_next_article, getActionArticleIntent(context, appWidgetId, articles, nextIndex, true));

        int previousIndex = index - 1;
        if (previousIndex < 0) {
            previousIndex = articles.size() - 1;
        }
        views.setOnClickPendingIntent(R.id.widget_previous_article, getActionArticleIntent(context, appWidgetId, articles, previousIndex, false));

        Section widgetSection = getWidgetSection(appWidgetId);
        Intent intent = getArticleIntent(context, sectionItem, articles, widgetSection == null ? null : widgetSection.getIdentifier());
        // The request code is the widget id and FLAG_CANCEL_CURRENT replaces an existing matching
        // PendingIntent, so a title tap opens the article now shown rather than an earlier one.
        PendingIntent pendingIntent = TaskStackBuilder.create(context)
                .addNextIntentWithParentStack(intent)
                .getPendingIntent(appWidgetId, PendingIntent.FLAG_CANCEL_CURRENT);
        views.setOnClickPendingIntent(R.id.widget_article_title, pendingIntent);
    }

    @NonNull
    public static String getActionArticle(@NonNull Context context, boolean isNext) {
        // Public so onReceive and other code can match the same package-prefixed action strings.
        return context.getPackageName() + (isNext ? ACTION_NEXT_ARTICLE : ACTION_PREVIOUS_ARTICLE);
    }

    @NonNull
    private PendingIntent getActionArticleIntent(@NonNull Context context, int appWidgetId, @NonNull List<SectionItem> items, int index, boolean isNext) {
        Intent intent = new Intent(getActionArticle(context, isNext));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // The list is copied into an ArrayList because the extra must be Serializable and the List
        // interface does not guarantee that.
        intent.putExtra(EXTRA_ITEMS, new ArrayList<>(items));
        intent.putExtra(EXTRA_INDEX, index);

        // Using the widget id as the request code keeps each widget's intents apart, and the
        // different next and previous actions keep those two from overwriting each other.
        return PendingIntent.getBroadcast(context.getApplicationContext(), appWidgetId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }
}
