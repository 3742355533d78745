/*
 * Animates a view's height between zero and a size, and calls an optional AnimationListener.
 * collapse shrinks the view from its measured height and then hides it; expand shows the view and
 * grows it from zero to a given height. Both change the layout height on each frame and ask for a
 * new layout.
 */
package dk.tv2.newsuilibrary.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.annotation.Nullable;

public class ViewSizingUtils {
    public static void collapse(final View view, @Nullable Animation.AnimationListener listener) {
        // The view must already be measured, or the height is 0, which gives a zero duration.
        final int initialHeight = view.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // At the last frame the view is hidden instead of being set to height 0.
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Collapse speed of 1dp/ms
        a.setDuration((int) (initialHeight / view.getContext().getResources().getDisplayMetrics().density));

        a.setAnimationListener(listener);
        view.startAnimation(a);
    }

    public static void expand(final View view, @Nullable Animation.AnimationListener listener, int targetHeight) {
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame sets exactly targetHeight, so the integer truncation in the other
                // branch leaves no gap.
                if (interpolatedTime == 1) {
                    view.getLayoutParams().height = targetHeight;
                } else {
                    view.getLayoutParams().height = (int) (targetHeight * interpolatedTime);
                }
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(350);

        a.setAnimationListener(listener);
        // The view is made visible before the animation starts so it can be laid out and drawn
        // while it grows.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(a);
    }
}
