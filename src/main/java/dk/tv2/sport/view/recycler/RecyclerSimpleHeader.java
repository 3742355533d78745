/*
 * Renders a section header row that shows an optional icon, a bold title and a subtitle above an
 * optional top spacer, or collapses its content when it has nothing to show. Callers fill it
 * through one of the constructors and the setters. bindViewHolder then derives the text from the
 * date, if one is set, and toggles each view's visibility. getDividerSize picks a thick header
 * divider or the base item's size.
 */
package dk.tv2.sport.view.recycler;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.newsuilibrary.view.recycler.BaseViewHolder;
import dk.tv2.sport.R;
import dk.tv2.sport.util.DateTimeFormatter;
import dk.tv2.sport.util.StringUtils;

import org.joda.time.DateTime;

public class RecyclerSimpleHeader extends BaseRecyclerItem {

    /**
     * Zero means "no icon", and bindViewHolder checks for it; the title-only and title/subtitle
     * constructors set zero explicitly.
     */
    @DrawableRes
    private int mIconRes;
    private String mTitle;
    private String mSubtitle;
    /**
     * When non-null, this replaces mTitle and mSubtitle on every bind, so text given to a
     * constructor is overwritten.
     */
    private DateTime mDateTime;

    /**
     * Defaults to true, so headers use the thick divider unless setThickDivider(false) is called.
     */
    private boolean mThickDivider = true;

    /**
     * Defaults to true, which keeps the spacer view visible above the content.
     */
    private boolean mTopMargin = true;

    public RecyclerSimpleHeader(@DrawableRes int iconRes, @NonNull String title, @Nullable String subTitle) {
        mIconRes = iconRes;
        mTitle = title;
        mSubtitle = subTitle;
    }

    public RecyclerSimpleHeader(@Nullable String title) {
        mIconRes = 0;
        mTitle = title;
        mSubtitle = null;
    }

    public RecyclerSimpleHeader(@Nullable String title, @Nullable String subTitle) {
        mIconRes = 0;
        mTitle = title;
        mSubtitle = subTitle;
    }

    public RecyclerSimpleHeader(@NonNull DateTime date) {
        mDateTime = date;
    }

    /**
     * Leaves icon, title and subtitle unset, so bindViewHolder hides the content and only the
     * spacer and divider remain.
     */
    public RecyclerSimpleHeader(boolean dividerHidden) {
        setDividerHidden(dividerHidden);
    }

    public void setDateTime(DateTime dateTime) {
        mDateTime = dateTime;
    }

    public void setThickDivider(boolean thickDivider) {
        mThickDivider = thickDivider;
    }

    public void setTopMargin(boolean topMargin) {
        mTopMargin = topMargin;
    }

    @Override
    public void bindViewHolder(@NonNull BaseViewHolder holder) {
        final ViewHolder vh = (ViewHolder) holder;

        if (mDateTime != null) {
            // The year flag passed below is true only when the date falls in a different calendar
            // year than now, so for example a date in last year's December includes the year while
            // one from this year does not.
            mTitle = DateTimeFormatter.getRelativeDate(holder.getContext(), mDateTime);
            // Without a relative title the subtitle carries the long date
            if (mTitle == null) {
                mSubtitle = DateTimeFormatter.getLongDate(mDateTime.toDate(), mDateTime.getYear() != DateTime.now().getYear());
            } else {
                mSubtitle = DateTimeFormatter.getShortDate(mDateTime.toDate(), mDateTime.getYear() != DateTime.now().getYear());
            }
        }

        vh.spacer.setVisibility(mTopMargin ? View.VISIBLE : View.GONE);

        // Only when all three are empty is the whole content block hidden; the spacer is still
        // governed by mTopMargin.
        if (mIconRes == 0 && mTitle == null && mSubtitle == null) {
            vh.content.setVisibility(View.GONE);
        } else {
            vh.content.setVisibility(View.VISIBLE);
            vh.textTitle.setText(mTitle);
            vh.textSubtitle.setText(mSubtitle);

            // The title hides on null or empty text, while the subtitle view stays visible
            // whenever the content is shown.
            vh.textTitle.setVisibility(StringUtils.isNullOrEmpty(mTitle) ? View.GONE : View.VISIBLE);

            if (mIconRes != 0) {
                vh.icon.setImageResource(mIconRes);
                vh.icon.setVisibility(View.VISIBLE);
            } else {
                vh.icon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getDividerSize(@NonNull Context context) {
        if (mThickDivider) {
            return context.getResources().getDimensionPixelSize(R.dimen.simple_header_divider);
        } else {
            // Fall back to the default divider size of BaseRecyclerItem
            return super.getDividerSize(context);
        }
    }

    public static class ViewHolder extends BaseViewHolder {

        TextView textTitle;
        TextView textSubtitle;
        ImageView icon;
        View spacer;
        View content;

        public ViewHolder(View itemView) {
            super(itemView);

            textTitle = itemView.findViewById(R.id.text);
            textSubtitle = itemView.findViewById(R.id.text2);
            icon = itemView.findViewById(R.id.icon);

            // Bold is applied once when the holder is created, so every bound header's title
            // shares it.
            textTitle.setTypeface(Typeface.DEFAULT_BOLD);
            spacer = itemView.findViewById(R.id.spacer);
            content = itemView.findViewById(R.id.content);
        }
    }

    public static class Factory implements BaseViewHolder.IFactory {

        @Override
        public BaseViewHolder createViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
            return new ViewHolder(layoutInflater.inflate(R.layout.recycler_simple_header, parent, false));
        }
    }

}
