/*
 * Binds one article teaser into a medium-sized grid cell. The Factory inflates the layout and
 * builds a ViewHolder, which looks up its views and sets their fonts once. bindViewHolder then
 * fills those views from the stored SectionItem each time the cell is bound. Styling runs in a
 * fixed order: a reset first, then optional breaking, live and read styling on top. Tapping the
 * cell hands the item, its neighbours among the related items and its index to the
 * ISectionListener.
 */
package dk.tv2.newsuilibrary.view.recycler;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import dk.tv2.newslibrary.NewsLibrary;
import dk.tv2.newslibrary.model.SectionItem;
import dk.tv2.newsuilibrary.R;
import dk.tv2.newsuilibrary.listener.ISectionListener;
import dk.tv2.newsuilibrary.util.FontUtils;
import dk.tv2.newsuilibrary.util.SectionUtils;
import dk.tv2.newsuilibrary.util.pager.AdjacentTeaserProvider;
import dk.tv2.newsuilibrary.view.custom.TimeTextView;

import java.util.Date;
import java.util.List;

/**
 * A medium article item in the recycler
 */
public class RecyclerMediumArticle extends BaseRecyclerItem {

    private final SectionItem mData;
    private final List<SectionItem> mRelatedItems;
    private final ISectionListener mClickListener;
    public final int COLUMN_SPAN = 2;
    public final int ROW_SPAN = 2;

    /**
     * The related list is stored as given and only read when the cell is tapped, so later changes
     * to it show up in the neighbours and index passed on open.
     */
    public RecyclerMediumArticle(@NonNull SectionItem item, @NonNull List<SectionItem> relatedItems, @NonNull ISectionListener clickListener) {
        this.mData = item;
        this.mRelatedItems = relatedItems;
        this.mClickListener = clickListener;
    }

    @Override
    public void bindViewHolder(@NonNull BaseViewHolder baseViewHolder) {
        final ViewHolder h = (ViewHolder) baseViewHolder;

        Glide.with(h.getContext())
                .load(mData.getTeaserImage())
                .apply(RequestOptions.placeholderOf(R.color.news_ui_button_background))
                .into(h.image);

        h.title.setText(mData.getTitle());

        if (mData.getHasVideo()) {
            h.playIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the layout stays the same
            // between video and non-video items.
            h.playIcon.setVisibility(View.INVISIBLE);
        }
        // getModified is in seconds and is multiplied by the long 1000L to get milliseconds in
        // long arithmetic, e.g. 3,000,000 s becomes 3,000,000,000 ms, which would overflow an int.
        h.time.setTime(new Date(mData.getModified() * 1000L));

        h.label.setText(mData.getLabel());
        h.label.setBackgroundColor(mData.getColorInt());

        // The lambda runs only on tap, so the adjacent items are worked out at that moment;
        // indexOf compares with equals and gives -1 when mData is not in mRelatedItems.
        h.background.setOnClickListener(v -> mClickListener.onOpenArticle(mData, AdjacentTeaserProvider.INSTANCE.getAdjacentSectionItems(mData, mRelatedItems), mRelatedItems.indexOf(mData)));
        // reset style
        SectionUtils.resetArticleListItemStyle(h.title, h.label, h.time, h.background, h.image, mData);
        // These branches have no else, so they only add styling; the reset call just before them
        // is what clears breaking, live or read styling left on a recycled holder by an earlier
        // item.
        if (mData.getBreaking()) {
            SectionUtils.setBreaking(h.label, h.time, h.background);
        }
        if (mData.getLive()) {
            h.setCallback(SectionUtils.setLive(h.title));
        }
        if (NewsLibrary.getArticleController().isArticleRead(mData.getIdentifier())) {
            SectionUtils.setRead(h.title, h.image);
        }
    }

    @Override
    public void setLayoutParams(@NonNull BaseViewHolder baseViewHolder) {
        // Unlike the promo, label and show-more items, this leaves the full-span flag untouched,
        // so the article takes a single column of a staggered grid rather than the whole row.
        ViewGroup.LayoutParams layoutParams = baseViewHolder.itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            final StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            baseViewHolder.itemView.setLayoutParams(lp);
        }
    }

    public static class ViewHolder extends BaseViewHolder {
        public final View background;
        public final ImageView playIcon;
        public final TextView label;
        public final ImageView image;
        public final TextView title;
        public final TimeTextView time;
        public boolean isLive;

        public ViewHolder(View v) {
            super(v);
            background = v.findViewById(R.id.background);
            playIcon = v.findViewById(R.id.play_icon);
            label = v.findViewById(R.id.label);
            image = v.findViewById(R.id.image);
            title = v.findViewById(R.id.title);
            time = v.findViewById(R.id.time);
            // Typefaces are set once per holder here, not on every bind, since they do not depend
            // on the item.
            time.setTypeface(Typeface.DEFAULT_BOLD);
            title.setTypeface(FontUtils.getBlackTypeface(v.getContext()));
            label.setTypeface(FontUtils.getBlackItalicTypeface(v.getContext()));
        }
    }

    public static class Factory implements BaseViewHolder.IFactory {

        @NonNull @Override
        public BaseViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parentView) {
            return new ViewHolder(inflater.inflate(R.layout.news_ui_recycler_article_medium, parentView, false));
        }
    }
}
