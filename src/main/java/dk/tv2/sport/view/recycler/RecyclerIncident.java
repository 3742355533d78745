/*
 * Shows one match incident on a two-sided row: a home-team incident fills the left texts and puts
 * the minute in the right centre text, while an away incident mirrors this. Binding first blanks
 * every text and the icon, then makeEvent writes the player name with an optional detail line from
 * getDetail, the minute, and an icon from setIcon chosen by incident type and, for some types, by
 * the sport id passed in. Types or sport ids that no branch matches leave the icon empty.
 */
package dk.tv2.sport.view.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.newsuilibrary.view.recycler.BaseViewHolder;
import dk.tv2.sport.R;
import dk.tv2.sport.model.sport.teamsport.TeamIncident;
import dk.tv2.sport.util.StringUtils;

import java.util.Locale;

public class RecyclerIncident extends BaseRecyclerItem {

    /**
     * Holds any team incident type; mSportId only affects which icon setIcon picks.
     */
    private final TeamIncident mSoccerIncident;
    private final String mSportId;

    public RecyclerIncident(@NonNull TeamIncident soccerIncident, @NonNull String sportId) {
        mSoccerIncident = soccerIncident;
        mSportId = sportId;
    }

    @Override
    public void bindViewHolder(@NonNull BaseViewHolder vh) {
        ViewHolder holder = (ViewHolder) vh;
        // Holders are reused and makeEvent fills only some of the views, so every text and the
        // icon are blanked first.
        clearVH(holder);

        if (mSoccerIncident.isHomeTeam()) {
            makeEvent(holder.leftTextTop, holder.leftTextCenter, holder.leftTextBottom, holder.rightTextCenter, holder.eventIcon, mSoccerIncident);
        } else {
            makeEvent(holder.rightTextTop, holder.rightTextCenter, holder.rightTextBottom, holder.leftTextCenter, holder.eventIcon, mSoccerIncident);
        }
    }

    private void makeEvent(TextView top, TextView center, TextView bottom,
                           TextView timer, ImageView eventIcon,
                           TeamIncident incident) {
        // With no detail, the name sits alone in the centre text; with a detail, the name goes on
        // top and the detail below, leaving the centre empty.
        String detailText = getDetail(top.getContext(), incident);
        if (StringUtils.isNullOrEmpty(detailText)) {
            center.setText(StringUtils.shortenFirstNames(incident.getParticipantName()));
        } else {
            top.setText(StringUtils.shortenFirstNames(incident.getParticipantName()));
            bottom.setText(detailText);
        }
        // Shootout kicks and the match start show no minute, so the timer stays blank from
        // clearVH; any other type shows the elapsed value, so 67 becomes "67'".
        if (!TeamIncident.TYPE_PENALTY_SHOOTOUT_SCORED.equals(incident.getType()) && !TeamIncident.TYPE_PENALTY_SHOOTOUT_MISSED.equals(incident.getType()) && !TeamIncident.TYPE_MATCH_START.equals(incident.getType())) {
            timer.setText(String.format(Locale.getDefault(), "%d'", incident.getElapsed()));
        }
        setIcon(eventIcon, incident);
    }

    /**
     * Returns the line shown under the player name, or null when there is none. Goal types give
     * the assist string only if a detail name exists; own goals and penalties get fixed strings;
     * other types show the shortened detail, if any.
     */
    @Nullable
    private String getDetail(Context context, TeamIncident incident) {
        // Switching on a String throws NullPointerException when it is null, so the incident type
        // must be set.
        switch (incident.getType()) {
            case TeamIncident.TYPE_REGULAR_GOAL:
            case TeamIncident.TYPE_EXTRA_TIME_GOAL:
            case TeamIncident.TYPE_POWER_PLAY_GOAL:
            case TeamIncident.TYPE_SHORT_HANDED_GOAL:
                return !StringUtils.isNullOrEmpty(incident.getDetail()) ? context.getString(R.string.player_assist, StringUtils.shortenFirstNames(incident.getDetail())) : null;

            case TeamIncident.TYPE_OWN_GOAL:
                return context.getString(R.string.own_goal);

            case TeamIncident.TYPE_PENALTY:
            case TeamIncident.TYPE_PENALTY_SHOOTOUT_SCORED:
                return context.getString(R.string.penalty);

            case TeamIncident.TYPE_MISSED_PENALTY:
            case TeamIncident.TYPE_PENALTY_SHOOTOUT_MISSED:
            case TeamIncident.TYPE_EXTRA_TIME_MISSED_PENALTY:
                return context.getString(R.string.missed_penalty);
            default:
                return !StringUtils.isNullOrEmpty(incident.getDetail()) ? StringUtils.shortenFirstNames(incident.getDetail()) : null;
        }
    }


    /**
     * Goal-like and missed-penalty types pick a drawable per sport id "1", "20" or "5", and any
     * other id leaves the icon empty. The 2-minute suspension has drawables only for ids "20" and
     * "5", while the remaining branches use one drawable regardless of sport.
     */
    private void setIcon(ImageView icon, TeamIncident incident) {
        String type = incident.getType();

        switch (type) {
            case TeamIncident.TYPE_REGULAR_GOAL:
            case TeamIncident.TYPE_PENALTY:
            case TeamIncident.TYPE_OWN_GOAL:
            case TeamIncident.TYPE_PENALTY_SHOOTOUT_SCORED:
            case TeamIncident.TYPE_EXTRA_TIME_GOAL:
            case TeamIncident.TYPE_POWER_PLAY_GOAL:
            case TeamIncident.TYPE_SHORT_HANDED_GOAL:
            case "28":
            case "41":
                switch (mSportId) {
                    case "1":
                        icon.setImageResource(R.drawable.soccer_penalty_30dp);
                        break;
                    case "20":
                        icon.setImageResource(R.drawable.handball_penalty_30dp);
                        break;
                    case "5":
                        icon.setImageResource(R.drawable.ice_hockey_goal_30dp);
                        break;
                    default:
                        break;
                }
                break;
            // Exclusion reuses the red card drawable.
            case TeamIncident.TYPE_EXCLUSION:
                icon.setImageResource(R.drawable.soccer_card_red_30dp);
                break;
            case TeamIncident.TYPE_MISSED_PENALTY:
            case TeamIncident.TYPE_PENALTY_SHOOTOUT_MISSED:
            case TeamIncident.TYPE_EXTRA_TIME_MISSED_PENALTY:
            case "33":
                switch (mSportId) {
                    case "1":
                        icon.setImageResource(R.drawable.soccer_penalty_missed_30dp);
                        break;
                    case "20":
                        icon.setImageResource(R.drawable.handball_penalty_missed_30dp);
                        break;
                    case "5":
                        icon.setImageResource(R.drawable.ice_hockey_penalty_missed_30dp);
                        break;
                    default:
                        break;
                }
                break;
            case TeamIncident.TYPE_YELLOW_CARD:
                icon.setImageResource(R.drawable.soccer_card_yellow_30dp);
                break;
            case TeamIncident.TYPE_YELLOW_CARD_2:
                icon.setImageResource(R.drawable.soccer_card_double_yellow_30dp);
                break;
            case TeamIncident.TYPE_RED_CARD:
                icon.setImageResource(R.drawable.soccer_card_red_30dp);
                break;
            case TeamIncident.TYPE_SUBSTITUTION:
                icon.setImageResource(R.drawable.soccer_change_players_30dp);
                break;
            case TeamIncident.TYPE_SUSPENSION_2_MIN:
                switch (mSportId) {
                    case "20":
                        icon.setImageResource(R.drawable.handball_2min_30dp);
                        break;
                    case "5":
                        icon.setImageResource(R.drawable.ice_hockey_2min_30dp);
                        break;
                    default:
                        break;
                }
                break;
            case TeamIncident.TYPE_SUSPENSION_5_MIN:
                icon.setImageResource(R.drawable.ice_hockey_5min_30dp);
                break;
            case TeamIncident.TYPE_SUSPENSION_10_MIN:
                icon.setImageResource(R.drawable.ice_hockey_10min_30dp);
                break;
            case TeamIncident.TYPE_MATCH_START:
                icon.setImageResource(R.drawable.soccer_whistle_30dp);
                break;
        }
    }

    /**
     * Resets every view this item writes to; setImageBitmap(null) removes any icon left by the
     * incident shown before.
     */
    private void clearVH(ViewHolder holder) {
        holder.leftTextCenter.setText("");
        holder.leftTextBottom.setText("");
        holder.leftTextTop.setText("");
        holder.rightTextBottom.setText("");
        holder.rightTextTop.setText("");
        holder.rightTextCenter.setText("");
        holder.eventIcon.setImageBitmap(null);
    }

    /**
     * Inflates recycler_incident with the parent supplying layout params but without attaching,
     * since the RecyclerView attaches the view itself.
     */
    public static class Factory implements BaseViewHolder.IFactory {
        @Override
        public BaseViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new ViewHolder(inflater.inflate(R.layout.recycler_incident, parent, false));
        }
    }

    /**
     * Each side has top, centre and bottom texts; the centre text of the side the incident does
     * not use shows the minute.
     */
    public static class ViewHolder extends BaseViewHolder {
        final TextView leftTextTop;
        final TextView leftTextCenter;
        final TextView leftTextBottom;
        final TextView rightTextTop;
        final TextView rightTextCenter;
        final TextView rightTextBottom;
        final ImageView eventIcon;

        public ViewHolder(View view) {
            super(view);
            leftTextTop = view.findViewById(R.id.top_text_left);
            leftTextCenter = view.findViewById(R.id.centered_text_left);
            leftTextBottom = view.findViewById(R.id.bottom_text_left);

            rightTextTop = view.findViewById(R.id.top_text_right);
            rightTextCenter = view.findViewById(R.id.centered_text_right);
            rightTextBottom = view.findViewById(R.id.bottom_text_right);

            eventIcon = view.findViewById(R.id.event_icon);
        }
    }
}
