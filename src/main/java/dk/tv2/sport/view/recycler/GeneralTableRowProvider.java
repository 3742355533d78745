/*
 * Maps each general table row to one of thirteen layouts so a recycler can build its view holder.
 * The adapter reads the factory count, takes a row's type from getIndexOf and passes it to
 * getFactoryAt, so every row type shares RecyclerGeneralTableRow.ViewHolder and differs only by
 * layout.
 */
package dk.tv2.sport.view.recycler;

import androidx.annotation.NonNull;

import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.newsuilibrary.view.recycler.BaseViewHolder;
import dk.tv2.sport.R;

public class GeneralTableRowProvider implements BaseViewHolder.IFactoryProvider {
    public static final int MOTO_RACE_RESULTS_HEADER_ROW = 0;
    public static final int TEAM_STANDINGS_TABLE_ROW = 1;
    public static final int TEAM_STANDINGS_TABLE_HEADER_ROW = 2;
    public static final int TEAM_MATCH_SCOREBOARD_HEADER = 3;
    public static final int TEAM_MATCH_SCOREBOARD_TEAM = 4;
    public static final int BASKETBALL_STANDINGS_TABLE_HEADER_ROW = 5;
    public static final int BASKETBALL_STANDINGS_TABLE_ROW = 6;
    public static final int ICE_HOCKEY_STANDINGS_TABLE_HEADER_ROW = 7;
    public static final int ICE_HOCKEY_STANDINGS_TABLE_ROW = 8;
    public static final int TEAM_LINEUPS_STANDINGS_HEADER_ROW = 9;
    public static final int TEAM_LINEUPS_STANDINGS_ROW = 10;
    public static final int TEAM_PLAYER_STANDINGS_HEADER_ROW = 11;
    public static final int TEAM_PLAYER_STANDINGS_ROW = 12;

    /**
     * Order must match the row type constants above, since each constant is a position here; for
     * example TEAM_STANDINGS_TABLE_HEADER_ROW, value 2, inflates team_standings_header_row.
     */
    private static final int[] LAYOUTS = {
            R.layout.moto_race_results_header_row,
            R.layout.team_standings_row,
            R.layout.team_standings_header_row,
            R.layout.recycler_team_match_scoreboard_header,
            R.layout.recycler_team_match_scoreboard_team,
            R.layout.basketball_standings_header_row,
            R.layout.basketball_standings_row,
            R.layout.ice_hockey_standings_header_row,
            R.layout.ice_hockey_standings_row,
            R.layout.team_lineups_standings_header_row,
            R.layout.team_lineups_standings_row,
            R.layout.team_player_standings_header_row,
            R.layout.team_player_standings_row
    };

    @Override
    public int getFactoryCount() {
        return LAYOUTS.length;
    }

    @Override
    public int getIndexOf(@NonNull BaseRecyclerItem object) {
        // Only RecyclerGeneralTableRow items are expected; any other item fails the cast with a
        // ClassCastException.
        return ((RecyclerGeneralTableRow) object).getRowType();
    }

    @Override
    public BaseViewHolder.IFactory getFactoryAt(int index) {
        // The lambda captures index and reads LAYOUTS only when a holder is created, so an
        // out-of-range row type fails there rather than here.
        return (inflater, parent) -> new RecyclerGeneralTableRow.ViewHolder(inflater.inflate(LAYOUTS[index], parent, false));
    }
}
