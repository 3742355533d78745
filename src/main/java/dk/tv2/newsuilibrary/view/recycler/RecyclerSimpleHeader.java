/*
 * Shows a plain bold text header whose title may be null. A null title also hides the item's
 * divider. The divider size comes from a dimension resource for this header.
 */
package dk.tv2.newsuilibrary.view.recycler;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.tv2.newsuilibrary.R;

/**
 * A simple header item in the recycler
 */
public class RecyclerSimpleHeader extends BaseRecyclerItem {

    private String mTitle;

    public RecyclerSimpleHeader(@Nullable String title) {
        mTitle = title;
        // Only a null title hides the divider; an empty string still shows it.
        if (mTitle == null) {
            setDividerHidden(true);
        }
    }

    @Override
    public void bindViewHolder(@NonNull BaseViewHolder baseViewHolder) {
        final ViewHolder h = (ViewHolder) baseViewHolder;

        // A null title shows as empty text, because TextView treats null as an empty string.
        h.textTitle.setText(mTitle);
    }

    @Override
    public int getDividerSize(@NonNull Context context) {
        // getDimensionPixelSize rounds the dimension to whole pixels and gives at least one pixel
        // for any non-zero value.
        return context.getResources().getDimensionPixelSize(R.dimen.news_ui_simple_header_divider);
    }

    public static class ViewHolder extends BaseViewHolder {
        public final TextView textTitle;

        public ViewHolder(View v) {
            super(v);
            textTitle = v.findViewById(R.id.text);
            textTitle.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    public static class Factory implements BaseViewHolder.IFactory {

        @NonNull @Override
        public BaseViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parentView) {
            return new ViewHolder(inflater.inflate(R.layout.news_ui_recycler_simple_header, parentView, false));
        }
    }
}
