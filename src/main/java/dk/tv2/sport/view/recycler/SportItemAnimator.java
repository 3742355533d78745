/*
 * Extends the default RecyclerView item animator with a payload-driven change animation for match
 * statistics rows. When an item change carries the String payload ANIMATE_PERCENTAGE,
 * recordPreLayoutInformation wraps it in ItemChangeHolderInfo, animateChange reads it back, and
 * animatePercentage grows the row's highlight weight; other changes fall through to the default
 * behaviour. Running animators are kept per holder so that endAnimation and endAnimations can
 * cancel them.
 */
package dk.tv2.sport.view.recycler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import dk.tv2.sport.view.style.ViewWeightAnimationWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class SportItemAnimator extends DefaultItemAnimator {

    public static final String ANIMATE_PERCENTAGE = "animate_percentage";

    private Map<RecyclerView.ViewHolder, Animator> mPercentageAnimationValues = new HashMap<>();

    @NonNull
    @Override
    public ItemHolderInfo recordPreLayoutInformation(@NonNull RecyclerView.State state, @NonNull RecyclerView.ViewHolder viewHolder, int changeFlags, @NonNull List<Object> payloads) {
        // Compared with ==, so only a change with no other flags takes this path; the first String
        // payload wins and non-String payloads are skipped.
        if (changeFlags == FLAG_CHANGED) {
            for (Object payload : payloads) {
                if (payload instanceof String) {
                    return new ItemChangeHolderInfo((String) payload);
                }
            }
        }
        return super.recordPreLayoutInformation(state, viewHolder, changeFlags, payloads);
    }

    @Override
    public boolean animateChange(@NonNull RecyclerView.ViewHolder oldHolder, @NonNull RecyclerView.ViewHolder newHolder, @NonNull ItemHolderInfo preInfo, @NonNull ItemHolderInfo postInfo) {
        if (preInfo instanceof ItemChangeHolderInfo) {
            switch (((ItemChangeHolderInfo) preInfo).mUpdateAction) {
                case ANIMATE_PERCENTAGE:
                    // The cast means this payload must only be sent for RecyclerMatchStatistics
                    // rows; any other holder type throws ClassCastException.
                    animatePercentage((RecyclerMatchStatistics.ViewHolder) newHolder);
                    // Returning false tells RecyclerView there is nothing pending for
                    // runPendingAnimations, since the animator has already been started.
                    return false;
            }
        }
        return super.animateChange(oldHolder, newHolder, preInfo, postInfo);
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        super.endAnimation(item);
        cancelCurrentAnimationIfExists(item);
    }

    @Override
    public void endAnimations() {
        super.endAnimations();
        for (Animator animator : mPercentageAnimationValues.values()) {
            animator.cancel();
        }
    }

    private void cancelCurrentAnimationIfExists(RecyclerView.ViewHolder item) {
        Animator currentAnimator = mPercentageAnimationValues.get(item);
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }
    }
    
    private void animatePercentage(RecyclerMatchStatistics.ViewHolder holder) {
        ViewWeightAnimationWrapper wrapper = new ViewWeightAnimationWrapper(holder.mViewHighlight);
        
        // ObjectAnimator drives the wrapper's weight property through its getter and setter, from
        // the current weight to the holder's target weight over one second.
        ObjectAnimator animation = ObjectAnimator.ofFloat(wrapper, "weight", wrapper.getWeight(), holder.mHighlightWeight);
        animation.setDuration(1000);
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // Runs on a normal end and also on cancel, since Animator.cancel calls
                // onAnimationEnd, so RecyclerView is told the change finished either way.
                dispatchAnimationFinished(holder);
            }
        });
        animation.start();
        mPercentageAnimationValues.put(holder, animation);
    }

    private static class ItemChangeHolderInfo extends ItemHolderInfo {

        String mUpdateAction;

        ItemChangeHolderInfo(String updateAction) {
            mUpdateAction = updateAction;
        }
    }

}
