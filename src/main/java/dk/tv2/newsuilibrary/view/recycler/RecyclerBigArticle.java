/*
 * Binds one full-width article teaser: image, title, label, video icon and a TimeTextView for the
 * modified time. The list style is reset before the breaking, live and read styles are applied,
 * because holders are reused between articles. A click opens the article together with its
 * adjacent teasers from the related list and its position in that list. Factory inflates the
 * layout, and the ViewHolder looks up the views and sets their typefaces once when the holder is
 * created.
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
 * Recycler big article item
 */
public class RecyclerBigArticle extends BaseRecyclerItem {

    private final SectionItem mData;
    /**
     * The list the article belongs to; it supplies the neighbours and the index passed on when the
     * article is opened.
     */
    private final List<SectionItem> mRelatedItems;
    private final ISectionListener mClickListener;

    public RecyclerBigArticle(@NonNull SectionItem data, @NonNull List<SectionItem> relatedItems, @NonNull ISectionListener clickListener) {
        mData = data;
        mRelatedItems = relatedItems;
        mClickListener = clickListener;
    }

    @Override
    public void bindViewHolder(@NonNull BaseViewHolder viewHolder) {
        // Only holders from this class's Factory have this type, so the cast relies on the adapter
        // pairing them.
        final ViewHolder holder = (ViewHolder)viewHolder;

        // The placeholder color fills the image while loading, so a reused holder does not keep
        // showing the previous article's image.
        Glide.with(holder.getContext())
                .load(mData.getTeaserImage())
                .apply(RequestOptions.placeholderOf(R.color.news_ui_button_background))
                .into(holder.image);

        holder.title.setText(mData.getTitle());

        if(mData.getHasVideo()) {
            holder.playIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the layout when there is no
            // video.
            holder.playIcon.setVisibility(View.INVISIBLE);
        }

        // getModified is read as seconds since the epoch and multiplied by 1000 to get the
        // milliseconds Date expects; 1700000000 becomes 1700000000000.
        holder.time.setTime(new Date(mData.getModified() * 1000));
        holder.label.setText(mData.getLabel());
        holder.label.setBackgroundColor(mData.getColorInt());
        // If mData is not in mRelatedItems, List.indexOf returns -1 and that value is passed on.
        holder.background.setOnClickListener(v -> mClickListener.onOpenArticle(mData,
                AdjacentTeaserProvider.INSTANCE.getAdjacentSectionItems(mData, mRelatedItems), mRelatedItems.indexOf(mData)));

        // Must run before the breaking, live and read calls below, because each of them only adds
        // styling on top of the reset state.
        SectionUtils.resetArticleListItemStyle(holder.title, holder.label, holder.time, holder.background, holder.image, mData);
        if (mData.getBreaking()) {
            SectionUtils.setBreaking(holder.label, holder.time, holder.background);
        }

        if (mData.getLive()) {
            // The callback SectionUtils returns replaces any previous one on the holder, and
            // setCallback pauses the old one first.
            holder.setCallback(SectionUtils.setLive(holder.title));
        }

        // Read state is looked up in the shared article controller on each bind, so it reflects
        // articles opened since the last bind.
        if (NewsLibrary.getArticleController().isArticleRead(mData.getIdentifier())) {
            SectionUtils.setRead(holder.title, holder.image);
        }
    }

    @Override
    public void setLayoutParams(@NonNull final BaseViewHolder holder) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Only staggered grids need full span; other layout managers keep their params untouched.
        if(params instanceof StaggeredGridLayoutManager.LayoutParams) {
            //Use only when using staggeredGrid layout
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)params;
            layoutParams.setFullSpan(true);
            holder.itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Big article item view holder
     */
    public static class ViewHolder extends BaseViewHolder {

        public final View background;
        public final ImageView image;
        public final ImageView playIcon;
        public final TextView label;
        public final TextView title;
        public final TimeTextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.background);
            playIcon = itemView.findViewById(R.id.play_icon);
            label = itemView.findViewById(R.id.label);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            time = itemView.findViewById(R.id.time);

            // Typefaces are set once here rather than in bindViewHolder, so they persist across
            // binds of a reused holder.
            time.setTypeface(Typeface.DEFAULT_BOLD);
            title.setTypeface(FontUtils.getBlackTypeface(itemView.getContext()));
            label.setTypeface(FontUtils.getBlackItalicTypeface(itemView.getContext()));
        }
    }

    /**
     * Factory to create {@link RecyclerBigArticle.ViewHolder} objects.
     */
    public static class Factory implements BaseViewHolder.IFactory {

        @Override
        public BaseViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            return new ViewHolder(inflater.inflate(R.layout.news_ui_recycler_article_big, parent, false));
        }
    }
}
