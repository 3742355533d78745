package dk.tv2.sport.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import dk.tv2.newslibrary.NewsLibrary;
import dk.tv2.sport.R;
import dk.tv2.sport.model.controller.UrbanAirshipController;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Checkbox tied to a set of push tags. It shows checked only when every tag is currently set in
 * the push controller, and it stays hidden until tags are given.
 */
public class SubscribeButton extends AppCompatCheckBox {

    public interface OnTagStateChangeListener {
        void onTagStateChanged(@NonNull SubscribeButton button, boolean pushActive);
    }

    private Map<String, Long> mTags;
    // This field is used a guard for preventing to call UrbanAirshipController.setTagsEnabled()
    // several times when a button state is updated by updateState() method.
    private boolean mUpdatingState;
    private OnTagStateChangeListener mTagListener;

    /**
     * Left null in the layout preview. There setChecked takes the branch that never uses it.
     */
    private UrbanAirshipController mPushController = isInEditMode()
            ? null
            : (UrbanAirshipController) NewsLibrary.getPushController();

    public SubscribeButton(final Context context, final AttributeSet attrs) {
        this(context, attrs, R.attr.subscribeButtonStyle);
    }

    public SubscribeButton(final Context context) {
        this(context, null);
    }

    public SubscribeButton(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            // By default, it is gone. Only if a tag has been set that it can be visible
            setVisibility(View.GONE);
        }
    }

    public void setOnTagStateChangeListener(@Nullable OnTagStateChangeListener listener) {
        mTagListener = listener;
    }

    public void removePushTag() {
        mTags = null;
        updateState();
    }

    public void setPushTag(@Nullable String pushTag, long expiry) {
        if (pushTag == null || pushTag.isEmpty()) {
            removePushTag();
        } else {
            // A single tag is wrapped in a one-entry map, so updateState handles one tag and many
            // tags the same way.
            mTags = Collections.singletonMap(pushTag, expiry);
            updateState();
        }
    }

    public void setPushTags(@NonNull Map<String, Long> tags) {
        mTags = tags;
        updateState();
    }

    /*
     * Updates of the button status is done by setChecked which triggers around.
     * When a click is done to the button, the state of the button is handled by the click listener
     * event. When that is an update and not a click that is done, it is important to make sure that
     * the call does not go infinity loop so a field is setup called mUpdatingState.
     */
    private void updateState() {
        if (mTags == null || mTags.isEmpty()) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            // Makes the next setChecked change only the visual state, without writing tags back to
            // the controller. setChecked clears the flag again.
            mUpdatingState = true;
            Set<String> currentSetTags = NewsLibrary.getPushController().getCurrentlySetTags();
            // One tag missing from the current set is enough to show the box unchecked.
            boolean isEnabled = true;
            for (String tag : mTags.keySet()) {
                if (!currentSetTags.contains(tag)) {
                    isEnabled = false;
                    break;
                }
            }
            setChecked(isEnabled);
        }
    }

    @Override
    public void setChecked(boolean state) {
        /*
         * !mUpdatingState is checked to avoid infinity loop when mTags is cleared and button is checked
         * !isInEditMode() is required when the XML layout is opened in the preview IDE
         * (the variable NewsLibrary.getPushController() is not initialized in that context)
         */
        if (!mUpdatingState && !isInEditMode()) {
            // The box and the listener change only when the controller reports success. A failed
            // write, or a click with no tags, leaves the state as it was.
            if (mTags != null && mPushController.setTagsEnabled(mTags, state)) {
                super.setChecked(state);
                if (mTagListener != null) {
                    mTagListener.onTagStateChanged(this, state);
                }
            }
        } else {
           // Reached during updateState or in the layout preview; the controller is skipped in
           // both cases.
           super.setChecked(state);
            // Reset flag
            mUpdatingState = false;
        }
    }
}
