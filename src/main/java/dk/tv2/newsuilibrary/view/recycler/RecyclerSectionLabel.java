/*
 * Renders a section heading as a full-width row. The ViewHolder finds the title view and gives it
 * the black italic typeface from FontUtils once. bindViewHolder builds a styled title from the
 * stored Section each time the row is bound. In a staggered grid the row spans every column.
 */
package dk.tv2.newsuilibrary.view.recycler;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import dk.tv2.newslibrary.model.Section;
import dk.tv2.newsuilibrary.R;
import dk.tv2.newsuilibrary.util.FontUtils;
import dk.tv2.newsuilibrary.util.SectionUtils;

/**
 * A section label item in the recycler
 */
public class RecyclerSectionLabel extends BaseRecyclerItem {

    private final Section mSection;

    public RecyclerSectionLabel(@NonNull Section section) {
        this.mSection = section;
    }

    @Override
    public void bindViewHolder(@NonNull BaseViewHolder baseViewHolder) {
        final ViewHolder h = (ViewHolder) baseViewHolder;

        // SECTION TITLE
        Drawable slash = SectionUtils.getSectionSlash(h.title.getContext(), h.title.getTextSize(), true);
        // The slash drawable is sized from the title's current text size, so it scales with the
        // text, and getSectionTitle combines it with the section into the Spannable shown.
        Spannable sectionTitle = SectionUtils.getSectionTitle(h.title.getContext(), mSection, slash, true);
        h.title.setText(sectionTitle);
    }

    @Override
    public void setLayoutParams(@NonNull BaseViewHolder baseViewHolder) {
        ViewGroup.LayoutParams layoutParams = baseViewHolder.itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            final StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            // Full span puts the heading on its own row across all columns.
            lp.setFullSpan(true);
            baseViewHolder.itemView.setLayoutParams(lp);
        }
    }

    /**
     * This holder is also used by RecyclerSelectableSection, so that class's layout must contain a
     * view with the id section_title as well.
     */
    public static class ViewHolder extends BaseViewHolder {
        public final TextView title;

        public ViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.section_title);
            title.setTypeface(FontUtils.getBlackItalicTypeface(v.getContext()));
        }
    }

    public static class Factory implements BaseViewHolder.IFactory {

        @NonNull @Override
        public BaseViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parentView) {
            return new ViewHolder(inflater.inflate(R.layout.news_ui_recycler_section_label, parentView, false));
        }
    }
}
