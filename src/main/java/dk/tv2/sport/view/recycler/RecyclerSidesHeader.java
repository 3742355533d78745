/*
 * Binds a header row with one text on the left and one on the right, both optional and set
 * directly from the constructor values. Factory inflates recycler_sides_header into ViewHolder,
 * which maps the text and text2 views to the left and right fields.
 */
package dk.tv2.sport.view.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.newsuilibrary.view.recycler.BaseViewHolder;
import dk.tv2.sport.R;

public class RecyclerSidesHeader extends BaseRecyclerItem {

    private String mTextLeft;
    private String mTextRight;

    public RecyclerSidesHeader(@Nullable String textLeft, @Nullable String textRight) {
        mTextLeft = textLeft;
        mTextRight = textRight;
    }

    @Override
    public void bindViewHolder(@NonNull BaseViewHolder baseViewHolder) {
        ViewHolder viewHolder = (ViewHolder) baseViewHolder;
        // Null texts are passed through unchanged, so a recycled header shows an empty side where
        // there is no text.
        viewHolder.textLeft.setText(mTextLeft);
        viewHolder.textRight.setText(mTextRight);
    }

    @Override
    public int getDividerSize(@NonNull Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.simple_header_divider);
    }

    public static class Factory implements BaseViewHolder.IFactory {

        @Override
        public BaseViewHolder createViewHolder(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
            return new ViewHolder(
                inflater.inflate(R.layout.recycler_sides_header, parent, false));
        }
    }

    public static class ViewHolder extends BaseViewHolder {

        TextView textLeft;
        TextView textRight;

        public ViewHolder(View view) {
            super(view);
            this.textLeft = view.findViewById(R.id.text);
            this.textRight = view.findViewById(R.id.text2);
        }
    }
}
