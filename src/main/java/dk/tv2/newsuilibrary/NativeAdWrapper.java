/*
 * Pairs a custom template native ad with the drawable shown for it, and records its impression at
 * most once until the flag is reset. make prefers a supplied drawable and otherwise takes the
 * image asset named by NativeAdCache from the ad. It returns null when the ad has no such image or
 * the image has no drawable. makeDebug builds a wrapper with no ad, for which clicks do nothing
 * and impressions only set the flag. refreshImpression clears the flag so the next
 * performImpression records again.
 */
package dk.tv2.newsuilibrary;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;

import dk.tv2.newsuilibrary.takeover.NativeAdCache;

public class NativeAdWrapper {
    private final NativeCustomTemplateAd mNativeAd;
    private final Drawable mDrawableAd;
    /**
     * Starts false and is set by performImpression; only refreshImpression sets it back to false.
     */
    private boolean mHasBeenImpressed = false;

    private NativeAdWrapper(Drawable imageDrawable) {
        mNativeAd = null;
        mDrawableAd = imageDrawable;
    }

    private NativeAdWrapper(@NonNull NativeCustomTemplateAd nativeAd, @NonNull Drawable imageDrawable) {
        mNativeAd = nativeAd;
        mDrawableAd = imageDrawable;
    }

    public static NativeAdWrapper make(@NonNull NativeCustomTemplateAd nativeAd, @Nullable Drawable imageDrawable, Context context) {
        if (imageDrawable != null) {
            return new NativeAdWrapper(nativeAd, imageDrawable);
        }

        NativeAd.Image image = nativeAd.getImage(NativeAdCache.getNativeDrawableId(context));

        if (image == null) {
            return null;
        }

        Drawable fetchedDrawable = image.getDrawable();

        if (fetchedDrawable == null) {
            return null;
        }

        return new NativeAdWrapper(nativeAd, fetchedDrawable);
    }

    public static NativeAdWrapper makeDebug(@NonNull Drawable imageDrawable) {
        return new NativeAdWrapper(imageDrawable);
    }

    @NonNull
    public Drawable getAdDrawable() {
        return mDrawableAd;
    }

    public void performClick(Context context) {
        if (mNativeAd != null) {
            mNativeAd.performClick(NativeAdCache.getNativeDrawableId(context));
        }
    }

    public void performImpression() {
        if (!mHasBeenImpressed) {
            mHasBeenImpressed = true;

            if (mNativeAd != null) {
                mNativeAd.recordImpression();
            }
        }
    }

    public void refreshImpression() {
        mHasBeenImpressed = false;
    }

    public boolean hasBeenImpressed() {
        return mHasBeenImpressed;
    }
}
