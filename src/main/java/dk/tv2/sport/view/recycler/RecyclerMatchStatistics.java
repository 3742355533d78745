/*
 * Renders one comparison statistic as a row with a left value, a right value, a label and, for
 * percentage statistics, a highlight bar. The bar's layout weight is the left value's share of the
 * total. bindViewHolder computes that share and stores it on the holder. The mReset flag makes a
 * bind show an even 0.5 split instead, and the flag is cleared after every bind, so reset() only
 * affects the next bind. The Factory inflates the row, and the ViewHolder caches its views and
 * sets the two values to bold.
 */
package dk.tv2.sport.view.recycler;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.newsuilibrary.view.recycler.BaseViewHolder;
import dk.tv2.sport.R;
import dk.tv2.sport.model.sport.teamsport.TeamEventSingleStats;

public class RecyclerMatchStatistics extends BaseRecyclerItem {
    private final TeamEventSingleStats mStatistics;
    /**
     * When true, the next bind gives the highlight a weight of 0.5 whatever the values are;
     * reset() sets it and bindViewHolder clears it.
     */
    private boolean mReset;

    public RecyclerMatchStatistics(@NonNull TeamEventSingleStats statistics, boolean reset) {
        mStatistics = statistics;
        mReset = reset;
    }

    public void reset() {
        mReset = true;
    }

    @Override
    public void bindViewHolder(@NonNull BaseViewHolder holder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mTextValueLeft.setText(mStatistics.getValue1Label());
        viewHolder.mTextValueRight.setText(mStatistics.getValue2Label());
        viewHolder.mTextLabel.setText(mStatistics.getLabel());
        int totalValue = (mStatistics.getValue1() + mStatistics.getValue2());
        // The float cast makes this a fractional division, where int division would turn 3 / 4
        // into 0. Example: values 3 and 1 give 0.75. A total of 0 falls back to 0.5 instead of
        // dividing by zero.
        viewHolder.mHighlightWeight = totalValue > 0 ? (float) mStatistics.getValue1() / totalValue : 0.5f;
        if (mStatistics.isTypePercent()) {
            viewHolder.mViewHighlight.setVisibility(View.VISIBLE);
            // The weight is set on the LinearLayout params, and setLayoutParams is called again so
            // the view lays out with the new weight.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.mViewHighlight.getLayoutParams();
            layoutParams.weight = mReset ? 0.5f : viewHolder.mHighlightWeight;
            viewHolder.mViewHighlight.setLayoutParams(layoutParams);
        } else {
            viewHolder.mViewHighlight.setVisibility(View.GONE);
        }
        // Cleared here so a reset applies only to the bind straight after reset() or construction.
        mReset = false;
    }

    public static class ViewHolder extends BaseViewHolder {
        final TextView mTextValueLeft;
        final TextView mTextValueRight;
        final TextView mTextLabel;
        final View mViewHighlight;
        /**
         * Keeps the computed share even when a reset displays 0.5.
         */
        float mHighlightWeight;

        public ViewHolder(View view) {
            super(view);
            mTextValueLeft = view.findViewById(R.id.text_value_left);
            mTextValueRight = view.findViewById(R.id.text_value_right);
            mTextLabel = view.findViewById(R.id.text_label);
            mViewHighlight = view.findViewById(R.id.view_highlight);
            mTextValueLeft.setTypeface(Typeface.DEFAULT_BOLD);
            mTextValueRight.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    public static class Factory implements BaseViewHolder.IFactory {
        @Override
        public BaseViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
            return new ViewHolder(
                    inflater.inflate(R.layout.recycler_match_statistics, root, false)
            );
        }
    }
}
