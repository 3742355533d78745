/*
 * Lays out the big bottom banner. After XML inflation it caches its title, subtitle, close button
 * and two buttons with their frames, tints both frame backgrounds with the theme's primary color,
 * and bolds the button and title text. ServiceMessage.Big reaches this view as child 0 of the
 * bar's view and fills it through the getters and the button setters, which all go through
 * setButton. As the bar's ContentViewCallback it fades its children in and out when the bar
 * animates. The cached fields are set only in onFinishInflate, so every other method assumes
 * inflation has finished.
 */
package dk.tv2.newsuilibrary.view.custom;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import dk.tv2.newsuilibrary.R;
import dk.tv2.newsuilibrary.util.SectionUtils;

public class ServiceMessageLayoutBig extends LinearLayout implements BaseTransientBottomBar.ContentViewCallback {

    private TextView mTitleText;
    private TextView mSubtitleText;

    private ImageButton mCloseButton;

    private Button mPrimaryButton;
    private FrameLayout mFramePrimaryButton;

    private Button mSecondaryButton;
    private FrameLayout mFrameSecondaryButton;

    /**
     * Theme colorPrimary, read once in onFinishInflate; it tints both frame backgrounds and is the
     * icon tint for the secondary button.
     */
    private int mColorPrimary;

    public ServiceMessageLayoutBig(Context context) {
        super(context);
    }

    public ServiceMessageLayoutBig(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceMessageLayoutBig(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Each lookup needs the matching id in the inflated layout; a missing id leaves the field
        // null, and later calls on it fail.
        mTitleText = findViewById(R.id.service_message_title);
        mSubtitleText = findViewById(R.id.service_message_text);
        mCloseButton = findViewById(R.id.service_message_close);
        mPrimaryButton = findViewById(R.id.service_message_button_primary);
        mSecondaryButton = findViewById(R.id.service_message_button_secondary);
        mFramePrimaryButton = findViewById(R.id.service_message_frame_primary);
        mFrameSecondaryButton = findViewById(R.id.service_message_frame_secondary);

        mColorPrimary = SectionUtils.getSingleColorAttribute(getContext(), R.attr.colorPrimary);

        // The primary frame gets a filled round shape and the secondary frame a bordered one, both
        // tinted in the primary color.
        Drawable primaryButtonBackground = getTintedDrawable(R.drawable.news_ui_button_round_background, mColorPrimary);
        Drawable secondaryButtonBackground = getTintedDrawable(R.drawable.news_ui_button_round_border_background, mColorPrimary);

        mFramePrimaryButton.setBackground(primaryButtonBackground);
        mFrameSecondaryButton.setBackground(secondaryButtonBackground);

        mPrimaryButton.setTypeface(Typeface.DEFAULT_BOLD);
        mSecondaryButton.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleText.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Loads and tints a drawable; resource id 0 yields null, which setButton reads as no icon.
     */
    @Nullable
    private Drawable getTintedDrawable(@DrawableRes int resId, @ColorInt int color) {
        if(resId == 0) return null;

        // mutate gives this drawable its own state, so the tint does not carry over to other
        // drawables loaded from the same resource.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), resId).mutate());
        DrawableCompat.setTint(drawable, color);

        return drawable;
    }

    public TextView getTitleText() {
        return mTitleText;
    }

    public TextView getSubtitleText() {
        return mSubtitleText;
    }

    public ImageButton getCloseButton() {
        return mCloseButton;
    }

    /**
     * The view with id space is toggled together with the close button, so the two are always both
     * shown or both gone.
     */
    public void setCloseButtonVisible(boolean visible) {
        mCloseButton.setVisibility(visible ? View.VISIBLE : View.GONE);

        findViewById(R.id.space).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setPrimaryButton(@DrawableRes int icon, @NonNull CharSequence text, @NonNull View.OnClickListener listener, @ColorInt int textColor) {
        // A tint of -1 is the color int 0xFFFFFFFF, opaque white, so primary icons are drawn
        // white; textColor is passed on as setButton's bgColor.
        setButton(mPrimaryButton, mFramePrimaryButton, -1, icon, text, listener, textColor);
    }

    public void setPrimaryButton(@DrawableRes int icon, @NonNull CharSequence text, @NonNull View.OnClickListener listener) {
        // A bgColor of 0 keeps the frame background set in onFinishInflate.
        setButton(mPrimaryButton, mFramePrimaryButton, -1, icon, text, listener, 0);
    }

    public void setSecondaryButton(@DrawableRes int icon, @NonNull CharSequence text, @NonNull View.OnClickListener listener) {
        // The secondary icon is tinted with mColorPrimary to match its bordered frame.
        setButton(mSecondaryButton, mFrameSecondaryButton, mColorPrimary, icon, text, listener, 0);
    }

    /**
     * Configures one button and shows its frame; calling it again replaces the icon, listener and
     * text set before.
     */
    private void setButton(@NonNull Button button, @NonNull View container, @ColorInt int defaultIconTint, @DrawableRes int icon, @NonNull CharSequence text, @NonNull View.OnClickListener listener, @ColorInt @Nullable int bgColor) {

        int paddingVertical;
        int paddingLeft;
        int paddingRight;

        Resources res = getResources();

        paddingVertical = res.getDimensionPixelSize(R.dimen.news_ui_service_message_button_padding_vertical);

        // A non-zero bgColor replaces mFramePrimaryButton's background with the filled round shape
        // tinted in that color.
        if(bgColor != 0) {
            Drawable backgroundDrawable = getTintedDrawable(R.drawable.news_ui_button_round_background, bgColor);
            mFramePrimaryButton.setBackground(backgroundDrawable);
        }

        Drawable iconDrawable = getTintedDrawable(icon, defaultIconTint);

        // With an icon, the dedicated left and right paddings are used; with icon 0, both sides
        // take the default padding.
        if(iconDrawable != null) {
            int drawableSize = getResources().getDimensionPixelSize(R.dimen.news_ui_service_message_button_icon_size);

            // setCompoundDrawables draws the icon at the bounds it already has, so without these
            // bounds the icon would have no size.
            iconDrawable.setBounds(0, 0, drawableSize, drawableSize);

            paddingLeft = res.getDimensionPixelSize(R.dimen.news_ui_service_message_button_padding_left);
            paddingRight = res.getDimensionPixelSize(R.dimen.news_ui_service_message_button_padding_right);
        } else {
            paddingLeft = res.getDimensionPixelSize(R.dimen.news_ui_service_message_button_padding_default);
            paddingRight = res.getDimensionPixelSize(R.dimen.news_ui_service_message_button_padding_default);
        }

        button.setPadding(paddingLeft,paddingVertical,paddingRight,paddingVertical);
        button.setCompoundDrawables(iconDrawable, null, null, null);
        button.setOnClickListener(listener);
        button.setText(text);

        // Visibility is set on the frame, which carries the round background, rather than on the
        // button.
        container.setVisibility(VISIBLE);
    }

    /**
     * Alpha is set to 0 before the delayed fade starts, so each child stays hidden through the
     * delay instead of flashing in. Children that are not VISIBLE are skipped, so no animation
     * runs on them.
     */
    @Override
    public void animateContentIn(int delay, int duration) {

        ViewCompat.setAlpha(mTitleText,0);
        ViewCompat.animate(mTitleText).alpha(1).setDuration(duration).setStartDelay(delay).start();

        ViewCompat.setAlpha(mSubtitleText,0);
        ViewCompat.animate(mSubtitleText).alpha(1).setDuration(duration).setStartDelay(delay).start();

        if(mCloseButton.getVisibility() == VISIBLE) {
            ViewCompat.setAlpha(mCloseButton,0);
            ViewCompat.animate(mCloseButton).alpha(1).setDuration(duration).setStartDelay(delay).start();
        }

        if(mPrimaryButton.getVisibility() == VISIBLE) {
            ViewCompat.setAlpha(mPrimaryButton,0);
            ViewCompat.animate(mPrimaryButton).alpha(1).setDuration(duration).setStartDelay(delay).start();
        }

        if(mSecondaryButton.getVisibility() == VISIBLE) {
            ViewCompat.setAlpha(mSecondaryButton,0);
            ViewCompat.animate(mSecondaryButton).alpha(1).setDuration(duration).setStartDelay(delay).start();
        }

    }

    /**
     * This mirrors animateContentIn: each animated child starts at full alpha and fades to 0 after
     * the delay. Title and subtitle always animate; the rest animate only when VISIBLE.
     */
    @Override
    public void animateContentOut(int delay, int duration) {
        ViewCompat.setAlpha(mTitleText,1);
        ViewCompat.animate(mTitleText).alpha(0).setDuration(duration).setStartDelay(delay).start();

        ViewCompat.setAlpha(mSubtitleText,1);
        ViewCompat.animate(mSubtitleText).alpha(0).setDuration(duration).setStartDelay(delay).start();

        if(mCloseButton.getVisibility() == VISIBLE) {
            ViewCompat.setAlpha(mCloseButton,1);
            ViewCompat.animate(mCloseButton).alpha(0).setDuration(duration).setStartDelay(delay).start();
        }

        if(mPrimaryButton.getVisibility() == VISIBLE) {
            ViewCompat.setAlpha(mPrimaryButton,1);
            ViewCompat.animate(mPrimaryButton).alpha(0).setDuration(duration).setStartDelay(delay).start();
        }

        if(mSecondaryButton.getVisibility() == VISIBLE) {
            ViewCompat.setAlpha(mSecondaryButton,1);
            ViewCompat.animate(mSecondaryButton).alpha(0).setDuration(duration).setStartDelay(delay).start();
        }
    }
}
