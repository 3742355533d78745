/*
 * Styles article list views for their different states and builds the spannable labels used in
 * section and article headers. The read, breaking and reset methods set colours and image alpha
 * straight on the views they are given, and resetArticleListItemStyle puts back the default
 * colours and full opacity. The live and section-title helpers scale drawables to the text size
 * and attach them as image spans at the first character of the label text.
 */
package dk.tv2.newsuilibrary.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import dk.tv2.newslibrary.model.Section;
import dk.tv2.newslibrary.model.SectionItem;
import dk.tv2.newsuilibrary.R;
import dk.tv2.newsuilibrary.listener.ISimpleLifecycleCallback;
import dk.tv2.newsuilibrary.view.style.AnimatedImageSpan;
import dk.tv2.newsuilibrary.view.style.CustomAnimatedDrawable;
import dk.tv2.newsuilibrary.view.style.CustomImageSpan;

/**
 * Provides UI functionality mapped to section items
 */

public class SectionUtils {

    public static void setRead(TextView articleLabel, ImageView articleImageView) {
        articleLabel.setTextColor(ContextCompat.getColor(articleLabel.getContext(), R.color.news_ui_text_color_primary_read));

        // The integer resource is a percentage. It becomes a string so it can be parsed as a
        // float, then is divided by 100; for example, 60 gives alpha 0.6.
        String readArticlesAlpha = articleLabel.getContext().getResources().getInteger(R.integer.news_ui_read_articles_alpha) + "";
        articleImageView.setAlpha(Float.parseFloat(readArticlesAlpha) / 100);
    }


    /**
     * This rebinds the texts and restores the default colours and opaque image, so a view that was
     * styled by setRead or setBreaking looks normal again.
     */
    public static void resetArticleListItemStyle(TextView label, TextView sublabel, TextView body,
                                                 View layout,
                                                 ImageView imageView, SectionItem article) {
        layout.setBackgroundColor(Color.WHITE);
        sublabel.setBackgroundColor(article.getColorInt());
        sublabel.setText(article.getLabel());
        label.setText(article.getTitle());
        label.setTextColor(ContextCompat.getColor(body.getContext(), R.color.news_ui_text_color_primary));
        body.setTextColor(ContextCompat.getColor(body.getContext(), R.color.news_ui_dark_grey));
        imageView.setAlpha(1f);
    }

    public static void setBreaking(TextView labelTextView, TextView title, View holder) {
        labelTextView.setBackgroundColor(ContextCompat.getColor(labelTextView.getContext(), R.color.news_ui_text_color_primary));
        labelTextView.setText(R.string.news_ui_article_breaking);
        title.setTextColor(ContextCompat.getColor(labelTextView.getContext(), R.color.news_ui_text_color_primary));
        holder.setBackgroundColor(ContextCompat.getColor(labelTextView.getContext(), R.color.news_ui_breaking_yellow));
    }


    /**
     * The returned span is the ISimpleLifecycleCallback the caller keeps for the animated icon.
     */
    public static ISimpleLifecycleCallback setLive(TextView labelTextView) {
        Context context = labelTextView.getContext();
        String title = labelTextView.getText().toString();

        // The second frame appears twice in the array, so the frame order is first, second, third,
        // second.
        Drawable[] buttonIcons = new Drawable[]{
                ContextCompat.getDrawable(context, R.drawable.news_ui_ic_live_red),
                ContextCompat.getDrawable(context, R.drawable.news_ui_ic_live_red_2),
                ContextCompat.getDrawable(context, R.drawable.news_ui_ic_live_red_3),
                ContextCompat.getDrawable(context, R.drawable.news_ui_ic_live_red_2)
        };

        // The icon is scaled to ceil(textSize × 0.69) pixels high. For example, a text size of 40
        // gives 28, and an icon that is 56 high and 40 wide is scaled by 0.5 to 20 × 28. Only
        // frame 0's size is used for all frames.
        float drawableScale = (float) Math.ceil(labelTextView.getTextSize() * 0.69) / buttonIcons[0].getIntrinsicHeight();
        int[] drawableBounds = new int[]{0, 0, (int) (buttonIcons[0].getIntrinsicWidth() * drawableScale), (int) (buttonIcons[0].getIntrinsicHeight() * drawableScale)};

        // postInvalidate is passed as the redraw hook, so frame changes can redraw the TextView.
        CustomAnimatedDrawable anim = new CustomAnimatedDrawable(labelTextView::postInvalidate, buttonIcons, drawableBounds);

        // ALIGN_TOP rests the icon's bottom edge on the text baseline
        AnimatedImageSpan imageSpan = new AnimatedImageSpan(anim, AnimatedImageSpan.ALIGN_TOP);

        // The "*" at index 0 is only a placeholder character, and the image span below draws over
        // it.
        SpannableString spannableString = new SpannableString("* " + context.getString(R.string.news_ui_article_live) + "  " + title);

        //Color the text red
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.news_ui_live_red)),
                1, 1 + 5, 0);

        //Add the "live" icon
        spannableString.setSpan(imageSpan,
                0,
                1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The label's existing text is kept as the title after the live marker.
        labelTextView.setText(spannableString);

        return imageSpan;
    }


    /**
     * When isColorDrawable is true the drawable is tinted in place. Drawables loaded from the same
     * resource share state, so a mutated drawable (getSectionSlash with mutate true) keeps the
     * tint from spreading to the others. The "/" at index 0 is drawn as the image, and toUpperCase
     * uses the default locale.
     */
    public static Spannable getSectionTitle(@NonNull Context context, @NonNull Section section, @NonNull Drawable tintedDrawable, boolean isColorDrawable) {
        if (isColorDrawable) {
            DrawableCompat.setTint(tintedDrawable, section.getColorInt());
        }
        int topMargin = context.getResources().getDimensionPixelSize(R.dimen.news_ui_slash_top_margin);

        SpannableString ss = new SpannableString("/" + section.getTitle().toUpperCase() + " ");
        ss.setSpan(new CustomImageSpan(tintedDrawable, CustomImageSpan.ALIGN_CENTER, 0, topMargin), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return ss;
    }

    public static Drawable getSectionSlash(@NonNull Context context, float height, boolean mutate) {
        Drawable frontSlash = ContextCompat.getDrawable(context, R.drawable.news_ui_tv2_slash_black);
        // Wrapping lets DrawableCompat.setTint work on older platform versions.
        frontSlash = DrawableCompat.wrap(mutate ? frontSlash.mutate() : frontSlash);

        int translate = context.getResources().getDimensionPixelSize(R.dimen.news_ui_slash_added_height);
        // Target height = added-height dimension + ceil(height × 0.7). For example, height 40 with
        // an added height of 4 gives 32, and an intrinsic height of 64 gives a scale of 0.5.
        int scale = (int) (Math.ceil(height * .7));
        float slashDrawableScale = (float) (translate + scale) / frontSlash.getIntrinsicHeight();

        // Bounds are set here because image spans draw the drawable at its bounds, and a fresh
        // drawable has empty bounds.
        frontSlash.setBounds(0, 0, (int) (frontSlash.getIntrinsicWidth() * slashDrawableScale), (int) (frontSlash.getIntrinsicHeight() * slashDrawableScale));
        return frontSlash;
    }

    @ColorInt
    public static int getSingleColorAttribute(@NonNull Context context, @AttrRes int themeAttrRes) {
        int[] attr = new int[]{themeAttrRes};
        TypedArray ta = context.obtainStyledAttributes(attr);
        // If the theme does not define the attribute, the result is opaque black.
        int color = ta.getColor(0, 0xff000000);
        // The TypedArray must be recycled after reading so it goes back to the pool.
        ta.recycle();
        return color;
    }
}
