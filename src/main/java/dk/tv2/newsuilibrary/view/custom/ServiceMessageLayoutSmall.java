/*
 * Lays out the small bottom banner. After XML inflation it caches its text view, close button,
 * icon and clickable area, which ServiceMessage.Small reaches as child 0 of the bar's view and
 * changes through the getters. The close button's visibility is switched together with the view
 * with id space. As the bar's ContentViewCallback, it fades the text and any visible close button
 * and icon in or out when the bar animates.
 */
package dk.tv2.newsuilibrary.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import dk.tv2.newsuilibrary.R;

public class ServiceMessageLayoutSmall extends LinearLayout implements BaseTransientBottomBar.ContentViewCallback {

    /**
     * Holds the view with id service_message_text; ServiceMessage.Small writes its message text
     * here.
     */
    private TextView mTitleText;

    private ImageButton mCloseButton;
    private ImageView mIconImage;

    /**
     * Area that ServiceMessage.Small.setClickListener gives a listener and a selectable
     * background.
     */
    private View mClickableView;

    public ServiceMessageLayoutSmall(Context context) {
        super(context);
    }

    public ServiceMessageLayoutSmall(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceMessageLayoutSmall(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // These fields are set only here, so the getters return null until inflation has finished;
        // each id must exist in the layout.
        mTitleText = findViewById(R.id.service_message_text);
        mCloseButton = findViewById(R.id.service_message_close);
        mIconImage = findViewById(R.id.service_message_icon);
        mClickableView = findViewById(R.id.service_message_click_view);
    }

    public TextView getTitleText() {
        return mTitleText;
    }

    public ImageView getIconImage() {
        return mIconImage;
    }

    public ImageButton getCloseButton() {
        return mCloseButton;
    }

    /**
     * Switches the view with id space along with the close button, so both share one visibility.
     */
    public void setCloseButtonVisible(boolean visible) {
        mCloseButton.setVisibility(visible ? View.VISIBLE : View.GONE);

        findViewById(R.id.space).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public View getClickableView() {
        return mClickableView;
    }

    /**
     * Alpha goes to 0 before the delayed fade, so the child does not show during the delay; a
     * close button or icon that is not VISIBLE is not animated.
     */
    @Override
    public void animateContentIn(int delay, int duration) {

        ViewCompat.setAlpha(mTitleText,0);
        ViewCompat.animate(mTitleText).alpha(1).setDuration(duration).setStartDelay(delay).start();

        if(mCloseButton.getVisibility() == VISIBLE) {
            ViewCompat.setAlpha(mCloseButton,0);
            ViewCompat.animate(mCloseButton).alpha(1).setDuration(duration).setStartDelay(delay).start();
        }

        if(mIconImage.getVisibility() == VISIBLE) {
            ViewCompat.setAlpha(mIconImage,0);
            ViewCompat.animate(mIconImage).alpha(1).setDuration(duration).setStartDelay(delay).start();
        }
    }

    @Override
    public void animateContentOut(int delay, int duration) {
        ViewCompat.setAlpha(mTitleText,1);
        ViewCompat.animate(mTitleText).alpha(0).setDuration(duration).setStartDelay(delay).start();

        if(mCloseButton.getVisibility() == VISIBLE) {
            ViewCompat.setAlpha(mCloseButton,1);
            ViewCompat.animate(mCloseButton).alpha(0).setDuration(duration).setStartDelay(delay).start();
        }

        if(mIconImage.getVisibility() == VISIBLE) {
            ViewCompat.setAlpha(mIconImage,1);
            ViewCompat.animate(mIconImage).alpha(0).setDuration(duration).setStartDelay(delay).start();
        }
    }
}
