/*
 * Shows an icon and a text message as a recycler row, optionally limited to one screen
 * orientation. The item keeps resource ids and binds them into the holder built by Factory; when
 * the device orientation does not match, the row collapses to zero size and hides its divider
 * instead.
 */
package dk.tv2.sport.view.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.newsuilibrary.view.recycler.BaseViewHolder;
import dk.tv2.sport.R;

public class RecyclerCenteredMessage extends BaseRecyclerItem {
    private int mIconResId;
    private int mTextResId;
    /**
     * 0 means any orientation; other values are compared with Configuration.orientation, such as
     * its portrait or landscape value.
     */
    private int mOrientation;

    public RecyclerCenteredMessage(@DrawableRes int iconResId,
                                   @StringRes int textResId,
                                   int orientation) {
        super();
        mIconResId = iconResId;
        mTextResId = textResId;
        mOrientation = orientation;
    }

    @Override
    public void bindViewHolder(@NonNull BaseViewHolder baseHolder) {
        ViewGroup.LayoutParams lp = baseHolder.itemView.getLayoutParams();
        // A value of 0 shows the message in every orientation; otherwise it shows only while the
        // current configuration orientation equals it.
        if (mOrientation == 0 ||
                mOrientation == baseHolder.getContext().getResources().getConfiguration().orientation) {
            ViewHolder holder = (ViewHolder) baseHolder;
            holder.textMessage.setText(mTextResId);
            holder.imageIcon.setImageResource(mIconResId);
            // Both branches set size and visibility, so a recycled holder that was hidden for one
            // item is shown again when rebound to a visible one.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            baseHolder.itemView.setVisibility(View.VISIBLE);
            setDividerHidden(false);
        } else {
            lp.width = 0;
            lp.height = 0;
            baseHolder.itemView.setVisibility(View.GONE);
            setDividerHidden(true);
        }
        // Setting the changed params back makes the view request a new layout with the new size.
        baseHolder.itemView.setLayoutParams(lp);
    }

    public static class ViewHolder extends BaseViewHolder {
        public TextView textMessage;
        public ImageView imageIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            textMessage = itemView.findViewById(R.id.text_message);
            imageIcon = itemView.findViewById(R.id.image_icon);
        }
    }

    public static class Factory implements BaseViewHolder.IFactory {

        @Override
        public BaseViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new ViewHolder(inflater.inflate(R.layout.recycler_centered_message, parent, false));
        }
    }

}
