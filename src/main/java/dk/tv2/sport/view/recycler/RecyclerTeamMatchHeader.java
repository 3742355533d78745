/*
 * Displays one match's header row in a recycler list: team names, optional scores, optional
 * penalty counts, and a status with a detail line. Callers fill an instance through Builder,
 * Factory inflates the layout into a ViewHolder, and bindViewHolder copies the stored values into
 * that holder's text views. Scores and penalties are boxed and stay null until set, so binding
 * shows each pair only when both sides have a value.
 */
package dk.tv2.sport.view.recycler;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import dk.tv2.newsuilibrary.util.FontUtils;
import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.newsuilibrary.view.recycler.BaseViewHolder;
import dk.tv2.sport.R;

import java.text.NumberFormat;
import java.util.Locale;

public class RecyclerTeamMatchHeader extends BaseRecyclerItem {

    private String mTeamLeft;

    private String mTeamRight;

    private Integer mScoreLeft;

    private Integer mScoreRight;

    private Integer mPenaltyLeft;

    private Integer mPenaltyRight;

    private String mStatus;

    private String mStatusDetail;

    @Override
    public void bindViewHolder(@NonNull BaseViewHolder viewHolder) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Holders are reused for other rows, so every view is blanked first; without this, a
        // header with no score would keep the score of the row the holder showed before.
        holder.clearFields();
        holder.mTextStatus.setText(mStatus);
        holder.mTextStatusDetail.setText(mStatusDetail);
        holder.mTextTeamLeft.setText(mTeamLeft);
        holder.mTextTeamRight.setText(mTeamRight);
        if (mScoreLeft != null && mScoreRight != null) {
            // Integer formatting follows the default locale, so a large value such as 1234 may
            // gain a grouping separator, while single-digit scores print unchanged.
            NumberFormat format = NumberFormat.getIntegerInstance();
            holder.mTextScoreLeft.setText(format.format(mScoreLeft));
            holder.mTextScoreRight.setText(format.format(mScoreRight));
        }
        if (mPenaltyLeft != null && mPenaltyRight != null) {
            // Penalties are wrapped in parentheses, so 4 shows as (4); when only one side is set,
            // neither is shown.
            holder.mTextPenaltyLeft.setText(String.format(Locale.getDefault(), "(%d)", mPenaltyLeft));
            holder.mTextPenaltyRight.setText(String.format(Locale.getDefault(), "(%d)", mPenaltyRight));
        }
    }

    /**
     * Writes straight into one header created up front; create returns that same object rather
     * than a copy, so setters called afterwards still change it.
     */
    public static class Builder {

        private RecyclerTeamMatchHeader mHeader;

        public Builder() {
            mHeader = new RecyclerTeamMatchHeader();
        }

        public Builder setTeamLeft(String teamLeft) {
            mHeader.mTeamLeft = teamLeft;
            return this;
        }

        public Builder setTeamRight(String teamRight) {
            mHeader.mTeamRight = teamRight;
            return this;
        }

        /**
         * Takes a primitive int, so a score cannot be set back to null through the builder; the
         * penalty setters take Integer and so accept null, which hides the penalties again.
         */
        public Builder setScoreLeft(int goals) {
            mHeader.mScoreLeft = goals;
            return this;
        }

        public Builder setScoreRight(int goals) {
            mHeader.mScoreRight = goals;
            return this;
        }
        
        public Builder setPenaltyLeft(Integer penalty) {
            mHeader.mPenaltyLeft = penalty;
            return this;
        }
        
        public Builder setPenaltyRight(Integer penalty) {
            mHeader.mPenaltyRight = penalty;
            return this;
        }

        public Builder setStatus(String status) {
            mHeader.mStatus = status;
            return this;
        }

        public Builder setStatusDetail(String period) {
            mHeader.mStatusDetail = period;
            return this;
        }

        public RecyclerTeamMatchHeader create() {
            return mHeader;
        }
    }

    public static class ViewHolder extends BaseViewHolder {

        private TextView mTextTeamLeft;

        private TextView mTextTeamRight;

        private TextView mTextScoreLeft;

        private TextView mTextScoreRight;

        private TextView mTextPenaltyLeft;
        
        private TextView mTextPenaltyRight;

        private TextView mTextStatus;

        private TextView mTextStatusDetail;

        /**
         * Requires the inflated layout to contain all eight ids. The team and score views get the
         * black typeface from FontUtils and the status view the platform bold one, while the
         * penalty and status detail views keep the layout's styling.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mTextTeamLeft = itemView.findViewById(R.id.text_team_left);
            mTextTeamRight = itemView.findViewById(R.id.text_team_right);
            mTextScoreLeft = itemView.findViewById(R.id.text_score_left);
            mTextScoreRight = itemView.findViewById(R.id.text_score_right);
            mTextPenaltyLeft = itemView.findViewById(R.id.text_penalty_left);
            mTextPenaltyRight = itemView.findViewById(R.id.text_penalty_right);
            mTextStatus = itemView.findViewById(R.id.text_status);
            mTextStatusDetail = itemView.findViewById(R.id.text_status_detail);
            
            Typeface blackTypeface = FontUtils.getBlackTypeface(itemView.getContext());
            mTextTeamLeft.setTypeface(blackTypeface);
            mTextTeamRight.setTypeface(blackTypeface);
            mTextScoreLeft.setTypeface(blackTypeface);
            mTextScoreRight.setTypeface(blackTypeface);
            mTextStatus.setTypeface(Typeface.DEFAULT_BOLD);
        }

        public void clearFields() {
            mTextTeamLeft.setText(null);
            mTextTeamRight.setText(null);
            mTextScoreLeft.setText(null);
            mTextScoreRight.setText(null);
            mTextPenaltyLeft.setText(null);
            mTextPenaltyRight.setText(null);
            mTextStatus.setText(null);
            mTextStatusDetail.setText(null);
        }

    }

    public static class Factory implements BaseViewHolder.IFactory {

        @Override
        public BaseViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
            // attachToRoot is false because RecyclerView attaches the view itself; the parent is
            // passed only so the layout's size parameters are resolved.
            return new ViewHolder(inflater.inflate(R.layout.recycler_team_match_header, viewGroup, false));
        }
    }

}
