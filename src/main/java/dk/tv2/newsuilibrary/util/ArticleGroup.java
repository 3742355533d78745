package dk.tv2.newsuilibrary.util;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

import dk.tv2.newslibrary.model.Section;
import dk.tv2.newslibrary.model.SectionItem;
import dk.tv2.newsuilibrary.R;
import dk.tv2.newsuilibrary.adapter.BaseRecyclerAdapter;
import dk.tv2.newsuilibrary.listener.ISectionListener;
import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.newsuilibrary.view.recycler.BaseViewHolder;
import dk.tv2.newsuilibrary.view.recycler.RecyclerSmallArticle;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders related articles into a resource-defined number of columns inside a container.
 * Subclasses handle opening an article and load failure.
 */
public abstract class ArticleGroup {
    private static final String TAG = ArticleGroup.class.getSimpleName();

    private CompositeDisposable compositeDisposable;
    private ViewGroup mArticleLayout;
    private Context mContext;
    private ViewGroup mContainer;
    private boolean mIsSetup;
    private boolean mShouldBeVisible;
    private boolean mIsLoading;
    private SectionItem mSectionItem;
    private Observable<List<SectionItem>> mArticlesCall;
    private List<BaseViewHolder> mArticlesViewHolders = new ArrayList<>();

    public ArticleGroup() {
        mIsSetup = false;
        mShouldBeVisible = false;
        mIsLoading = false;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Setup {@link ArticleGroup}
     * @param sectionItem can be article or section.
     * @param articlesObservable for retrieving list of related articles.
     * @param containerLayout needed for inflating article list.
     */
    public void setup(SectionItem sectionItem, Observable<List<SectionItem>> articlesObservable, ViewGroup containerLayout) {
        mSectionItem = sectionItem;
        mArticlesCall = articlesObservable;
        mArticleLayout = containerLayout.findViewById(R.id.article_container);
        mContainer = containerLayout;
        mContext = containerLayout.getContext();
        mIsSetup = true;
    }

    /**
     * make an async call for requesting articles.
     * @return true if setup the load will start. return false when {@link ArticleGroup} is either not setted up or already loading.
     */
    public boolean load() {
        // setup() must run first. While a load is in flight, further calls are refused.
        if (!mIsSetup) {
            return false;
        } else if (mIsLoading) {
            return false;
        }

        // The request runs on the computation scheduler and results arrive on the main thread,
        // because the callback touches views. The subscription is held so stop() can cancel it.
        compositeDisposable.add(mArticlesCall.subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listItems -> {
                    mIsLoading = false;
                    onLoaded(false);
                    // A null list leaves the current views and visibility as they are.
                    if (listItems == null) {
                        return;
                    }
                    inflateRelatedArticles(listItems);
                    if(listItems.isEmpty()) {
                        // An empty result hides the whole container even if setVisible() was
                        // already called.
                        mContainer.setVisibility(View.GONE);
                    } else if(mShouldBeVisible) {
                        // Shows only if setVisible() came first; otherwise setVisible() shows
                        // later, when it finds inflated children.
                        show();
                    }
                }, (e) -> {mIsLoading = false; Log.e(TAG, "Failed to load related articles", e); onLoadFailure();}));

        // The callbacks and stop() reset this flag, so a later load() can subscribe again.
        mIsLoading = true;

        return true;
    }

    /**
     * triggers making the articles visible, when there are articles.
     */
    public void setVisible() {
        mShouldBeVisible = true;

        // Before articles are inflated, only the wish is recorded, and the load callback does the
        // showing.
        if (mArticleLayout == null || mArticleLayout.getChildCount() <= 0) {
            return;
        }

        show();
    }

    private void show() {
        mContainer.setVisibility(View.VISIBLE);
    }

    /**
     * override to customize the title
     * @param textView view to use.
     * @param sectionItem item used for generation of title.
     */
    public void onSetTitle(TextView textView, SectionItem sectionItem) {
        textView.setText(sectionItem.getLabel());
    }

    /**
     * called when a related article is opened.
     * @param sectionItem related article opened.
     * @param sectionItems all other related article sections.
     * @param position position in related article sections.
     */
    public abstract void onArticleOpen(@NonNull SectionItem sectionItem, @NonNull List<SectionItem> sectionItems, @NonNull int position);

    protected abstract void onLoaded(boolean hasFailed);

    /**
     * called when loading the related articles fails.
     */
    protected abstract void onLoadFailure();

    /**
     * call in {@link Activity#onPause()} or {@link Fragment#onPause()}, can be skipped.
     */
    public void pauseArticles() {
        for (BaseViewHolder viewHolder : mArticlesViewHolders) {
            viewHolder.pauseCallback();
        }
    }

    /**
     * call in {@link Activity#onResume()} or {@link Fragment#onResume()}, can be skipped.
     */
    public void resumeArticles() {
        for (BaseViewHolder viewHolder : mArticlesViewHolders) {
            viewHolder.resumeCallback();
        }
    }

    /**
     * call in {@link Activity#onDestroy()}.
     */
    public void stop() {
        // Cancels a pending load so its callbacks never run. The composite stays usable for later
        // additions.
        compositeDisposable.clear();
        mIsLoading = false;
    }

    /**
     * call in {@link Activity#onDestroy()} */
    public void destroy() {
        // Releases Glide image requests and forgets the holders. The inflated views stay in the
        // layout.
        for (BaseViewHolder viewHolder : mArticlesViewHolders) {
            if (viewHolder instanceof RecyclerSmallArticle.ViewHolder) {
                Glide.with(viewHolder.getContext().getApplicationContext()).clear(((RecyclerSmallArticle.ViewHolder) viewHolder).image);
            }
        }
        mArticlesViewHolders.clear();
    }

    private void inflateRelatedArticles(@NonNull List<SectionItem> sectionItems) {
        // The previous holders are paused and released before their views are removed.
        pauseArticles();
        destroy();

        mArticleLayout.removeAllViews();
        if (sectionItems.isEmpty()) {
            // Nothing to render
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The column count comes from resources, so it can differ by configuration. It must be at
        // least 1, or i % cols divides by zero.
        int cols = mContext.getResources().getInteger(R.integer.news_ui_related_articles_column_count);

        final LinearLayout[] columns = new LinearLayout[cols];
        for (int i = 0; i < cols; i++) {
            LinearLayout col = (LinearLayout) inflater.inflate(R.layout.news_ui_fragment_chromeless_related_articles_column, mArticleLayout, false);
            mArticleLayout.addView(col);
            columns[i] = col;
        }

        // Items are dealt round-robin. With 2 columns and 5 items, column 0 gets items 0, 2, 4 and
        // column 1 gets 1, 3. The item at i + cols is the next one down the same column.
        for (int i = 0; i < sectionItems.size(); i++) {
            SectionItem sectionItem = sectionItems.get(i);
            SectionItem nextSectionItem = (i + cols) < sectionItems.size() ? sectionItems.get(i + cols) : null;
            LinearLayout column = columns[i % cols];
            View itemView = inflater.inflate(R.layout.news_ui_recycler_article_small, mArticleLayout, false);
            RecyclerSmallArticle.ViewHolder viewHolder = new RecyclerSmallArticle.ViewHolder(itemView);
            // Only article opening is forwarded to the subclass; the other listener callbacks do
            // nothing here.
            RecyclerSmallArticle section = new RecyclerSmallArticle(sectionItem, sectionItems, new ISectionListener() {
                @Override
                public void onOpenArticle(@NonNull SectionItem sectionItem, @NonNull List<SectionItem> sectionItems, @NonNull int position) {
                    ArticleGroup.this.onArticleOpen(sectionItem, sectionItems, position);
                }

                @Override
                public void onOpenSection(@NonNull Section section) {

                }

                @Nullable
                @Override
                public List<BaseRecyclerItem> onArticlesLoaded(@NonNull Section section, @NonNull BaseRecyclerAdapter adapter) {
                    return null;
                }

                @Override
                public PublisherAdRequest onCreateAdRequest(@NonNull Section section) {
                    return null;
                }

                @Override
                public void onAdError(String message) {

                }

                @Override
                public void onPromoClicked(String url, String label) {

                }
            });
            section.bindViewHolder(viewHolder);
            column.addView(itemView);

            // Hide the divider next to breaking news and after the last article in a column
            View divider = inflater.inflate(R.layout.news_ui_fragment_chromeless_divider, mContainer, false);
            // INVISIBLE keeps the divider's space, so row spacing stays the same across columns.
            if (sectionItem.getBreaking() || nextSectionItem == null || nextSectionItem.getBreaking()) {
                divider.setVisibility(View.INVISIBLE);
            }
            column.addView(divider);

            mArticlesViewHolders.add(viewHolder);
        }
    }
}
