/*
 * Makes a section heading tappable. It reuses the section label's binding, layout params and
 * ViewHolder, inflates its own layout, and adds the supplied click listener on top.
 */
package dk.tv2.newsuilibrary.view.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import dk.tv2.newslibrary.model.Section;
import dk.tv2.newsuilibrary.R;

/**
 * A clickable section label item in the recycler
 */
public class RecyclerSelectableSection extends RecyclerSectionLabel {

    private View.OnClickListener mClickListener;

    public RecyclerSelectableSection(@NonNull Section section, @NonNull View.OnClickListener clickListener) {
        super(section);
        mClickListener = clickListener;
    }

    @Override
    public void bindViewHolder(@NonNull BaseViewHolder baseViewHolder) {
        // The parent bind sets the title text first; the listener then goes on the title view
        // only, so taps elsewhere in the row are not handled here.
        super.bindViewHolder(baseViewHolder);
        final ViewHolder h = (ViewHolder) baseViewHolder;

        h.title.setOnClickListener(mClickListener);
    }

    public static class Factory implements BaseViewHolder.IFactory {

        @NonNull @Override
        public BaseViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parentView) {
            // ViewHolder here resolves to the inherited RecyclerSectionLabel.ViewHolder.
            return new ViewHolder(inflater.inflate(R.layout.news_ui_recycler_selectable_section, parentView, false));
        }
    }
}
