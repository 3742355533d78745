/*
 * Supplies the rows of the big section widget's list. Each service binding creates a factory for
 * one widget id. onDataSetChanged resolves that widget's section, fetches its articles
 * synchronously through the API and, on success, asks the provider to refresh the header time.
 * getViewAt builds each row from the cached items: it marks read, live, breaking and video
 * articles, draws a clock icon into a bitmap and loads a thumbnail. Each row carries a fill-in
 * intent with the item, the whole list and the section id, which the static readers here pull out
 * on the provider side.
 */
package dk.tv2.newsuilibrary.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import dk.tv2.newslibrary.NewsLibrary;
import dk.tv2.newslibrary.model.Section;
import dk.tv2.newslibrary.model.SectionItem;
import dk.tv2.newsuilibrary.R;
import dk.tv2.newsuilibrary.util.DateTimeFormatter;
import dk.tv2.newsuilibrary.view.style.TimeDrawable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

import retrofit2.Call;
import retrofit2.Response;

public class SectionNewsWidgetListService extends RemoteViewsService {

    private static final String LOG_TAG = SectionNewsWidgetListService.class.getSimpleName();

    /**
     * Articles requested for a normal section.
     */
    private final static int ARTICLES_COUNT = 10;
    /**
     * Larger count requested for sections whose type is "topstory".
     */
    private final static int TOP_STORIES_ARTICLES_COUNT = 100;

    private static final String EXTRA_ARTICLE = "SectionNewsWidgetListService.EXTRA_ARTICLE";
    private static final String EXTRA_LIST = "SectionNewsWidgetListService.EXTRA_LIST";
    private static final String EXTRA_SECTION_ID = "SectionNewsWidgetListService.EXTRA_SECTION_ID";

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // Id put into the service intent by SectionNewsWidgetBig.bindWidget; 0 if absent.
        int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
        return new ListRemoteViewsFactory(getApplicationContext(), appWidgetId);
    }

    public static SectionItem getArticleFromIntent(@NonNull Intent intent) {
        return intent.getParcelableExtra(EXTRA_ARTICLE);
    }

    /**
     * The cast is unchecked because the extra comes back as a plain Serializable.
     */
    @SuppressWarnings("unchecked")
    public static List<SectionItem> getListFromIntent(@NonNull Intent intent) {
        // The list is stored as a serializable ArrayList, not as a Parcelable
        return (List<SectionItem>) intent.getSerializableExtra(EXTRA_LIST);
    }

    public static String getSectionIdFromIntent(@NonNull Intent intent) {
        return intent.getStringExtra(EXTRA_SECTION_ID);
    }

    /**
     * This is the factory that will provide data to the collection widget.
     */
    private static class ListRemoteViewsFactory implements RemoteViewsFactory {

        private Context mContext;
        private int mAppWidgetId;
        /**
         * Starts empty, so getCount is 0 and the empty view shows until a load succeeds.
         */
        private List<SectionItem> mItems = Collections.emptyList();
        /**
         * Non-null whenever mItems is non-empty, because a null section also clears mItems;
         * getViewAt relies on this.
         */
        private Section mSection;

        private ListRemoteViewsFactory(@NonNull Context context, int appWidgetId) {
            mContext = context;
            mAppWidgetId = appWidgetId;
        }

        @Override
        public void onCreate() {
        }

        /**
         * Runs off the main thread, where the blocking network call below is allowed;
         * notifyAppWidgetViewDataChanged triggers it.
         */
        @Override
        public void onDataSetChanged() {
            mSection = SectionNewsWidget.getWidgetSection(mAppWidgetId);
            if(mSection == null) {
                mItems = Collections.emptyList();
                return;
            }
            String regionId;
            // Region-dependent sections are filtered by the selected region ids; other sections
            // pass null.
            if (mSection.isDependsOnRegion()) {
                regionId = NewsLibrary.getSectionsController().getSelectedRegionIds();
            } else {
                regionId = null;
            }
            int articlesCount;
            if("topstory".equals(mSection.getType())) {
                articlesCount = TOP_STORIES_ARTICLES_COUNT;
            } else {
                articlesCount = ARTICLES_COUNT;
            }

            Call<List<SectionItem>> itemCall = NewsLibrary.getApiService().listSectionArticles(
                    NewsLibrary.getApiArticlesVersion(), NewsLibrary.getApiSectionsVersion(),
                    NewsLibrary.getApiAppId(), articlesCount, mSection.getIdentifier(), regionId);
            try {
                // Synchronous Retrofit call; a null body or an IOException keeps the previous
                // items and skips the header refresh.
                Response<List<SectionItem>> response = itemCall.execute();
                if(response.body() != null) {
                    mItems = response.body();
                    // The header time changes only after a successful load.
                    SectionNewsWidgetBig.updateListHeader(mContext, mAppWidgetId);
                }
            } catch(IOException e) {
                Log.e(LOG_TAG, "Failed to list articles", e);
            }
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public RemoteViews getViewAt(int position) {
            // position will always range from 0 to getCount() - 1.
            SectionItem item = mItems.get(position);

            int liveRedColor = ContextCompat.getColor(mContext, R.color.news_ui_live_red);
            int breakingYellowColor = ContextCompat.getColor(mContext, R.color.news_ui_breaking_yellow);
            int textColorPrimary = ContextCompat.getColor(mContext, R.color.news_ui_text_color_primary);
            int textColorPrimaryRead = ContextCompat.getColor(mContext, R.color.news_ui_text_color_primary_read);
            int darkGray = ContextCompat.getColor(mContext, R.color.news_ui_dark_grey);

            RemoteViews rv = new RemoteViews(mContext.getPackageName(),
                    R.layout.news_ui_widget_article);

            // Every row's fill-in carries a copy of the full item list along with the item and the
            // section id.
            Intent fillInIntent = createFillInIntent(item, mItems, mSection.getIdentifier());
            rv.setOnClickFillInIntent(R.id.widget_article_item, fillInIntent);

            // Read articles get an image overlay and a dimmer title color.
            if (NewsLibrary.getArticleController().isArticleRead(item.getIdentifier())) {
                rv.setViewVisibility(R.id.widget_image_overlay, View.VISIBLE);
                rv.setTextColor(R.id.widget_title, textColorPrimaryRead);
            } else {
                rv.setViewVisibility(R.id.widget_image_overlay, View.GONE);
                rv.setTextColor(R.id.widget_title, textColorPrimary);
            }
            if (item.getLive()) {
                SpannableStringBuilder sb = new SpannableStringBuilder()
                        .append(mContext.getString(R.string.news_ui_article_live)).append("  ")
                        .append(item.getTitle());
                // Colors the first four characters, the start of the live label, red; two spaces
                // separate the label from the title.
                sb.setSpan(new ForegroundColorSpan(liveRedColor), 0, 4, 0);
                rv.setTextViewText(R.id.widget_title, sb);
            } else {
                rv.setTextViewText(R.id.widget_title, item.getTitle());
            }

            rv.setViewVisibility(R.id.widget_play_icon, item.getHasVideo()
                    ? View.VISIBLE : View.GONE);

            int textColor;
            // Breaking items get the breaking label on a primary-color background and a yellow
            // row; other items use their own label and color, a transparent row and dark gray time
            // text.
            if (item.getBreaking()) {
                rv.setTextViewText(R.id.widget_label, mContext.getString(R.string.news_ui_article_breaking));
                rv.setInt(R.id.widget_label, "setBackgroundColor", textColorPrimary);
                textColor = textColorPrimary;
                rv.setInt(R.id.widget_article_item, "setBackgroundColor", breakingYellowColor);
            } else {
                rv.setTextViewText(R.id.widget_label, item.getLabel());
                rv.setInt(R.id.widget_label, "setBackgroundColor", item.getColorInt());
                textColor = darkGray;
                rv.setInt(R.id.widget_article_item, "setBackgroundColor", 0);
            }
            rv.setTextColor(R.id.widget_time, textColor);
            // The modified value is in seconds, so × 1000 gives milliseconds.
            Date modified = new Date(item.getModified() * 1000);
            String timeString;
            TimeDrawable timeDrawable = new TimeDrawable();
            if (DateTimeFormatter.isLessThanHourAgo(modified)) {
                long diff = System.currentTimeMillis() - modified.getTime();
                // Example: 90 s ago gives diff 90000 and minDiff 1, so the minutes string shows 1;
                // 40 s ago gives minDiff 0, so the seconds string shows 40.
                int minDiff = (int) (diff / 60000);
                timeDrawable.setDuration(minDiff);
                if (minDiff == 0) {
                    timeString = mContext.getString(R.string.news_ui_clock_seconds_diff, diff / 1000);
                } else {
                    timeString = mContext.getString(R.string.news_ui_clock_minutes_diff, minDiff);
                }
            } else {
                // Items older than an hour show a clock face at their hour and minute, plus the
                // formatted date-time.
                Calendar cal = Calendar.getInstance();
                cal.setTime(modified);
                timeDrawable.setTime(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
                timeString = DateTimeFormatter.getDateTime(mContext, modified, true);
            }
            rv.setTextViewText(R.id.widget_time, timeString);

            int timeIconSize = mContext.getResources().getDimensionPixelSize(R.dimen.news_ui_widget_time_icon_size);

            // Tints the icon with the time text color, alpha included, so icon and text match.
            timeDrawable.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
            timeDrawable.setAlpha(Color.alpha(textColor));
            timeDrawable.setBounds(0, 0, timeIconSize, timeIconSize);
            // RemoteViews carries a bitmap rather than a Drawable object, so the icon is drawn
            // into one.
            Bitmap timeIcon = Bitmap.createBitmap(timeIconSize, timeIconSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(timeIcon);
            timeDrawable.draw(canvas);
            rv.setImageViewBitmap(R.id.widget_time_icon, timeIcon);

            // Order of preference: square small image, then small image, then full teaser image.
            String smallTeaserImage = item.getSmallTeaserImageSquare();
            if (smallTeaserImage == null) {
                smallTeaserImage = item.getSmallTeaserImage();
            }
            if (smallTeaserImage == null) {
                // Fall back to the full teaser image
                smallTeaserImage = item.getTeaserImage();
            }
            if (smallTeaserImage != null) {
                int articleImageSize = mContext.getResources()
                        .getDimensionPixelSize(R.dimen.news_ui_widget_article_image_size);
                try {
                    // get() blocks until Glide delivers a bitmap at the square size; RESOURCE
                    // caches the transformed result on disk.
                    Bitmap image = Glide.with(mContext)
                            .asBitmap()
                            .load(smallTeaserImage)
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                            .into(articleImageSize, articleImageSize)
                            .get();
                    rv.setImageViewBitmap(R.id.widget_image, image);
                    rv.setViewVisibility(R.id.widget_image_container, View.VISIBLE);
                } catch (InterruptedException | ExecutionException e) {
                    // A failed load hides the image area.
                    rv.setViewVisibility(R.id.widget_image_container, View.GONE);
                    Log.e(LOG_TAG, "Error retrieving image for " + item.getTitle(), e);
                }
            } else {
                rv.setViewVisibility(R.id.widget_image_container, View.GONE);
            }
            return rv;
        }

        @Override
        public RemoteViews getLoadingView() {
            // No custom loading view; the default one is used
            return null;
        }

        @Override
        public int getViewTypeCount() {
            // Treat all items in the ListView the same
            return 1;
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so hasStableIds returns false.
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

    }

    private static Intent createFillInIntent(@NonNull SectionItem sectionItem, @NonNull List<SectionItem> list,
                                             @Nullable String sectionId) {
        Intent fillInIntent = new Intent();
        fillInIntent.putExtra(EXTRA_ARTICLE, sectionItem);
        // Copied into an ArrayList so the extra is stored as a Serializable.
        fillInIntent.putExtra(EXTRA_LIST, new ArrayList<>(list));
        fillInIntent.putExtra(EXTRA_SECTION_ID, sectionId);
        return fillInIntent;
    }
}
