/*
 * Shows a full-width button row whose label is the given title and whose taps go to the supplied
 * listener. The Factory inflates the layout. The ViewHolder finds the button and makes it bold
 * once. bindViewHolder sets the text and listener each time the row is bound.
 */
package dk.tv2.newsuilibrary.view.recycler;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import dk.tv2.newsuilibrary.R;

public class RecyclerShowMoreButton extends BaseRecyclerItem {

    private String mTitle;
    private View.OnClickListener mCallback;

    public RecyclerShowMoreButton(String title, View.OnClickListener clickListener) {
        // The divider is hidden from construction, whatever title is passed.
        setDividerHidden(true);
        this.mTitle = title;
        this.mCallback = clickListener;
    }

    @Override
    public void bindViewHolder(@NonNull BaseViewHolder baseViewHolder) {
        final ViewHolder h = (ViewHolder) baseViewHolder;

        h.showMore.setText(mTitle);
        // The same listener object is set on every bind, so each holder showing this item forwards
        // taps to one callback.
        h.showMore.setOnClickListener(mCallback);
    }

    @Override
    public void setLayoutParams(@NonNull BaseViewHolder baseViewHolder) {
        ViewGroup.LayoutParams layoutParams = baseViewHolder.itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            final StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            // Full span makes the button take the whole width of a staggered grid instead of one
            // column.
            lp.setFullSpan(true);
            baseViewHolder.itemView.setLayoutParams(lp);
        }
    }

    public static class ViewHolder extends BaseViewHolder {
        public Button showMore;

        public ViewHolder(View v) {
            super(v);
            showMore = v.findViewById(R.id.show_more);
            showMore.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    public static class Factory implements BaseViewHolder.IFactory {

        @NonNull @Override
        public BaseViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parentView) {
            return new ViewHolder(inflater.inflate(R.layout.news_ui_recycler_show_more_button, parentView, false));
        }
    }
}
