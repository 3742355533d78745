/*
 * Renders one line of a soccer lineup, pairing a home player's name and position with an away
 * player's name and position side by side. The item keeps the four strings as public final fields.
 * The Factory inflates lineup_recycler_layout into a SoccerLineupViewholder, which caches the four
 * text views that bindViewHolder fills.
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

public class RecyclerSoccerLineup extends BaseRecyclerItem {
    /**
     * These fields are public and final, so other code can read a row's values, but they cannot
     * change after construction.
     */
    public final String awayPosition;
    public final String awayName;
    public final String homePosition;
    public final String homeName;

    /**
     * The arguments come away-side first, the reverse of the home-first order used in
     * bindViewHolder; swapping them puts names on the wrong team's side.
     */
    public RecyclerSoccerLineup(String awayPosition, String awayName, String homePosition, String homeName) {
        this.awayPosition = awayPosition;
        this.awayName = awayName;
        this.homePosition = homePosition;
        this.homeName = homeName;
    }

    @Override
    public void bindViewHolder(@NonNull BaseViewHolder holder) {
        // The cast depends on the holder having been made by this class's Factory.
        final SoccerLineupViewholder vh = (SoccerLineupViewholder) holder;
        vh.homeName.setText(homeName);
        vh.homePosition.setText(homePosition);
        vh.awayName.setText(awayName);
        vh.awayPosition.setText(awayPosition);
    }

    public static class SoccerLineupViewholder extends BaseViewHolder {
        public final TextView homeName;
        public final TextView homePosition;
        public final TextView awayName;
        public final TextView awayPosition;

        public SoccerLineupViewholder(View itemView) {
            super(itemView);
            // The ids in lineup_recycler_layout map each side's name and position to its own view.
            homeName = itemView.findViewById(R.id.home_name);
            homePosition = itemView.findViewById(R.id.home_position);
            awayName = itemView.findViewById(R.id.away_name);
            awayPosition = itemView.findViewById(R.id.away_position);
        }
    }

    public static class Factory implements BaseViewHolder.IFactory {

        @Override
        public BaseViewHolder createViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
            return new SoccerLineupViewholder(layoutInflater.inflate(R.layout.lineup_recycler_layout, parent, false));
        }
    }
    
}
