/*
 * Shows one ad slot inside an article, driven by the state of a NativeAdCache. init must run
 * first: it stores the cache, listener, section item and a scaled height, and update and
 * getNativeHeight throw until it has. update then either inflates a PublisherAdView web ad (failed
 * state, non-teaser only) or sizes this view to the takeover height and forwards taps to the
 * cached ad (loaded state). resume and pause record visibility in mIsVisible and forward it to any
 * web ad already added. The load callback reads mIsVisible so that an ad which finishes loading
 * while paused is paused at once.
 */
package dk.tv2.newsuilibrary.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import dk.tv2.newslibrary.model.SectionItem;
import dk.tv2.newsuilibrary.R;
import dk.tv2.newsuilibrary.listener.IArticleListener;
import dk.tv2.newsuilibrary.takeover.NativeAdCache;
import dk.tv2.newsuilibrary.util.AdfreeUtil;
import dk.tv2.newsuilibrary.util.ViewSizingUtils;

public class ArticleAd extends FrameLayout {

    private NativeAdCache mNativeAdCache;
    /**
     * Height used for the takeover view: the adHeight passed to init, scaled by a teaser or main
     * fraction resource and rounded.
     */
    private int mAdHeight;
    private IArticleListener mArticleListener;
    private SectionItem mSectionItem;
    /**
     * Starts true and is changed only by resume and pause; read later from the web ad's load
     * callback.
     */
    private boolean mIsVisible = true;
    private Animation.AnimationListener mAdListener;
    private boolean mIsNativeTeaser;
    /**
     * Read by setupTakeoverView, so shouldAnimateAppear must be called before the update that
     * reaches the loaded state.
     */
    private boolean mShouldAnimate = false;

    public ArticleAd(Context context) {
        super(context);
    }

    public ArticleAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArticleAd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void shouldAnimateAppear(boolean shouldAnimate) {
        mShouldAnimate = shouldAnimate;
    }

    /**
     * Goes through checkState, so calling this before init throws IllegalStateException rather
     * than returning 0.
     */
    public int getNativeHeight() {
        checkState();

        return mAdHeight;
    }

    // Always have to call init before update
    public void init(@NonNull NativeAdCache nativeAdCache, boolean isNativeTeaser, IArticleListener listener, SectionItem sectionItem, int adHeight, @Nullable Animation.AnimationListener adListener) {
        mAdListener = adListener;
        mNativeAdCache = nativeAdCache;
        mIsNativeTeaser = isNativeTeaser;
        mArticleListener = listener;
        mSectionItem = sectionItem;
        // getFraction with base and pbase 1 returns the plain fraction, which is applied to
        // adHeight and rounded to the nearest pixel; for example, a fraction of 0.5 and adHeight
        // 301 give round(150.5) = 151.
        mAdHeight = Math.round(adHeight * (mIsNativeTeaser ? getContext().getResources().getFraction(R.fraction.news_ui_takeover_teaser_height, 1, 1) : getContext().getResources().getFraction(R.fraction.news_ui_takeover_main_height, 1, 1)));
    }

    private void checkState() {
        if (mNativeAdCache == null) {
            throw new IllegalStateException("ArticleAd.class - update() called without init()");
        }
    }

    public void update() {
        checkState();

        // Only the failed and loaded states change the view; every other state leaves it as it is.
        // On a teaser, a failure does nothing either.
        switch (mNativeAdCache.getState()) {
            case NativeAdCache.AD_STATE_FAILED:
                if (!mIsNativeTeaser) {
                    loadWebAds(mArticleListener, mSectionItem);
                }
                break;
            case NativeAdCache.AD_STATE_LOADED:
                setupTakeoverView();
                break;
        }
    }

    /**
     * Runs on every update that sees the failed state, so it must tolerate repeated calls.
     */
    private void loadWebAds(IArticleListener listener, SectionItem sectionItem) {
        // Skip if the ad view has already been added
        if (this.findViewById(R.id.article_adView) != null) {
            return;
        }

        // Inflated with attachToRoot false and then added by hand, so the root gets layout params
        // generated for this FrameLayout.
        ViewGroup root = (ViewGroup) LayoutInflater.from(getContext())
                .inflate(R.layout.news_ui_article_ad_layout, this, false);

        addView(root);

        final PublisherAdView adView = root.findViewById(R.id.article_adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Do not resize ad if it fails to avoid moving content too much
                ViewGroup.LayoutParams layoutParams = adView.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                adView.setLayoutParams(layoutParams);

                // Pause the ad if the view became invisible while it was loading
                if (!mIsVisible) {
                    adView.pause();
                }
            }
        });
        // The view and its listener are added even when ad-free, but no request is sent, so
        // onAdLoaded never fires and the layout's own height is kept.
        if (!AdfreeUtil.isAdFree()) {
            adView.loadAd(listener.onCreateAdRequest(sectionItem));
        }
    }

    private void setupTakeoverView() {
        setBackgroundColor(Color.TRANSPARENT);

        int targetHeight = mAdHeight;

        if (mShouldAnimate) {
            ViewSizingUtils.expand(this, mAdListener, targetHeight);
        } else {
            // Sets the height directly with no animation; getLayoutParams() must be non-null here,
            // which holds once a parent has given this view layout params.
            getLayoutParams().height = targetHeight;
        }

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad is looked up again at tap time, and the tap is ignored if the cache holds
                // no ad by then.
                if (mNativeAdCache.getAd() != null) {
                    mNativeAdCache.getAd().performClick(getContext());
                }
            }
        });
    }

    public void resume() {
        mIsVisible = true;
        PublisherAdView adView = findViewById(R.id.article_adView);
        if (adView != null) {
            adView.resume();
        }
    }

    public void pause() {
        mIsVisible = false;
        PublisherAdView adView = findViewById(R.id.article_adView);
        if (adView != null) {
            adView.pause();
        }
    }

}
