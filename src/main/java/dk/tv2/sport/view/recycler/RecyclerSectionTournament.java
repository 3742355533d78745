/*
 * Binds a tournament section header: the tournament name goes into the header title, and a click
 * listener supplied by the caller is put on the whole row. Factory inflates
 * recycler_item_section_tournament into ViewHolder, which keeps the root view as layoutView so the
 * listener covers the full row.
 */
package dk.tv2.sport.view.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.newsuilibrary.view.recycler.BaseViewHolder;
import dk.tv2.sport.R;

public class RecyclerSectionTournament extends BaseRecyclerItem {

    private String mTournamentName;
    private View.OnClickListener mListener;

    public RecyclerSectionTournament(String tournamentName, View.OnClickListener listener) {
        mTournamentName = tournamentName;
        mListener = listener;
    }

    @NonNull
    @Override
    public String toString() {
        // Readable form of the item; a null name prints as "RecyclerSectionTournament {
        // tournamentName: null }".
        return String.format("RecyclerSectionTournament { tournamentName: %s }", mTournamentName);
    }

    @Override
    public void bindViewHolder(@NonNull BaseViewHolder baseViewHolder) {
        ViewHolder viewHolder = (ViewHolder) baseViewHolder;
        viewHolder.headerTitle.setText(mTournamentName);

        // A null listener removes any click handler left from a previous binding of this holder.
        viewHolder.layoutView.setOnClickListener(mListener);
    }

    public static class Factory implements BaseViewHolder.IFactory {

        @Override
        public BaseViewHolder createViewHolder(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
            return new ViewHolder(inflater
                .inflate(R.layout.recycler_item_section_tournament, parent,
                    false));
        }
    }

    public static class ViewHolder extends BaseViewHolder {

        public View layoutView;
        public TextView headerTitle;

        public ViewHolder(View view) {
            super(view);

            // The root view itself is the clickable area; the title is looked up inside it.
            this.layoutView = view;
            this.headerTitle = layoutView.findViewById(R.id.header_title);
        }
    }
}
