/*
 * Builds one row of a table list from an ordered list of column descriptors, each writing its
 * content into the child view at the same position in the holder's table_columns container.
 * Binding checks that the column count matches the child count, hands child i to column i, then
 * paints the row background as highlighted or default. The three column kinds are styled text with
 * an optional collapse, a flag tile taken from one shared flags drawable, and a remote image
 * loaded through Glide. The highlight and thick-divider flags are set through chained setters
 * before binding.
 */
package dk.tv2.sport.view.recycler;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import dk.tv2.newslibrary.util.RuntimeTypeAdapterFactory;
import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.newsuilibrary.view.recycler.BaseViewHolder;
import dk.tv2.sport.R;
import dk.tv2.sport.util.FlagTileMap;
import dk.tv2.sport.view.custom.TileImageView;

import java.util.Arrays;
import java.util.List;

public class RecyclerGeneralTableRow extends BaseRecyclerItem {

    /**
     * Registers each concrete Column subclass under a type label, so data that names one of these
     * labels can be turned back into the matching subclass; a new Column subclass needs its own
     * entry here to be restored this way.
     */
    public static final RuntimeTypeAdapterFactory<Column> sColumnTypeFactory = RuntimeTypeAdapterFactory.of(Column.class)
            .registerSubtype(TextColumn.class, "TextColumn")
            .registerSubtype(FlagColumn.class, "FlagColumn")
            .registerSubtype(ImageColumn.class, "ImageColumn");
    /**
     * Column i binds child view i, so the list order must match the order of the views in the row
     * layout.
     */
    private final List<Column> mColumns;
    private boolean mHighlighted;
    /**
     * Only returned by getRowType; binding in this class does not read it.
     */
    private int mRowType;
    private boolean mThickDivider;

    @SuppressWarnings("unused")
    public RecyclerGeneralTableRow(int rowType, Column... columns) {
        // Arrays.asList wraps the varargs array in a fixed-size list, so columns of such a row
        // cannot be added or removed later.
        this(rowType, Arrays.asList(columns));
    }

    public RecyclerGeneralTableRow(int rowType, List<Column> columns) {
        mRowType = rowType;
        mColumns = columns;
    }

    public RecyclerGeneralTableRow setHighlighted(boolean highlighted) {
        mHighlighted = highlighted;
        return this;
    }

    public RecyclerGeneralTableRow setThickDivider(boolean thickDivider) {
        mThickDivider = thickDivider;
        return this;
    }

    public int getRowType() {
        return mRowType;
    }

    @Override
    public int getDividerSize(@NonNull Context context) {
        // A thick divider takes its size from the simple_header_divider dimension; otherwise the
        // base item's size is kept.
        if (mThickDivider)
            return context.getResources().getDimensionPixelSize(R.dimen.simple_header_divider);

        return super.getDividerSize(context);
    }

    @Override
    public void bindViewHolder(@NonNull BaseViewHolder vh) {
        ViewHolder holder = (ViewHolder) vh;

        // Column count and child count must be equal: with three columns and two children this
        // throws rather than binding a partial row. Each column also casts its child to the view
        // class it expects, so a column of the wrong kind fails with ClassCastException.
        if (mColumns.size() != holder.mColumnsLayout.getChildCount()) {
            // This row is being used with a layout that doesn't match, misuse case
            throw new IllegalArgumentException("The view holders layout contents don't match " +
                    "specified columns, " +
                    "number of views: " + holder.mColumnsLayout.getChildCount() + " " +
                    "columns: " + mColumns.size());
        }

        for (int i = 0; i < mColumns.size(); i++) {
            View view = holder.mColumnsLayout.getChildAt(i);
            Column column = mColumns.get(i);
            column.setContent(view);
        }


        // Both branches set a colour because holders are reused, and a highlight from a previous
        // row would otherwise stay.
        if (mHighlighted) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(vh.itemView.getContext(), R.color.row_highlight));
        } else {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(vh.itemView.getContext(), R.color.row_default));
        }
    }

    /**
     * Writes one cell's data into the view it is given; each implementation resets the properties
     * it touches on every call, since the view may have shown another row before.
     */
    public static abstract class Column {
        abstract void setContent(@NonNull View view);
    }

    public static class FlagColumn extends Column {

        private static final String LOG_TAG = "FlagColumn";
        /**
         * Position of the flag in the tile grid of the flags drawable, or -1 when no flag is
         * shown.
         */
        private final int mIndex;

        public FlagColumn(@Nullable String flagAlias) {
            // A null alias yields -1, which hides the flag when bound; a non-null alias is looked
            // up in FlagTileMap.
            if (flagAlias == null)
                mIndex = -1;
            else
                mIndex = FlagTileMap.getIndex(flagAlias);
        }

        public FlagColumn(int index) {
            mIndex = index;
        }

        @Override
        void setContent(@NonNull View view) {
            TileImageView flag = (TileImageView) view;
            // Width follows the current height at a 1.7 ratio; a height of 25 px gives 42.5, which
            // the cast truncates to a width of 42.
            double flagWidth = (flag.getHeight() * 1.7);

            ViewGroup.LayoutParams layoutParams = flag.getLayoutParams();
            layoutParams.width = (int) flagWidth;

            flag.setVisibility(mIndex == -1 ? View.GONE : View.VISIBLE);

            if (mIndex != -1) {
                // The grid size and index are set on the view before the load, and the whole flags
                // drawable is then loaded at its original size with no disk cache.
                flag.setTileIndex(FlagTileMap.COLUMNS, FlagTileMap.ROWS, mIndex);

                Glide.with(view.getContext())
                        .asBitmap()
                        .load(R.drawable.flags)
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)
                                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                        .into(flag);
            } else {
                // Clearing cancels any Glide request for this reused view, so an earlier flag
                // cannot appear in a row without one.
                Glide.with(view.getContext().getApplicationContext()).clear(flag);
            }
        }
    }

    public static class ImageColumn extends Column {

        private static final String LOG_TAG = "ImageColumn";

        private String mImageUrl;
        @DrawableRes
        private int mPlaceholderRes;
        private DiskCacheStrategy mDiskCacheStrategy;
        /**
         * When true, setContent leaves visibility as the layout or a previous bind left it, even
         * if there is no URL.
         */
        private boolean mKeepLayoutVisibility;

        public ImageColumn() {
        }

        public ImageColumn(@Nullable String imageUrl, int placeholderRes) {
            mPlaceholderRes = placeholderRes;
            mImageUrl = imageUrl;
        }

        public ImageColumn(@Nullable String imageUrl, DiskCacheStrategy diskCacheStrategy) {
            mImageUrl = imageUrl;
            mDiskCacheStrategy = diskCacheStrategy;
        }

        public ImageColumn setKeepLayoutVisibility(boolean keepLayoutVisibility) {
            mKeepLayoutVisibility = keepLayoutVisibility;
            return this;
        }

        @Override
        void setContent(@NonNull View view) {
            TileImageView img = (TileImageView) view;
            img.setNormal(true);

            if (!mKeepLayoutVisibility) {
                img.setVisibility(mImageUrl != null ? View.VISIBLE : View.GONE);
            }
            // The image is cached as a resource on disk unless a strategy was passed in.
            if (mImageUrl != null) {
                Glide.with(img.getContext())
                        .load(mImageUrl)
                        .apply(RequestOptions.placeholderOf(mPlaceholderRes))
                        .apply(RequestOptions.diskCacheStrategyOf(mDiskCacheStrategy != null ? mDiskCacheStrategy : DiskCacheStrategy.RESOURCE))
                        .into(img);
            } else {
                // Clearing stops a reused view from later receiving an image requested for a row
                // shown before.
                Glide.with(view.getContext().getApplicationContext()).clear(img);
            }
        }

    }

    public static class TextColumn extends Column {

        public static final int STYLE_NORMAL = 0;
        public static final int STYLE_BOLD = 1;
        public static final int STYLE_LIVE = 2;

        private String mText;
        private int mTextStyle;
        /**
         * Three states: null leaves visibility untouched, true hides the view with GONE, false
         * makes it visible.
         */
        private Boolean mCollapsed;


        public TextColumn(@Nullable String text) {
            mText = text;

            // A null text collapses the column; a non-null text leaves mCollapsed null, so
            // visibility keeps its prior state.
            if (text == null) {
                mCollapsed = true;
            }

        }

        public TextColumn(@Nullable String text, int textStyle) {
            mText = text;
            mTextStyle = textStyle;

            if (text == null) {
                mCollapsed = true;
            }

        }

        /**
         * The collapse flag is taken as given, so a null text with a null or false flag leaves the
         * view unchanged or shown.
         */
        public TextColumn(@Nullable String text, int textStyle, @Nullable Boolean collapsed) {
            mText = text;
            mTextStyle = textStyle;
            mCollapsed = collapsed;
        }

        @Override
        void setContent(@NonNull View view) {
            TextView text = (TextView) view;

            if (mCollapsed != null) {
                text.setVisibility(mCollapsed ? View.GONE : View.VISIBLE);
            }

            text.setText(mText);

            // Typeface and colour are set in every branch so a recycled view never keeps an
            // earlier row's style; an unknown style value is treated as STYLE_NORMAL.
            switch (mTextStyle) {
                case STYLE_BOLD:
                    text.setTypeface(Typeface.DEFAULT_BOLD);
                    text.setTextColor(ContextCompat.getColor(view.getContext(), R.color.text_color_primary));
                    break;
                case STYLE_LIVE:
                    text.setTypeface(Typeface.DEFAULT);
                    text.setTextColor(ContextCompat.getColor(view.getContext(), R.color.news_ui_live_red));
                    break;
                case STYLE_NORMAL:
                default:
                    text.setTypeface(Typeface.DEFAULT);
                    text.setTextColor(ContextCompat.getColor(view.getContext(), R.color.text_color_primary));
            }


        }

    }

    public static class ViewHolder extends BaseViewHolder {

        /**
         * Its children are the cells; their count is checked against the column count on each
         * bind.
         */
        final ViewGroup mColumnsLayout;

        public ViewHolder(View view) {
            super(view);

            mColumnsLayout = view.findViewById(R.id.table_columns);
        }
    }
}
