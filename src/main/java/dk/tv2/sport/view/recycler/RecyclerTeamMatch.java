/*
 * Binds one team-sport match row. It shows both team names and logos, a state label and both
 * scores, marks the winner in bold once the match is finished, offers a subscribe button before
 * and during the match, and opens TeamSportMatchActivity when tapped. bindViewHolder first resets
 * styling and text left over from a recycled holder. It then branches on the event's status string
 * and hands off to setElapsedLabels, setTeamLogos, setResultsWithPenalties or setSimpleResults.
 * Score views are hidden at the end whenever those steps left them empty.
 */
package dk.tv2.sport.view.recycler;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.newsuilibrary.view.recycler.BaseViewHolder;
import dk.tv2.sport.R;
import dk.tv2.sport.TeamSportMatchActivity;
import dk.tv2.sport.model.sport.teamsport.Team2PeriodsResult;
import dk.tv2.sport.model.sport.teamsport.TeamEvent;
import dk.tv2.sport.model.sport.teamsport.TeamEventResult;
import dk.tv2.sport.model.sport.teamsport.TeamStage;
import dk.tv2.sport.util.DateTimeFormatter;
import dk.tv2.sport.view.custom.SubscribeButton;
import dk.tv2.sport.view.custom.TileImageView;

import java.util.Locale;

import org.joda.time.DateTime;

public class RecyclerTeamMatch extends BaseRecyclerItem {

    private final TeamEvent mEvent;
    private final String mTournamentName;
    private final String mTournamentId;
    /**
     * Not read by the row itself; it is only forwarded to TeamSportMatchActivity when the row is
     * tapped.
     */
    private final boolean isTournamentCup;
    private final TeamStage mStage;
    private final String mSportId;
    private final SubscribeButton.OnTagStateChangeListener mListener;

    public RecyclerTeamMatch(@NonNull String sportId, @NonNull String tournamentId, @NonNull String tournamentName, boolean isTournamentCup, @NonNull TeamStage stage, @NonNull TeamEvent event, @NonNull SubscribeButton.OnTagStateChangeListener listener) {
        mEvent = event;
        mTournamentName = tournamentName;
        mTournamentId = tournamentId;
        this.isTournamentCup = isTournamentCup;
        mStage = stage;
        mSportId = sportId;
        mListener = listener;
    }

    @Override
    public void bindViewHolder(@NonNull BaseViewHolder holder) {
        final ViewHolder vh = (ViewHolder) holder;

        // Color and typefaces are restored first because setElapsedLabels may turn the state red
        // and the result methods may bold a side; without this, a recycled holder would keep the
        // previous match's styling.
        vh.mTextState.setTextColor(ContextCompat.getColor(vh.getContext(), R.color.text_color_primary));
        vh.mTextTeamHome.setTypeface(Typeface.DEFAULT);
        vh.mTextTeamAway.setTypeface(Typeface.DEFAULT);
        vh.mTextScoreHome.setTypeface(Typeface.DEFAULT);
        vh.mTextScoreAway.setTypeface(Typeface.DEFAULT);

        // Reset fields
        vh.mTextScoreHome.setText(null);
        vh.mTextScoreAway.setText(null);
        vh.mTextState.setText(null);
        vh.mTextStateDetail.setText(null);
        // The detail label stays hidden unless setElapsedLabels finds non-empty detail text.
        vh.mTextStateDetail.setVisibility(View.GONE);

        vh.mTextTeamHome.setText(mEvent.getHomeEventParticipant().getParticipant().getName());
        vh.mTextTeamAway.setText(mEvent.getAwayEventParticipant().getParticipant().getName());

        setTeamLogos(vh);

        // "notstarted" shows only the kick-off time; "cancelled" shows the elapsed labels but no
        // scores; every other status shows the labels plus the scores.
        if ("notstarted".equals(mEvent.getStatusType())) {
            if (mEvent.getStartDate() != null) {
                vh.mTextState.setText(DateTimeFormatter.getShortTime(mEvent.getParsedStartDate().toDate()));
            }
        } else if ("cancelled".equals(mEvent.getStatusType())) {
            setElapsedLabels(vh);
        } else {
            setElapsedLabels(vh);

            TeamEventResult homeResult = mEvent.getHomeEventParticipant().getEventResults();
            TeamEventResult awayResult = mEvent.getAwayEventParticipant().getEventResults();

            // If either side lacks results, both scores show "-" so the two columns stay matched.
            if (homeResult != null && awayResult != null) {
                // The choice rests on the home result's type alone, and the away result is cast to
                // the same type.
                if (homeResult instanceof Team2PeriodsResult) {
                    setResultsWithPenalties(vh, (Team2PeriodsResult) homeResult, (Team2PeriodsResult) awayResult);
                } else {
                    setSimpleResults(vh, homeResult, awayResult);
                }
            } else {
                vh.mTextScoreHome.setText("-");
                vh.mTextScoreAway.setText("-");
            }
        }

        // Subscription
        if (("notstarted".equals(mEvent.getStatusType()) || "inprogress".equals(mEvent.getStatusType())) && mEvent.getStartDate() != null) {
            // The subscription expiry is midnight at the start of the day two days after the start
            // date; a match starting in the evening expires at 00:00 two days later.
            DateTime dateTime = mEvent.getParsedStartDate().withTimeAtStartOfDay().plusDays(2);

            if (vh.mButtonSubscribe != null) {
                vh.mButtonSubscribe.setVisibility(View.VISIBLE);
                vh.mButtonSubscribe.setOnTagStateChangeListener(mListener);
                vh.mButtonSubscribe.setPushTag(mEvent.getPushTag(), dateTime.getMillis());
            }
        } else {
            vh.mButtonSubscribe.setVisibility(View.INVISIBLE);
        }

        // Statuses that set no score, such as "notstarted" and "cancelled", leave these texts
        // empty, which collapses the score views.
        vh.mTextScoreHome.setVisibility(TextUtils.isEmpty(vh.mTextScoreHome.getText()) ? View.GONE : View.VISIBLE);
        vh.mTextScoreAway.setVisibility(TextUtils.isEmpty(vh.mTextScoreAway.getText()) ? View.GONE : View.VISIBLE);

        vh.itemView.setOnClickListener(view -> {
            // The stage, event and both participants are read at tap time from the fields of this
            // item, not from the holder, so a recycled holder opens whichever match it is
            // currently bound to.
            Intent intent = TeamSportMatchActivity.newIntent(view.getContext(), mSportId, mTournamentId, mTournamentName, isTournamentCup, mStage.getId(), mStage.getName(), mEvent.getId(), mEvent.getHomeEventParticipant().getParticipant(), mEvent.getAwayEventParticipant().getParticipant());
            view.getContext().startActivity(intent);
        });
    }

    /**
     * Sets the state label from the event's elapsed label, turns it red only while the match is
     * "inprogress", and shows the detail line only when the detail text is non-null and non-empty.
     */
    private void setElapsedLabels(@NonNull ViewHolder vh) {
        if ("inprogress".equals(mEvent.getStatusType())) {
            vh.mTextState.setTextColor(ContextCompat.getColor(vh.getContext(), R.color.news_ui_live_red));
        }

        vh.mTextState.setText(mEvent.getEventProperties().getElapsedLabel());

        String extra = mEvent.getEventProperties().getElapsedLabelDetail();
        if (extra != null && !extra.isEmpty()) {
            vh.mTextStateDetail.setVisibility(View.VISIBLE);
            vh.mTextStateDetail.setText(extra);
        }
    }

    /**
     * Logos are hidden only when neither team has an image; Glide's clear cancels any pending load
     * into the recycled views so an old logo cannot appear later. If at least one team has an
     * image, both views are shown and each participant's setFlag fills its own view.
     */
    private void setTeamLogos(@NonNull ViewHolder vh) {
        if (!mEvent.getHomeEventParticipant().getParticipant().isHasImage() && !mEvent.getAwayEventParticipant().getParticipant().isHasImage()) {
            vh.mLogoTeamHome.setVisibility(View.GONE);
            vh.mLogoTeamAway.setVisibility(View.GONE);
            Glide.with(vh.getContext().getApplicationContext()).clear(vh.mLogoTeamHome);
            Glide.with(vh.getContext().getApplicationContext()).clear(vh.mLogoTeamAway);
        } else {
            vh.mLogoTeamHome.setVisibility(View.VISIBLE);
            vh.mLogoTeamAway.setVisibility(View.VISIBLE);
            mEvent.getHomeEventParticipant().getParticipant().setFlag(vh.mLogoTeamHome);
            mEvent.getAwayEventParticipant().getParticipant().setFlag(vh.mLogoTeamAway);
        }
    }

    /**
     * Formats the displayed result and puts a shootout score in parentheses when both sides have
     * one: 4 shootout goals and a displayed result of 1 give "(4) 1". The winner is bolded only
     * when the match is "finished" and both final results exist. If both sides have shootout
     * scores, those decide instead, so final results of 1 and 1 with shootouts of 4 and 3 bold the
     * home side. Equal values bold neither side.
     */
    private void setResultsWithPenalties(@NonNull ViewHolder vh, @NonNull Team2PeriodsResult homeResult, @NonNull Team2PeriodsResult awayResult) {
        String homeText;
        String awayText;

        if (homeResult.getPenaltyShootout() != null && awayResult.getPenaltyShootout() != null) {
            // It's a penalty showdown
            homeText = String.format(Locale.getDefault(), "(%d) %d", homeResult.getPenaltyShootout(), homeResult.getDisplayedResult());
            awayText = String.format(Locale.getDefault(), "(%d) %d", awayResult.getPenaltyShootout(), awayResult.getDisplayedResult());
        } else {
            // No penalty shootout
            homeText = String.format(Locale.getDefault(), "%d", homeResult.getDisplayedResult());
            awayText = String.format(Locale.getDefault(), "%d", awayResult.getDisplayedResult());
        }

        vh.mTextScoreHome.setText(homeText);
        vh.mTextScoreAway.setText(awayText);

        if ("finished".equals(mEvent.getStatusType()) && homeResult.getFinalResult() != null && awayResult.getFinalResult() != null) {
            // Unboxing is safe here because the condition above has already checked both final
            // results for null.
            int homeValue = homeResult.getFinalResult();
            int awayValue = awayResult.getFinalResult();

            if (homeResult.getPenaltyShootout() != null && awayResult.getPenaltyShootout() != null) {
                homeValue = homeResult.getPenaltyShootout();
                awayValue = awayResult.getPenaltyShootout();
            }

            if (homeValue > awayValue) {
                vh.mTextTeamHome.setTypeface(Typeface.DEFAULT_BOLD);
                vh.mTextScoreHome.setTypeface(Typeface.DEFAULT_BOLD);
            } else if (awayValue > homeValue) {
                vh.mTextTeamAway.setTypeface(Typeface.DEFAULT_BOLD);
                vh.mTextScoreAway.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
    }

    /**
     * Shows each side's running score, while the winner is judged by the final results and only
     * once the match is "finished" and both final results are non-null. A draw bolds neither side.
     */
    private void setSimpleResults(@NonNull ViewHolder vh, @NonNull TeamEventResult homeResult, @NonNull TeamEventResult awayResult) {
        vh.mTextScoreHome.setText(String.format(Locale.getDefault(), "%d", homeResult.getRunningScore()));
        vh.mTextScoreAway.setText(String.format(Locale.getDefault(), "%d", awayResult.getRunningScore()));

        if ("finished".equals(mEvent.getStatusType()) && homeResult.getFinalResult() != null && awayResult.getFinalResult() != null) {
            int homeValue = homeResult.getFinalResult();
            int awayValue = awayResult.getFinalResult();

            if (homeValue > awayValue) {
                vh.mTextTeamHome.setTypeface(Typeface.DEFAULT_BOLD);
                vh.mTextScoreHome.setTypeface(Typeface.DEFAULT_BOLD);
            } else if (awayValue > homeValue) {
                vh.mTextTeamAway.setTypeface(Typeface.DEFAULT_BOLD);
                vh.mTextScoreAway.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
    }

    /**
     * Caches every view of recycler_team_match once per inflation so that binds avoid repeated
     * lookups.
     */
    public static class ViewHolder extends BaseViewHolder {

        TextView mTextTeamHome;
        TextView mTextTeamAway;
        TextView mTextScoreHome;
        TextView mTextScoreAway;
        TextView mTextState;
        TextView mTextStateDetail;
        /**
         * This is the only view that bindViewHolder checks for null before use, and only in its
         * showing branch.
         */
        SubscribeButton mButtonSubscribe;
        TileImageView mLogoTeamHome;
        TileImageView mLogoTeamAway;

        public ViewHolder(View itemView) {
            super(itemView);

            mTextTeamHome = itemView.findViewById(R.id.text_team_home);
            mTextTeamAway = itemView.findViewById(R.id.text_team_away);
            mTextScoreHome = itemView.findViewById(R.id.text_score_home);
            mTextScoreAway = itemView.findViewById(R.id.text_score_away);
            mTextState = itemView.findViewById(R.id.text_state);
            mTextStateDetail = itemView.findViewById(R.id.text_state_detail);
            mButtonSubscribe = itemView.findViewById(R.id.button_subscribe);
            mLogoTeamHome = itemView.findViewById(R.id.logo_team_home);
            mLogoTeamAway = itemView.findViewById(R.id.logo_team_away);
        }
    }

    /**
     * Produces the ViewHolder that bindViewHolder casts to, so this layout and that cast must stay
     * paired.
     */
    public static class Factory implements BaseViewHolder.IFactory {

        @Override
        public BaseViewHolder createViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
            return new ViewHolder(layoutInflater.inflate(R.layout.recycler_team_match, parent, false));
        }
    }
}
