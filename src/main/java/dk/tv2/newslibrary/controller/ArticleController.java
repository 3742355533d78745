package dk.tv2.newslibrary.controller;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dk.tv2.newslibrary.NewsLibrary;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Controller for keeping track of which articles has been read
 */
public class ArticleController {
    /**
     * Renaming this key makes the read state saved under it unreachable, and the old entry is left
     * behind in preferences.
     */
    private static final String KEY_READ_ARTICLES = "read_articles_key_6_0";
    private static final Type TYPE_ARTICLE_MAP = new TypeToken<HashMap<String, Long>>(){}.getType();

    private boolean mIsDirty;

    private Map<String, Long> mArticleMap = new HashMap<>();

    public ArticleController() {
        loadReadArticles();
    }

    /**
     * Marks an article as "read"
     * @param articleId The article that has been read
     */
    public void setArticleRead(@NonNull String articleId) {
        // Only the first read is timestamped. Reading again neither refreshes the time nor marks
        // the map dirty, so expiry counts from the first read.
        if (!mArticleMap.containsKey(articleId)) {
            mArticleMap.put(articleId, System.currentTimeMillis());
            mIsDirty = true;
        }
    }

    /**
     * Checks whether an article has been read
     * @param articleId The article to check for
     * @return Whether the article has been read
     */
    public boolean isArticleRead(@NonNull String articleId) {
        return mArticleMap.containsKey(articleId);
    }

    /**
     * Load read articles from shared prefs
     */
    private void loadReadArticles() {
        SharedPreferences sharedPreferences = NewsLibrary.getSharedPreferences();
        String json = sharedPreferences.getString(KEY_READ_ARTICLES, null);
        if (json != null) {
            Map<String, Long> articleMap = new Gson().fromJson(json, TYPE_ARTICLE_MAP);

            // Gson yields null for an empty stored string, and the empty map is then kept.
            if (articleMap != null) {
                mArticleMap = articleMap;
            }
        }
    }

    /**
     * Saves read articles to shared prefs
     */
    public void saveReadArticles() {
        // Pruning happens only here, so expired entries stay until a new article is read and
        // saved.
        if (!mIsDirty) {
            return;
        }

        clearOldItems();

        String json = new Gson().toJson(mArticleMap);

        NewsLibrary.getSharedPreferences()
                .edit()
                .putString(KEY_READ_ARTICLES, json)
                .apply();

        mIsDirty = false;
    }

    /**
     * Remove items older than 7 days
     */
    private void clearOldItems() {
        Iterator<Map.Entry<String, Long>> iterator = mArticleMap.entrySet().iterator();

        Calendar calendar = Calendar.getInstance();
        // This counts calendar days in the local zone, so across a daylight-saving change the
        // window is not always 168 hours. An entry exactly at the limit is kept, since the test
        // below is strictly less than.
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        long timeLimit = calendar.getTimeInMillis();

        while (iterator.hasNext()) {
            Map.Entry<String, Long> item = iterator.next();
            if (item.getValue() < timeLimit) {
                iterator.remove();
            }
        }
    }
}
