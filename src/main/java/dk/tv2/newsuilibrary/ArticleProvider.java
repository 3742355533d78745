/*
 * Fetches a section's article list from the NewsLibrary API service, either asynchronously with
 * results delivered through ILoadCallback or synchronously on the calling thread. Both paths ask
 * for the article count fixed at construction and keep the latest request in mListArticlesCall,
 * replacing any earlier one.
 */
package dk.tv2.newsuilibrary;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import dk.tv2.newslibrary.NewsLibrary;
import dk.tv2.newslibrary.model.SectionItem;
import dk.tv2.newsuilibrary.listener.ISectionListener;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticleProvider {
    private Call<List<SectionItem>> mListArticlesCall;
    /**
     * Set once in the constructor and passed to every listSectionArticles request.
     */
    private final int LOADED_ARTICLES_COUNT;

    public ArticleProvider(int loadedArticlesCount) {
        LOADED_ARTICLES_COUNT = loadedArticlesCount;
    }

    public void fetchArticles(Context context, boolean useCache, @NonNull final String sectionId,
                              final ArticleProvider.ILoadCallback loadCallback, ISectionListener sectionListener) {

        mListArticlesCall = NewsLibrary.getApiService().listSectionArticles(NewsLibrary.getApiArticlesVersion(),
                NewsLibrary.getApiSectionsVersion(),
                NewsLibrary.getApiAppId(),
                LOADED_ARTICLES_COUNT,
                sectionId, null);
        mListArticlesCall.enqueue(new Callback<List<SectionItem>>() {
            @Override
            public void onResponse(Call<List<SectionItem>> call, Response<List<SectionItem>> response) {
                // Retrofit returns a null body for unsuccessful HTTP statuses, so such responses
                // reach onFailed instead of onLoad, and onLoad never receives null.
                if (response.body() == null) {
                    loadCallback.onFailed();
                } else {
                    loadCallback.onLoad(response.body());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<SectionItem>> call, Throwable t) {
                Log.e(getClass().getSimpleName(), "Failed to list articles for section " + sectionId, t);
                // onFailure covers network errors and cancellations; the stored call is cleared
                // here but not after a response.
                mListArticlesCall = null;
                loadCallback.onFailed();
            }
        });
    }

    public List<SectionItem> fetchArticlesSync(Context context, boolean useCache, @NonNull final String sectionId,
                                               ISectionListener sectionListener) throws IOException {
        mListArticlesCall = NewsLibrary.getApiService().listSectionArticles(NewsLibrary.getApiArticlesVersion(), NewsLibrary.getApiSectionsVersion(), NewsLibrary.getApiAppId(), LOADED_ARTICLES_COUNT, sectionId, null);
        // execute() blocks until the response arrives, so this must run off the main thread;
        // network failures throw IOException, while error statuses return a null body instead.
        Response<List<SectionItem>> responseArticles = mListArticlesCall.execute();
        return responseArticles.body();
    }

    public interface ILoadCallback {
        void onLoad(@NonNull List<SectionItem> response);

        void onFailed();
    }

}
