/*
 * Shows a row with a text label and a SubscribeButton for a set of push tags. The item stores the
 * label resource, the tag map and a state-change listener, and bindViewHolder hands all three to
 * the views on each bind. Factory inflates the row layout, and ViewHolder looks up the label and
 * button once.
 */
package dk.tv2.sport.view.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.newsuilibrary.view.recycler.BaseViewHolder;
import dk.tv2.sport.R;
import dk.tv2.sport.view.custom.SubscribeButton;

import java.util.Map;

public class RecyclerEventSubscription extends BaseRecyclerItem {
    private int mTextRes;
    /**
     * The map goes to the button unchanged through setPushTags; its Long values are not read here.
     */
    private Map<String, Long> mTags;
    private SubscribeButton.OnTagStateChangeListener mListener;

    public RecyclerEventSubscription(@StringRes int textRes,
                                     @NonNull Map<String, Long> tags,
                                     @NonNull SubscribeButton.OnTagStateChangeListener listener) {
        mTextRes = textRes;
        mTags = tags;
        mListener = listener;
    }

    @Override
    public void bindViewHolder(@NonNull BaseViewHolder viewHolder) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.mTextView.setText(mTextRes);
        holder.mSubscribeButton.setPushTags(mTags);
        // The listener is set on every bind, so a recycled button reports tag changes to the
        // listener of the item it now shows.
        holder.mSubscribeButton.setOnTagStateChangeListener(mListener);
    }

    public static class Factory implements BaseViewHolder.IFactory {
        public Factory() {
        }

        @Override
        public BaseViewHolder createViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
            return new ViewHolder(layoutInflater.inflate(R.layout.recycler_event_subscription, parent, false));
        }
    }

    public static class ViewHolder extends BaseViewHolder {
        final TextView mTextView;
        final SubscribeButton mSubscribeButton;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.text);
            mSubscribeButton = itemView.findViewById(R.id.subscribe);
        }
    }
}
