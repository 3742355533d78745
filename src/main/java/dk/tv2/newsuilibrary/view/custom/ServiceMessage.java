package dk.tv2.newsuilibrary.view.custom;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import dk.tv2.newsuilibrary.R;
import dk.tv2.newsuilibrary.messages.BaseMessage;

/**
 * ServiceMessage can show a small or a bit bigger banner at the bottom of the current screen.<br><br>
 *
 * How to use the ServiceMessage:<br>
 * Use {@link #makeBig(View view)} or {@link #makeSmall(View view)} to create an instance.<br>
 * Customize using builder methods.<br>
 * Show the ServiceMessage using <code>show()</code>.<br>
 * Dismiss the ServiceMessage using <code>dismiss()</code>.
 * <br><br>
 *
 * Example: <br>
 * <pre>
 *  ServiceMessage.makeBig(view)
 *          .setTitle("Hello World")
 *          .setText("This is a big banner message")
 *          .setCloseButton(onCloseClickListener)
 *          .setPrimaryButton(R.drawable....,"Primary Button",onPrimaryClickListener)
 *          .show();
 *
 * </pre>
 *
 * Note: Some methods return a reference to allow chaining of method calls (builder-esque):
 * <ul>
 *     <li>{@link Small#setText(CharSequence text)} (Small)</li>
 *     <li>{@link Big#setText(CharSequence text)} (Big)</li>
 *     <li>{@link Big#setTitle(CharSequence title)} (Big)</li>
 *     <li>{@link Big#setPrimaryButton(int icon , CharSequence text, View.OnClickListener l)} (Big)</li>
 *     <li>{@link Big#setSecondaryButton(int icon , CharSequence text, View.OnClickListener l)} (Big)</li>
 * </ul>
 */
public class ServiceMessage {

    /**
     * Show the ServiceMessage for a short period of time.
     */
    public static final int LENGTH_SHORT = Snackbar.LENGTH_SHORT;

    /**
     * Show the ServiceMessage for a long period of time.
     */
    public static final int LENGTH_LONG = Snackbar.LENGTH_LONG;

    /**
     * Show the ServiceMessage indefinitely.
     */
    public static final int LENGTH_INDEFINITE = Snackbar.LENGTH_INDEFINITE;

    /**
     * Not instantiable; banners are created only through makeSmall and makeBig.
     */
    private ServiceMessage() {}

    /**
     * Creates a small ServiceMessage for a suitable parent of the view.
     *
     * @param view A view to search for a suitable parent from.
     * @return Instance for the Service Message.
     */
    @NonNull
    public static Small makeSmall(@NonNull View view) {
        // Throws IllegalArgumentException when no CoordinatorLayout or FrameLayout encloses the
        // view, so the banner always has a parent to attach to.
        ViewGroup parent = findSuitableParent(view);

        if(parent == null){
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }

        // Inflated with attachToRoot false: the parent only supplies layout params, and the bar
        // adds the view itself when shown.
        final ServiceMessageLayoutSmall content = (ServiceMessageLayoutSmall) LayoutInflater.from(parent.getContext()).inflate(R.layout.news_ui_service_message_small, parent, false);
        // The layout is passed twice because it is both the content view and the
        // ContentViewCallback that animates that content.
        return new Small(parent, content, content);
    }

    /**
     * Creates a big ServiceMessage for a suitable parent of the view.
     *
     * @param view A view to search for a suitable parent from.
     * @return Instance for the Service Message.
     */
    @NonNull
    public static Big makeBig(@NonNull View view) {
        ViewGroup parent = findSuitableParent(view);

        if(parent == null){
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }

        // Same as makeSmall, but inflating the big layout. The cast only holds while that layout's
        // root is a ServiceMessageLayoutBig.
        final ServiceMessageLayoutBig content = (ServiceMessageLayoutBig) LayoutInflater.from(parent.getContext()).inflate(R.layout.news_ui_service_message_big, parent, false);
        return new Big(parent, content, content);
    }

    /**
     * Find a suitable parent for the ServiceMessage
     *
     * @param view The view the ServiceMessage should be added to
     * @return a ViewGroup containing the view provided
     */
    private static ViewGroup findSuitableParent(View view) {
        // Walks from the view up to the root. A CoordinatorLayout wins at once, and so does the
        // FrameLayout with id android.R.id.content. Any other FrameLayout is only remembered.
        // Since the fallback is overwritten on the way up, the outermost such FrameLayout is used.
        // Returns null if neither kind is found, or if the view is null.
        ViewGroup fallback = null;
        do {
            if (view instanceof CoordinatorLayout) {
                return (ViewGroup) view;
            } else if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return (ViewGroup) view;
                } else {
                    fallback = (ViewGroup) view;
                }
            }

            // A null view here only happens when the method is first called with null. Inside the
            // loop the walk stops before view becomes null.
            if (view != null) {
                final ViewParent parent = view.getParent();
                // Parents that are not Views, such as the root's ViewRootImpl, end the walk.
                view = parent instanceof View ? (View) parent : null;
            }
        } while (view != null);

        return fallback;
    }

    /**
     * Big banner displaying a title, a text as well as two buttons with icons and text labels.
     * <p>
     * This class is not meant to be instanced directly. Instead, use the
     * {@link #makeBig(View)} factory method.
     * </p>
     */
    public static class Big extends BaseMessage{


        private Big(@NonNull ViewGroup parent, @NonNull View content, @NonNull BaseTransientBottomBar.ContentViewCallback contentViewCallback)
        {
            super(parent, content, contentViewCallback);

            // Big banners stay until dismissed. Big exposes no setter to change this.
            setDuration(ServiceMessage.LENGTH_INDEFINITE);

            getView().setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.news_ui_service_message_background));
            // The bar's layout params only exist once it has been added and laid out, so the
            // behavior is cleared just before the first draw. The listener removes itself first so
            // this runs once per banner.
            getView().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    getView().getViewTreeObserver().removeOnPreDrawListener(this);
                    ViewGroup.LayoutParams layoutParams = getView().getLayoutParams();
                    // Clearing the CoordinatorLayout behavior drops the swipe-to-dismiss behavior
                    // the bottom bar installs. The banner then goes away only through dismiss() or
                    // its timeout.
                    if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
                        ((CoordinatorLayout.LayoutParams) layoutParams).setBehavior(null);
                    }
                    // Returning true lets the current frame draw.
                    return true;
                }
            });
        }

        /**
         * Returns the ServiceMessage layout for this Snackbar.
         */
        private ServiceMessageLayoutBig getLayout() {
            // The bar wraps the inflated content in its own view. The service message layout is
            // always that view's first child.
            return (ServiceMessageLayoutBig) ((ViewGroup) getView()).getChildAt(0);
        }

        /**
         * Shows the close button with the given click listener, or hides it if the listener is null.
         *
         * @param listener OnClick listener for the close button.
         * @return this instance.
         */
        public Big setCloseButton(@Nullable final View.OnClickListener listener) {
            // A null listener hides the close button together with its spacer. A listener set
            // earlier stays attached but cannot be reached.
            if(listener == null) {
                getLayout().setCloseButtonVisible(false);
            } else {
                getLayout().setCloseButtonVisible(true);
                // The caller's listener runs first, then the banner dismisses itself, so listeners
                // need not call dismiss().
                getLayout().getCloseButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(v);
                        dismiss();
                    }
                });
            }

            return this;
        }

        /**
         * Sets the text displayed. An empty text hides it.
         *
         * @param text The text to show.
         * @return this instance.
         */
        @NonNull
        public Big setText(@Nullable CharSequence text) {
            // Null or empty text hides the subtitle with GONE, so it takes no space.
            getLayout().getSubtitleText().setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            getLayout().getSubtitleText().setText(text);
            return this;
        }

        /**
         * Sets the text displayed.
         *
         * @param resId The text to show. Can be formatted text.
         * @return this instance.
         */
        @NonNull
        public Big setText(@StringRes int resId) {
            // getText keeps styled resource text, which getString would flatten.
            return setText(getContext().getText(resId));
        }

        /**
         * Sets the text for the title.
         *
         * @param title The title to show.
         * @return this instance.
         */
        @NonNull
        public Big setTitle(@NonNull CharSequence title) {
            getLayout().getTitleText().setText(title);
            return this;
        }

        /**
         * Sets the text for the title.
         *
         * @param resId The title to show.
         * @return this instance.
         */
        @NonNull
        public Big setTitle(@StringRes int resId) {
            return setTitle(getContext().getText(resId));
        }

        /**
         * Sets the primary button text, and its click listener.
         *
         * @param text     Text to display on the primary button.
         * @param listener OnClick listener for the primary button.
         * @return this instance.
         */
        public Big setPrimaryButton(@NonNull CharSequence text, @NonNull final View.OnClickListener listener){
            // Icon 0 means no icon: the button gets default padding on both sides.
            return setPrimaryButton(0, text, listener);
        }

        /**
         * Sets the primary button text, and its click listener.
         *
         * @param text     Text to display on the primary button.
         * @param listener OnClick listener for the primary button.
         * @return this instance.
         */
        public Big setPrimaryButton(@StringRes int text, @NonNull final View.OnClickListener listener){
            return setPrimaryButton(0, getContext().getString(text), listener);
        }

        /**
         * Sets the primary button icon, text and click listener.
         *
         * @param icon     Icon to display on the primary button.
         * @param text     Text to display on the primary button.
         * @param listener OnClick listener for the primary button.
         * @return this instance.
         */
        public Big setPrimaryButton(@DrawableRes int icon, @StringRes int text, @NonNull final View.OnClickListener listener){
            return setPrimaryButton(icon, getContext().getString(text), listener);
        }

        /**
         * Sets the primary button icon, text and click listener.
         *
         * @param icon     Icon to display on the primary button.
         * @param text     Text to display on the primary button.
         * @param listener OnClick listener for the primary button.
         * @return this instance.
         */
        public Big setPrimaryButton(@DrawableRes int icon, @NonNull CharSequence text, @NonNull final View.OnClickListener listener){
            // Every button click dismisses the banner after the caller's listener has run.
            getLayout().setPrimaryButton(icon, text, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                    dismiss();
                }
            });
            return this;
        }


        /**
         * Sets the secondary button text, and its click listener.
         *
         * @param text     Text to display on the secondary button.
         * @param listener OnClick listener for the secondary button.
         * @return this instance.
         */
        public Big setSecondaryButton(@NonNull CharSequence text, @NonNull final View.OnClickListener listener){
            return setSecondaryButton(0, text, listener);
        }

        /**
         * Sets the secondary button text, and its click listener.
         *
         * @param text     Text to display on the secondary button.
         * @param listener OnClick listener for the secondary button.
         * @return this instance.
         */
        public Big setSecondaryButton(@StringRes int text, @NonNull final View.OnClickListener listener){
            return setSecondaryButton(0, getContext().getString(text), listener);
        }

        /**
         * Sets the secondary button icon, text, and its click listener.
         *
         * @param icon     Icon to display on the secondary button.
         * @param text     Text to display on the secondary button.
         * @param listener OnClick listener for the secondary button.
         * @return this instance.
         */
        public Big setSecondaryButton(@DrawableRes int icon, @StringRes int text, @NonNull final View.OnClickListener listener){
            return setSecondaryButton(icon, getContext().getString(text), listener);
        }

        /**
         * Sets the secondary button icon, text, and its click listener.
         *
         * @param icon     Icon to display on the secondary button.
         * @param text     Text to display on the secondary button.
         * @param listener OnClick listener for the secondary button.
         * @return this instance.
         */
        public Big setSecondaryButton(@DrawableRes int icon, @NonNull CharSequence text, @NonNull final View.OnClickListener listener){
            // Same as the primary button, except that the layout tints the icon with colorPrimary.
            getLayout().setSecondaryButton(icon, text, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                    dismiss();
                }
            });
            return this;
        }
    }


    /**
     * Small banner displaying a text and an optional icon.
     * <p>
     *   This class is not meant to be instanced directly. Instead, use the
     *   {@link #makeSmall(View)} factory method.
     * </p>
     */
    public static class Small extends BaseMessage {

        private Small(@NonNull ViewGroup parent, @NonNull View content, @NonNull BaseTransientBottomBar.ContentViewCallback contentViewCallback)
        {
            super(parent, content, contentViewCallback);

            // Indefinite by default; setSnackbarDuration can override it.
            setDuration(ServiceMessage.LENGTH_INDEFINITE);

            getView().setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.news_ui_service_message_background));
            getView().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    getView().getViewTreeObserver().removeOnPreDrawListener(this);
                    ViewGroup.LayoutParams layoutParams = getView().getLayoutParams();
                    if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
                        ((CoordinatorLayout.LayoutParams) layoutParams).setBehavior(null);
                    }
                    return true;
                }
            });
        }

        /**
         * Returns the ServiceMessage layout for this Snackbar.
         */
        private ServiceMessageLayoutSmall getLayout() {
            return (ServiceMessageLayoutSmall) ((ViewGroup) getView()).getChildAt(0);
        }

        /**
         * Shows the close button with the given click listener, or hides it if the listener is null.
         *
         * @param listener OnClick listener for the close button.
         * @return this instance.
         */
        public Small setCloseButton(@Nullable final View.OnClickListener listener) {
            if(listener == null) {
                // Hides the close button and the spacer next to it.
                getLayout().setCloseButtonVisible(false);
            } else {
                getLayout().setCloseButtonVisible(true);
                // The click dismisses the banner after the caller's listener, as in Big.
                getLayout().getCloseButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(v);
                        dismiss();
                    }
                });
            }

            return this;
        }

        /**
         * Sets the text displayed.
         *
         * @param text The text to show. Can be formatted text.
         * @return this instance.
         */
        @NonNull
        public Small setText(@NonNull CharSequence text) {
            getLayout().getTitleText().setText(text);
            return this;
        }

        /**
         * Takes one of the LENGTH_ constants or, as Snackbar allows, a duration in milliseconds.
         * The Integer is unboxed, so null throws NullPointerException.
         */
        public Small setSnackbarDuration(@NonNull Integer length) {
            setDuration(length);
            return this;
        }

        /**
         * Sets the text displayed.
         *
         * @param resId The text to show. Can be formatted text.
         * @return this instance.
         */
        @NonNull
        public Small setText(@StringRes int resId) {
            return setText(getContext().getText(resId));
        }

        /**
         * Sets the icon to show in the ServiceMessage. If you want to remove the icon,
         * just pass 0 as the resource ID.
         *
         * @param resId ID of the resource to show.
         *
         * @return this instance.
         */
        @NonNull
        public Small setIcon(@DrawableRes int resId) {
            ImageView icon = getLayout().getIconImage();
            // Resource 0 hides the icon with GONE, which also stops it being faded in and out.
            if (resId != 0) {
                icon.setImageResource(resId);
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
            return this;
        }

        /**
         * Assigns a click listener to the ServiceMessage view, enabling the ServiceMessage as a button.
         * Typically you would navigate to another screen.
         *
         * @param listener OnClick listener for the ServiceMessage view.
         * @return this instance.
         */
        @NonNull
        public Small setClickListener(@NonNull final View.OnClickListener listener) {

            ServiceMessageLayoutSmall layout = getLayout();

            // The click dismisses the banner after the caller's listener, like the buttons.
            layout.getClickableView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                    dismiss();
                }
            });

            // Attribute order sets the index: 0 is colorPrimary and 1 is selectableItemBackground.
            TypedArray ta = getContext().obtainStyledAttributes(new int[]{ R.attr.colorPrimary, R.attr.selectableItemBackground });

            // Falls back to black when the theme does not define colorPrimary.
            int textColor = ta.getColor(0, Color.BLACK);
            Drawable drawable = ta.getDrawable(1);
            // Both values are read before the TypedArray is recycled. It must not be used after
            // this.
            ta.recycle();

            // Text and icon take the primary color, and the ripple background marks the banner as
            // clickable.
            layout.getTitleText().setTextColor(textColor);
            layout.getIconImage().setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
            layout.getClickableView().setBackground(drawable);

            return this;
        }
    }
}
