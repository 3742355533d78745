package dk.tv2.sport.view.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.newsuilibrary.view.recycler.BaseViewHolder;
import dk.tv2.sport.R;
import dk.tv2.sport.SectionsSettingsActivity;

/**
 * The last row of a day's results: for a tournament the list lacks, it opens the sections settings,
 * where the user chooses the tournaments shown.
 */
public class RecyclerMissingTournament extends BaseRecyclerItem {

    @Override
    public void bindViewHolder(@NonNull BaseViewHolder holder) {
        RecyclerSimpleText.ViewHolder vh = (RecyclerSimpleText.ViewHolder) holder;
        vh.text.setText(R.string.news_ui_section_edit_settings_title);
        vh.itemView.setOnClickListener(v -> v.getContext().startActivity(new android.content.Intent(v.getContext(), SectionsSettingsActivity.class)));
    }

    public static class Factory implements BaseViewHolder.IFactory {

        @Override
        public BaseViewHolder createViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
            return new RecyclerSimpleText.ViewHolder(layoutInflater.inflate(R.layout.recycler_simple_text, parent, false));
        }
    }
}
