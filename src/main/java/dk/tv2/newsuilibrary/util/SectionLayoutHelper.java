/*
 * Turns a list of section articles into recycler rows, using big, medium and small article items
 * depending on where the section sits. makeSection copies the caller's list and sends the copy to
 * either makeBigHeaderItem or makeRegularSection. Each builder removes the articles it used from
 * the front of the list it was given through popItemsFromList, and hands its rows to the
 * IOnSectionHandler before returning them. The deprecated row builders use the same removal but
 * take no callback.
 */
package dk.tv2.newsuilibrary.util;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import dk.tv2.newslibrary.model.SectionItem;
import dk.tv2.newsuilibrary.R;
import dk.tv2.newsuilibrary.listener.ISectionListener;
import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.newsuilibrary.view.recycler.RecyclerBigArticle;
import dk.tv2.newsuilibrary.view.recycler.RecyclerMediumArticle;
import dk.tv2.newsuilibrary.view.recycler.RecyclerSmallArticle;

import java.util.ArrayList;
import java.util.List;

/**
 * This helper class makes parsing large amounts of articles into displayable rows
 */

public class SectionLayoutHelper {

    private static final String LOG_TAG = SectionLayoutHelper.class.getSimpleName();

    /**
     * Receives the same list the builder returns, just before it returns.
     */
    public interface IOnSectionHandler {
        void onSectionComplete(List<BaseRecyclerItem> mItems);
    }

    /**
     * Nothing is removed from the caller's list, because only the copy is trimmed. An empty list
     * is logged and then still goes to makeRegularSection, which reports an empty row list to the
     * callback.
     */
    @NonNull
    public static List<BaseRecyclerItem> makeSection(@NonNull Context context, @NonNull List<SectionItem> list, List<SectionItem> fullList, boolean isStart, boolean isNewRow, boolean isBigRow, ISectionListener listener, IOnSectionHandler callback) {
        if (list.size() == 0) {
            Log.e(LOG_TAG, "Attempted to produce section from 0-item list, is this intended?");
        }

        List<BaseRecyclerItem> items = new ArrayList<>();
        List<SectionItem> subList = new ArrayList<>(list);

        if (subList.size() > 0 && isStart) {
            items.addAll(makeBigHeaderItem(context, subList, fullList, listener, callback));
        } else {
            items.addAll(makeRegularSection(subList, fullList, isBigRow, isNewRow, listener, callback));
        }

        return items;
    }

    /**
     * Every article becomes a small item. Each item is given subList itself as its full list, and
     * subList is left unchanged.
     */
    public static List<BaseRecyclerItem> makeBasicSection(List<SectionItem> subList, ISectionListener listener, IOnSectionHandler callback) {
        List<BaseRecyclerItem> items = new ArrayList<>();

        for (int i = 0; i < subList.size(); i++) {
            RecyclerSmallArticle recyclerSmallArticle = new RecyclerSmallArticle(subList.get(i), subList, listener);
            items.add(recyclerSmallArticle);
        }

        callback.onSectionComplete(items);
        return items;
    }


    /**
     * The row size comes from the flags: two medium items when isBigRow is false, one when
     * isBigRow is true and isNewRow is false, and none when both are true. The rest are small. A
     * list of one item always gives a small item. For example, five items with isBigRow false give
     * medium 0 and 1 and small 2, 3 and 4.
     */
    public static List<BaseRecyclerItem> makeRegularSection(List<SectionItem> subList, List<SectionItem> fullList, boolean isBigRow, boolean isNewRow, ISectionListener listener, IOnSectionHandler callback) {
        List<BaseRecyclerItem> bigRecyclerItems = new ArrayList<>();
        int i = 0;

        if (subList.size() > 1 && !isBigRow || subList.size() > 1 && !isNewRow && isBigRow) {
            bigRecyclerItems.add(new RecyclerMediumArticle(subList.get(i), fullList, listener));
            if (!isBigRow) {
                bigRecyclerItems.add(new RecyclerMediumArticle(subList.get(1), fullList, listener));
                i = 2;
            } else {
                i = 1;
            }

        }

        // After this loop i equals subList.size(), so the removal below always empties subList.
        for (; subList.size() > i; i++) {
            bigRecyclerItems.add(new RecyclerSmallArticle(subList.get(i), fullList, listener));
        }

        popItemsFromList(subList, i);

        callback.onSectionComplete(bigRecyclerItems);
        return bigRecyclerItems;
    }

    /**
     * Resource values set the layout: a big item at index 0, medium items up to the ad top
     * position, then small items up to the top stories count. For example, with an ad position of
     * 4, a count of 8 and 10 articles, you get big 0, medium 1–3 and small 4–7, and 8 articles are
     * removed, leaving 2.
     */
    public static List<BaseRecyclerItem> makeBigHeaderItem(Context context, List<SectionItem> subList, List<SectionItem> fullList, ISectionListener listener, IOnSectionHandler callback) {
        List<BaseRecyclerItem> bigRecyclerItems = new ArrayList<>();

        //Skip first item, since its the big header
        int i = 0;
        // On an empty list i stays 0, so nothing is removed and the callback gets an empty list.
        if (subList.size() > 0) {
            bigRecyclerItems.add(new RecyclerBigArticle(subList.get(i), fullList, listener));
            // The resource integer is read again on every check of the loop condition.
            for (i = 1; i < context.getResources().getInteger(R.integer.news_ui_top_stories_ad_top_position) && i < subList.size(); i++) {
                bigRecyclerItems.add(new RecyclerMediumArticle(subList.get(i), fullList, listener));
            }

            // This loop carries on from wherever the medium loop stopped.
            for (; i < context.getResources().getInteger(R.integer.news_ui_top_stories_count) && i < subList.size(); i++) {
                bigRecyclerItems.add(new RecyclerSmallArticle(subList.get(i), fullList, listener));
            }
        }
        popItemsFromList(subList, i);

        callback.onSectionComplete(bigRecyclerItems);
        return bigRecyclerItems;
    }

    /**
     * Makes a row of up to numItems small articles from the list
     */
    @Deprecated
    public static List<BaseRecyclerItem> makeRow(List<SectionItem> list, List<SectionItem> fullList, int numItems, ISectionListener listener) {
        List<BaseRecyclerItem> bigRecyclerItems = new ArrayList<>();
        int i = 0;
        // The loop stops at numItems or at the end of the list, whichever comes first. Exactly i
        // articles are then removed.
        while (bigRecyclerItems.size() < numItems && list.size() > i) {
            bigRecyclerItems.add(new RecyclerSmallArticle(list.get(i), fullList, listener));
            i++;
        }

        popItemsFromList(list, i);

        return bigRecyclerItems;
    }

    /**
     * Makes an article header followed by small articles
     */
    @Deprecated
    public static List<BaseRecyclerItem> makeBigRow(List<SectionItem> bigRowArticles, List<SectionItem> rawArticleList, int numItems, ISectionListener listener) {
        List<BaseRecyclerItem> bigRecyclerItems = new ArrayList<>();

        int i = 0;
        int articleIndex = 0;

        //Big Article
        RecyclerMediumArticle bigRow = new RecyclerMediumArticle(bigRowArticles.get(i), rawArticleList, listener);
        bigRecyclerItems.add(bigRow);

        //Now populate w/ small articles
        int extraRows = numItems - 2;
        articleIndex++;
        // This adds 2 × (numItems − 2) small items, so the list needs at least 1 + 2 × (numItems −
        // 2) articles. For example, numItems 4 uses 5 articles.
        while (i < (extraRows * 2)) {
            bigRecyclerItems.add(new RecyclerSmallArticle(bigRowArticles.get(articleIndex), rawArticleList, listener));
            articleIndex++;
            i++;
        }

        popItemsFromList(bigRowArticles, articleIndex);

        return bigRecyclerItems;
    }

    /**
     * Makes an article header followed by small articles, where the first and last slots are filled with placeholder articles
     */
    @Deprecated
    public static List<BaseRecyclerItem> makeBigRowHack(List<SectionItem> bigRowArticles, List<SectionItem> rawArticleList, int numItems, ISectionListener listener) {
        List<BaseRecyclerItem> bigRecyclerItems = new ArrayList<>();

        int i = 0;
        int articleIndex = 0;

        // The header item uses article 0, and real articles for the small items start at index 1.
        RecyclerMediumArticle bigRow = new RecyclerMediumArticle(bigRowArticles.get(i), rawArticleList, listener);
        bigRecyclerItems.add(bigRow);

        int extraRows = numItems;
        // The slot indices 0 and numItems − 1 get placeholder items and do not use up an article.
        int[] replaced = new int[]{0, extraRows - 1};
        articleIndex++;

        // Example with numItems 3: there are 4 slots, placeholders go in slots 0 and 2, slots 1
        // and 3 take articles 1 and 2, and articleIndex ends at 3, so 3 articles are removed.
        int loopCount = (extraRows - 1) * 2;
        for (i = 0; i < loopCount; i++) {

            if (i == replaced[0] || i == replaced[1]) {
                // Each placeholder list is its own full list, separate from rawArticleList.
                List<SectionItem> tempList = FakeSectionBuilder.makeFakeSectionsList(1);
                bigRecyclerItems.add(new RecyclerSmallArticle(tempList.get(0), tempList, listener));
            } else {
                bigRecyclerItems.add(new RecyclerSmallArticle(bigRowArticles.get(articleIndex), rawArticleList, listener));

                articleIndex++;
            }
        }

        popItemsFromList(bigRowArticles, articleIndex);

        return bigRecyclerItems;
    }

    /**
     * Removes the first numItems entries in place. For standard lists this throws
     * IndexOutOfBoundsException if numItems is larger than the list size.
     */
    public static void popItemsFromList(List<?> list, int numItems) {
        int i = 0;
        while (i < numItems) {
            list.remove(0);
            i++;
        }
    }
}
