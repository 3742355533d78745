/*
 * Builds table-row items for recycler lists. For a participant it picks either a flag column or a
 * logo column. For a team scoreboard it appends a spacer header, a title row and then one row per
 * participant, with every row padded to a fixed number of value columns.
 */
package dk.tv2.sport.util;

import android.content.Context;

import androidx.annotation.NonNull;

import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.sport.R;
import dk.tv2.sport.model.controller.SportController;
import dk.tv2.sport.model.sport.Participant;
import dk.tv2.sport.model.sport.teamsport.TeamScoreboard;
import dk.tv2.sport.view.recycler.GeneralTableRowProvider;
import dk.tv2.sport.view.recycler.RecyclerGeneralTableRow;
import dk.tv2.sport.view.recycler.RecyclerSimpleHeader;

import java.util.ArrayList;
import java.util.List;

public class RecyclerItemTemplates {

    /**
     * National teams show a flag keyed by their country id; every other participant goes through
     * the logo rules.
     */
    public static RecyclerGeneralTableRow.Column createParticipantColumn(@NonNull Participant participant) {
        if (participant.isNationalTeam()) {
            return new RecyclerGeneralTableRow.FlagColumn(participant.getCountry().getId());
        } else {
            return createLogoColumn(participant);
        }
    }

    /**
     * Tries the participant's own image first, then the team logo for an athlete who has a team,
     * and otherwise returns an ImageColumn built with no URL.
     */
    private static RecyclerGeneralTableRow.Column createLogoColumn(@NonNull Participant participant) {
        if (participant.isHasImage()) {
            String logo = SportController.getParticipantLogoUrl(participant.getId());
            return new RecyclerGeneralTableRow.ImageColumn(logo, R.drawable.team_logo_empty);
        } else if (participant.isTypeAthlete() && participant.getTeam() != null) {
            String logo = SportController.getParticipantLogoUrl(participant.getTeam().getId());
            return new RecyclerGeneralTableRow.ImageColumn(logo, R.drawable.team_logo_empty);
        } else {
            return new RecyclerGeneralTableRow.ImageColumn();
        }
    }

    /**
     * Rows carry a bold first column and then values padded with empty columns up to six; three
     * titles, for example, give 1 + 3 + 3 = 7 columns. With more than six values no padding is
     * added and the row is simply longer.
     */
    private static final int RESULT_COLUMNS_COUNT = 6;

    /**
     * Appends items to the caller's list and does not clear it first.
     */
    public static void addScoreboard(@NonNull Context context, @NonNull List<BaseRecyclerItem> items, @NonNull final TeamScoreboard scoreboard) {
        List<RecyclerGeneralTableRow.Column> columns = new ArrayList<>();

        columns.add(new RecyclerGeneralTableRow.TextColumn(context.getString(R.string.scoreboard), RecyclerGeneralTableRow.TextColumn.STYLE_BOLD));

        for (int i = 0; i < scoreboard.getTitles().size(); i++) {
            // Only the live column gets the live style, the rest the normal one; participant values
            // use the same rule.
            columns.add(new RecyclerGeneralTableRow.TextColumn(scoreboard.getTitles().get(i), scoreboard.getLiveIndex() == i ? RecyclerGeneralTableRow.TextColumn.STYLE_LIVE : RecyclerGeneralTableRow.TextColumn.STYLE_NORMAL));
        }

        int emptyColumns = RESULT_COLUMNS_COUNT - scoreboard.getTitles().size();
        for (int i = 0; i < emptyColumns; i++) {
            columns.add(new RecyclerGeneralTableRow.TextColumn(null));
        }

        // The header spacer and the title row go in before any participant rows.
        items.add(new RecyclerSimpleHeader(false));
        items.add(new RecyclerGeneralTableRow(GeneralTableRowProvider.TEAM_MATCH_SCOREBOARD_HEADER, columns));

        // After this loop the last item in items gets a thick divider; with no participants that
        // item is the title row, so the cast still holds.
        for (final TeamScoreboard.Participant p : scoreboard.getScoreboardParticipants()) {
            columns = new ArrayList<>();

            columns.add(new RecyclerGeneralTableRow.TextColumn(p.getEventParticipant().getName(), RecyclerGeneralTableRow.TextColumn.STYLE_BOLD));

            for (int i = 0; i < p.getValues().size(); i++) {
                String value = p.getValues().get(i);
                // Values are matched to titles by index, so the live column is highlighted in the
                // same place as its title, and a value StringUtils.getValueOrDefault treats as
                // missing is shown as "-".
                columns.add(new RecyclerGeneralTableRow.TextColumn(StringUtils.getValueOrDefault(value, "-"), scoreboard.getLiveIndex() == i ? RecyclerGeneralTableRow.TextColumn.STYLE_LIVE : RecyclerGeneralTableRow.TextColumn.STYLE_NORMAL));
            }

            emptyColumns = RESULT_COLUMNS_COUNT - p.getValues().size();
            for (int i = 0; i < emptyColumns; i++) {
                columns.add(new RecyclerGeneralTableRow.TextColumn(null));
            }

            items.add(new RecyclerGeneralTableRow(GeneralTableRowProvider.TEAM_MATCH_SCOREBOARD_TEAM, columns));
        }
        ((RecyclerGeneralTableRow) items.get(items.size() - 1)).setThickDivider(true);
    }
}
