/*
 * Binds one article teaser into a small list row. The Factory inflates the layout, and the
 * ViewHolder finds its views and sets their fonts once. bindViewHolder fills title, video icon,
 * time and label, then a reset followed by optional breaking, live and read styling. Last, it
 * picks the first available teaser image or hides the image area. Tapping the row hands the item,
 * its neighbours among the related items and its index to the ISectionListener.
 */
package dk.tv2.newsuilibrary.view.recycler;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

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
 * A small article item in the recycler
 */
public class RecyclerSmallArticle extends BaseRecyclerItem {

    private final SectionItem mData;
    private final List<SectionItem> mRelatedItems;
    private final ISectionListener mClickListener;

    public RecyclerSmallArticle(@NonNull SectionItem item, @NonNull List<SectionItem> relatedItems, @NonNull ISectionListener clickListener) {
        this.mData = item;
        this.mRelatedItems = relatedItems;
        this.mClickListener = clickListener;
    }

    @Override
    public void bindViewHolder(@NonNull BaseViewHolder baseViewHolder) {
        final ViewHolder h = (ViewHolder) baseViewHolder;

        h.title.setText(mData.getTitle());

        if (mData.getHasVideo()) {
            h.playIcon.setVisibility(View.VISIBLE);
        } else {
            h.playIcon.setVisibility(View.INVISIBLE);
        }
        // getModified is in seconds; the long 1000L turns it into milliseconds without int
        // overflow, e.g. 3,000,000 s becomes 3,000,000,000 ms.
        h.time.setTime(new Date(mData.getModified() * 1000L));

        h.label.setText(mData.getLabel());
        // isEmpty covers null and "", so a missing label is removed with GONE rather than shown as
        // an empty coloured box.
        h.label.setVisibility(TextUtils.isEmpty(mData.getLabel()) ? View.GONE : View.VISIBLE);
        h.label.setBackgroundColor(mData.getColorInt());

        // The lambda runs only on tap, so the neighbours are computed then; indexOf compares with
        // equals and gives -1 when mData is not in mRelatedItems.
        h.background.setOnClickListener(v -> mClickListener.onOpenArticle(mData, AdjacentTeaserProvider.INSTANCE.getAdjacentSectionItems(mData, mRelatedItems), mRelatedItems.indexOf(mData)));
        // reset style
        SectionUtils.resetArticleListItemStyle(h.title, h.label, h.time, h.background, h.image, mData);
        // These branches only add styling; the reset call just before them clears breaking, live
        // or read styling left on a recycled holder.
        if (mData.getBreaking()) {
            SectionUtils.setBreaking(h.label, h.time, h.background);
        }
        if (mData.getLive()) {
            h.setCallback(SectionUtils.setLive(h.title));
        }
        if (NewsLibrary.getArticleController().isArticleRead(mData.getIdentifier())) {
            SectionUtils.setRead(h.title, h.image);
        }
        // Image sources are tried in order: square small teaser, then small teaser, then the full
        // teaser image, e.g. with no square image but a small one, the small one is loaded.
        String imageURL = mData.getSmallTeaserImageSquare();
        if (imageURL == null) {
            imageURL = mData.getSmallTeaserImage();
        }
        if (imageURL == null) {
            imageURL = mData.getTeaserImage();
        }
        // With no image at all, the whole container is set to GONE so the row drops the image
        // space; with one, Glide shows the placeholder colour until it loads.
        if (imageURL != null) {

            Glide.with(h.getContext())
                    .load(imageURL)
                    .apply(RequestOptions.placeholderOf(R.color.news_ui_button_background))
                    .into(h.image);
            h.imageContainer.setVisibility(View.VISIBLE);
        } else {
            h.imageContainer.setVisibility(View.GONE);
        }
    }

    public static class ViewHolder extends BaseViewHolder {
        public final View background;
        public final ImageView playIcon;
        public final TextView label;
        public final ImageView image;
        public final View imageContainer;
        public final TextView title;
        public final TimeTextView time;

        public ViewHolder(View v) {
            super(v);
            background = v.findViewById(R.id.background);
            playIcon = v.findViewById(R.id.play_icon);
            label = v.findViewById(R.id.label);
            image = v.findViewById(R.id.image);
            // The container, not the image view alone, is shown or hidden, so anything placed
            // around the image goes with it.
            imageContainer = v.findViewById(R.id.image_container);
            title = v.findViewById(R.id.title);
            time = v.findViewById(R.id.time);
            time.setTypeface(Typeface.DEFAULT_BOLD);
            // The title uses the default bold face here, while the medium article uses FontUtils'
            // black typeface.
            title.setTypeface(Typeface.DEFAULT_BOLD);
            label.setTypeface(FontUtils.getBlackItalicTypeface(v.getContext()));
        }
    }

    public static class Factory implements BaseViewHolder.IFactory {

        @NonNull @Override
        public BaseViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parentView) {
            return new ViewHolder(inflater.inflate(R.layout.news_ui_recycler_article_small, parentView, false));
        }
    }
}
