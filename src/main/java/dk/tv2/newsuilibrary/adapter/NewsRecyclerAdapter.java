/*
 * Feeds a news list from item objects and decides where dividers go between its rows. The
 * constructor maps each item class to a view-holder factory, and registerAdditional adds more such
 * pairs. The divider decorations ask this adapter, as margin, visibility and top-divider provider,
 * about each position. Each answer reads the item at that position and its neighbours, so it
 * changes with the list content. shouldHideDivider first asks drawDividerOnTop about the next
 * position, then the base rule, and then runs a column look-ahead.
 */
package dk.tv2.newsuilibrary.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import dk.tv2.newsuilibrary.R;
import dk.tv2.newsuilibrary.view.recycler.AdProvider;
import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.newsuilibrary.view.recycler.BaseViewHolder;
import dk.tv2.newsuilibrary.view.recycler.RecyclerAd;
import dk.tv2.newsuilibrary.view.recycler.RecyclerBigArticle;
import dk.tv2.newsuilibrary.view.recycler.RecyclerMediumArticle;
import dk.tv2.newsuilibrary.view.recycler.RecyclerPromoItem;
import dk.tv2.newsuilibrary.view.recycler.RecyclerSectionLabel;
import dk.tv2.newsuilibrary.view.recycler.RecyclerShowMoreButton;
import dk.tv2.newsuilibrary.view.recycler.RecyclerSmallArticle;
import dk.tv2.newsuilibrary.view.style.StaggeredGridDividerItemDecoration;

import java.util.List;

import timber.log.Timber;

public class NewsRecyclerAdapter extends BaseRecyclerAdapter
        implements HorizontalDividerItemDecoration.MarginProvider, FlexibleDividerDecoration.VisibilityProvider,
        StaggeredGridDividerItemDecoration.TopDividerProvider {

    /**
     * Pixel inset read from the news_ui_article_divider_margin dimension; both margin methods
     * return it unless one of their cases gives zero.
     */
    private final int mDividerMargin;
    /**
     * Number of grid columns; above 1, shouldHideDivider scans that many following items for a
     * block boundary.
     */
    private int mColumnCount;


    /**
    *  Method used to register additional view holders
    * @param clazz are the item classes
    * @param factory are the view holder factories
     */
    public void registerAdditional(List<Class<? extends BaseRecyclerItem>> clazz, List<BaseViewHolder.IFactory> factory){
        // Classes and factories are paired by index, so lists of different lengths are rejected as
        // a whole and not even the matching prefix is registered.
        if(clazz.size() != factory.size()) {
            Timber.e(getClass().getSimpleName(), "Can't register different numbers of item classes and factories");
            return;
        }

        for (int i=0; i< clazz.size(); i++) {
            registerType(clazz.get(i), factory.get(i));
        }
    }

    public NewsRecyclerAdapter(Context context, int columnCount) {
        registerTypes(RecyclerAd.class, new AdProvider());
        registerType(RecyclerBigArticle.class, new RecyclerBigArticle.Factory());
        registerType(RecyclerMediumArticle.class, new RecyclerMediumArticle.Factory());
        registerType(RecyclerSectionLabel.class, new RecyclerSectionLabel.Factory());
        registerType(RecyclerShowMoreButton.class, new RecyclerShowMoreButton.Factory());
        registerType(RecyclerSmallArticle.class, new RecyclerSmallArticle.Factory());
        registerType(RecyclerPromoItem.class, new RecyclerPromoItem.Factory());

        mDividerMargin = context.getResources().getDimensionPixelSize(R.dimen.news_ui_article_divider_margin);
        this.mColumnCount = columnCount;
    }

    /**
     * Gives a zero inset when this row is a section label or ad, or when the next row is a
     * show-more button, label or ad; otherwise it gives the standard margin, including for
     * out-of-range positions and for the last row. Example: a small article at 4 followed by a
     * label at 5 gives 0.
     */
    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        if (position >= 0 && getItemCount() > position) {
            BaseRecyclerItem item = getItemAt(position);
            if (item instanceof RecyclerSectionLabel || item instanceof RecyclerAd) {
                return 0;
            }
            if (getItemCount() > position + 1) {
                BaseRecyclerItem nextItem = getItemAt(position + 1);
                if (nextItem instanceof RecyclerShowMoreButton ||
                        nextItem instanceof RecyclerSectionLabel ||
                        nextItem instanceof RecyclerAd) {
                    return 0;
                }
            }
        }
        return mDividerMargin;
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        if (position >= 0 && getItemCount() > position) {
            BaseRecyclerItem item = getItemAt(position);
            if (item instanceof RecyclerSectionLabel || item instanceof RecyclerAd) {
                return 0;
            }
            if (getItemCount() > position + 1) {
                BaseRecyclerItem nextItem = getItemAt(position + 1);
                if (nextItem instanceof RecyclerShowMoreButton ||
                        nextItem instanceof RecyclerSectionLabel ||
                        nextItem instanceof RecyclerAd) {
                    return 0;
                }
            }
        }
        return mDividerMargin;
    }

    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {

        // If the next row takes a divider on its top edge, this divider is never hidden, which
        // overrides both the base rule and the look-ahead below.
        if (drawDividerOnTop(position + 1, parent)) {
            return false;
        }

        if (super.shouldHideDivider(position, parent)) {
            return true;
        }

        if (position >= 0 && position < getItemCount()) {
            BaseRecyclerItem item = getItemAt(position);
            // In a grid, the divider under a small or medium article is hidden when a show-more
            // button, ad or label follows within the next mColumnCount items. Example: 2 columns,
            // 7 items, a medium article at 3, an article at 4 and a label at 5 give endPos =
            // min(3+1+2, 7) = 6. Items 4 and 5 are checked, and the label hides the divider.
            if (mColumnCount > 1 && (item instanceof RecyclerSmallArticle || item instanceof RecyclerMediumArticle)) {
                int endPos = Math.min(position + 1 + mColumnCount, getItemCount());
                for (int i = position + 1; i < endPos; i++) {
                    BaseRecyclerItem nextItem = getItemAt(i);
                    if (nextItem instanceof RecyclerShowMoreButton ||
                            nextItem instanceof RecyclerAd ||
                            nextItem instanceof RecyclerSectionLabel)
                        return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean drawDividerOnTop(int position, RecyclerView parent) {
        // Position 0 never gets a top divider, since it has no item before it. Show-more buttons
        // and ads always get one, and a section label gets one only when a small article comes
        // directly before it; && binds tighter than ||, so that last pair is one condition.
        if (position >= 1 && getItemCount() > position) {
            BaseRecyclerItem item = getItemAt(position);
            BaseRecyclerItem previousItem = getItemAt(position-1);

            if ((item instanceof RecyclerShowMoreButton)
                    || (item instanceof  RecyclerAd)
                    || previousItem instanceof  RecyclerSmallArticle && item instanceof RecyclerSectionLabel){
                return true;
            }
        }
        return false;
    }
}
