/*
 * Shows a full-screen takeover image behind an article and moves it as the article scrolls. It
 * loads one native ad through a NativeAdCache, sizes the image to a square from the article
 * layout, and hands the same cache to the top and bottom ArticleAd views. setup must run first: it
 * registers layout listeners that call refreshLayout on width changes and starts the load, whose
 * results come back through onAdStateChange. The host forwards onScroll, becameVisible, onPause
 * and onResume. Pausing drops the cache listener, and resuming either restarts a running load or
 * replays the state change it missed.
 */
package dk.tv2.newsuilibrary.takeover;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdLoader;

import dk.tv2.newslibrary.model.SectionItem;
import dk.tv2.newsuilibrary.NativeAdWrapper;
import dk.tv2.newsuilibrary.R;
import dk.tv2.newsuilibrary.listener.IArticleListener;
import dk.tv2.newsuilibrary.util.AdfreeUtil;
import dk.tv2.newsuilibrary.util.ViewportUtils;
import dk.tv2.newsuilibrary.view.ArticleAd;

@SuppressWarnings("WeakerAccess")
public class ArticleTakeoverHandler implements NativeAdCache.INativeAdListener {

    /**
     * Replaced by a new instance on each loadTakeoverAd call; refreshLayout and onAdStateChange
     * read it without a null check, so they depend on setup having run.
     */
    private NativeAdCache mNativeAdCache;
    /**
     * Square image found by id takeover_ad; its FrameLayout size is set in sizeNativeAdView and
     * its top margin carries the scroll offset.
     */
    private ImageView mNativeAdView;
    private ArticleAd mTopAdView;

    /**
     * The bottom ad which ends the article.
     */
    private ArticleAd mBottomAdView;
    /**
     * The article layout, the related articles container and the takeover ad container.
     */
    private View mFragmentLayout, mRelatedContainerLayout, mNativeAdContainer;
    private NestedScrollView mNestedScrollView;
    /**
     * Share of the image height hidden above the container in teaser mode; with 0.25 and a 1920px
     * image, setTeaserOffset gives the container a -480 top margin.
     */
    private float mTeaserOffset;
    /**
     * Last width seen by each layout listener, so refreshLayout runs only when a width changes;
     * reset sets both to 0 to force the next pass to refresh.
     */
    private int mLayoutWidthCache = 0, mAdcontainerWidthCache = 0;
    private IArticleListener mArticleListener;
    private SectionItem mSectionItem;
    @Nullable
    private Activity mActivity;
    @Nullable
    private Fragment mFragment;

    /**
     * True while the container has the negative teaser margin; onScroll checks it so margins are
     * rewritten only when the mode changes.
     */
    private boolean mIsTeaserMode = true;
    /**
     * Set by sizeNativeAdView when the layout is wider than tall; only then does onScroll track
     * the bottom ad.
     */
    private boolean mIsHorizontal = false;
    /**
     * Impressions are counted only while this is true.
     */
    private boolean mIsVisible = false;
    /**
     * True when onPause dropped the cache listener during a running load, so onResume knows the
     * cache needs attention.
     */
    private boolean mIsCacheDisposed = false;

    /**
     * Reused on every scroll event instead of allocating new rectangles.
     */
    private Rect mScrollHeightRect = new Rect();
    private Rect mReusableOffsetViewbounds = new Rect();
    private Rect mReusableScrollBounds = new Rect();

    /**
     * Prefers the fragment's context, which is null while the fragment is not attached; setup and
     * loadTakeoverAd dereference the result directly.
     */
    private Context getContext() {
        if (null != mFragment) {
            return mFragment.getContext();
        }
        return mActivity;
    }

    /**
     * Each public overload stores one host, fragment or activity, before the shared setup runs,
     * because getContext and loadTakeoverAd pick whichever is set.
     */
    public void setup(@NonNull View layout, @NonNull NestedScrollView nestedScrollView, @NonNull IArticleListener articleListener, @NonNull SectionItem sectionItem, @NonNull View relatedContainer, @NonNull Fragment fragment) {
        mFragment = fragment;
        setup(layout, nestedScrollView, articleListener, sectionItem, relatedContainer);
    }

    public void setup(@NonNull View layout, @NonNull NestedScrollView nestedScrollView, @NonNull IArticleListener articleListener, @NonNull SectionItem sectionItem, @NonNull View relatedContainer, @NonNull Activity activity) {
        mActivity = activity;
        setup(layout, nestedScrollView, articleListener, sectionItem, relatedContainer);
    }

    /**
     * Stores the views and listener first, since the layout listeners and loadTakeoverAd read
     * these fields.
     */
    private void setup(@NonNull View layout, @NonNull NestedScrollView nestedScrollView, @NonNull IArticleListener articleListener, @NonNull SectionItem sectionItem, @NonNull View relatedContainer) {
        mArticleListener = articleListener;
        mSectionItem = sectionItem;
        mNestedScrollView = nestedScrollView;
        mFragmentLayout = layout;
        mRelatedContainerLayout = relatedContainer;
        mNativeAdView = layout.findViewById(R.id.takeover_ad);
        layout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (v.getWidth() != mLayoutWidthCache) {
                    mLayoutWidthCache = v.getWidth();
                    refreshLayout();
                }
            }
        });

        mNativeAdContainer = layout.findViewById(R.id.takeover_ad_container);
        mNativeAdContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Passes where the container is collapsed to zero height are ignored, so the cache
                // still updates once it gets a real size.
                if (v.getHeight() > 0 && v.getWidth() != mAdcontainerWidthCache) {
                    mAdcontainerWidthCache = v.getWidth();
                    refreshLayout();
                }
            }
        });

        loadTakeoverAd();

        // With a base of 1, a resource such as 25% comes back as 0.25.
        mTeaserOffset = getContext().getResources().getFraction(R.fraction.news_ui_teaser_screen_offset, 1, 1);
    }


    /**
     * Clearing both width caches makes the next layout pass from either listener call
     * refreshLayout, even if the width is unchanged.
     */
    public void reset() {
        mLayoutWidthCache = 0;
        mAdcontainerWidthCache = 0;
    }

    /**
     * Sizes the image, rebinds both ad views and sizes the bottom ad once an ad is loaded. It then
     * returns the container to teaser mode and scrolls to 0, so the state matches the scroll-0
     * case of onScroll.
     */
    private void refreshLayout() {
        sizeNativeAdView();
        sizeAdPlacements(mFragmentLayout);
        if (mNativeAdCache.getState() == NativeAdCache.AD_STATE_LOADED) {
            sizeButtomAdToRemainingSpace(mRelatedContainerLayout.getHeight());
        }
        setTeaserOffset(mNativeAdContainer);
        mNestedScrollView.scrollTo(0,0);
    }

    public void onReady() {
        mNativeAdContainer.setVisibility(View.VISIBLE);
    }

    public void onPause() {
        if (mNativeAdCache != null) {
            mNativeAdCache.dispose();
            // Only a load still running is picked up again on resume; a shown ad stays.
            mIsCacheDisposed = mNativeAdCache.getState() == NativeAdCache.AD_STATE_IS_LOADING;
        }
        if (mBottomAdView != null) {
            mBottomAdView.pause();
        }
        if (mTopAdView != null) {
            mTopAdView.pause();
        }
    }

    public void onResume() {
        if (mIsCacheDisposed) {
            mIsCacheDisposed = false;
            // The old cache has no listener anymore, so a fresh cache and a new load replace it.
            if (mNativeAdCache.getState() == NativeAdCache.AD_STATE_IS_LOADING) {
                loadTakeoverAd();
            } else {
                // The load ended while paused, and its state change went unheard.
                onAdStateChange();
            }
        }
        if (mBottomAdView != null) {
            mBottomAdView.resume();
        }
        if (mTopAdView != null) {
            mTopAdView.resume();
        }
    }

    /**
     * Refreshing after the drawable is set also sizes the bottom ad, since the cache now reports
     * loaded.
     */
    private void setupNativeAd(@NonNull NativeAdWrapper nativeAdWrapper) {
        mNativeAdView.setImageDrawable(nativeAdWrapper.getAdDrawable());
        refreshLayout();
    }

    /**
     * Bottom edge of the scroll view's visible part in root-view coordinates.
     */
    private int getVisibleScrollHeight() {
        mNestedScrollView.getGlobalVisibleRect(mScrollHeightRect);
        return mScrollHeightRect.bottom;
    }

    private void loadTakeoverAd() {
        // When AdfreeUtil.isAdFree() is true, no request is sent and the cache stays in its
        // loading state with no callback.
        mNativeAdCache = new NativeAdCache(getContext().getString(R.string.news_ui_banner_id_article_takeover), this) {
            @Override
            public void loadAd(AdLoader builder) {
                if (!AdfreeUtil.isAdFree()) {
                    builder.loadAd(mArticleListener.onCreateAdRequest(mSectionItem));
                }
            }
        };

        // Fragment hosts pass their activity and fragment; activity hosts pass a null fragment,
        // which NativeAdCache.onNativeAdLoaded treats as a failed load.
        if(null != mFragment){
            mNativeAdCache.load(mFragment.getActivity(), mFragment);
        }else if(null != mActivity){
            mNativeAdCache.load(mActivity, null);
        }else{
            Log.e(getClass().getSimpleName(), "Takeover handler setup without fragment OR activity reference. How did you manage that?");
        }
    }

    /**
     * The ad views are looked up and initialised again on every refresh with the shared cache. The
     * flag is true for the top ad and false for the bottom ad. The length passed is the layout
     * height in portrait and the width otherwise.
     */
    private void sizeAdPlacements(View layout) {
        mBottomAdView = layout.findViewById(R.id.bottom_ad);
        mBottomAdView.init(mNativeAdCache, false, mArticleListener, mSectionItem, ViewportUtils.isPortrait(getContext()) ? layout.getHeight() : layout.getWidth(), null);

        mTopAdView = layout.findViewById(R.id.top_ad);
        mTopAdView.init(mNativeAdCache, true, mArticleListener, mSectionItem, ViewportUtils.isPortrait(getContext()) ? layout.getHeight() : layout.getWidth(), new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The top ad's appear animation ending is one more moment its visibility is
                // checked for an impression.
                markAdImpressed();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });
        mTopAdView.shouldAnimateAppear(true);
    }

    /**
     * The side of the square is the longer layout dimension. In portrait, equal negative side
     * margins center it: a 1080x1920 layout gives a 1920 square with margins of -420 each.
     */
    private void sizeNativeAdView() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mNativeAdView.getLayoutParams();
        if (mFragmentLayout.getWidth() > mFragmentLayout.getHeight()) {
            // Horizontal
            layoutParams.width = mFragmentLayout.getWidth();
            layoutParams.height = mFragmentLayout.getWidth();
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            mIsHorizontal = true;
        } else {
            // vertikal
            layoutParams.width = mFragmentLayout.getHeight();
            layoutParams.height = mFragmentLayout.getHeight();
            layoutParams.rightMargin = layoutParams.leftMargin = (mFragmentLayout.getHeight() - mFragmentLayout.getWidth()) / -2;
            mIsHorizontal = false;
        }
        mNativeAdView.setLayoutParams(layoutParams);
    }

    @Override
    public void onAdStateChange() {
        if (mBottomAdView != null) {
            mBottomAdView.update();
        }
        if (mTopAdView != null) {
            mTopAdView.update();
        }

        if (mNativeAdCache.getState() == NativeAdCache.AD_STATE_LOADED && mNativeAdCache.getAd() != null) {
            setupNativeAd(mNativeAdCache.getAd());
        }
    }

    /**
     * Works in three scroll zones. Within the top ad's height, the image moves in teaser mode.
     * Between that and the container height, nothing changes. Beyond the container height, main
     * mode takes over, and in landscape the image follows the bottom ad.
     */
    public void onScroll(int scrollTop) {
        markAdImpressed();

        if (mTopAdView == null) {
            return;
        }

        if (scrollTop < Math.round(mTopAdView.getHeight())) {
            if (!mIsTeaserMode) {
                setTeaserOffset(mNativeAdContainer);
            }

            // The image moves mTeaserOffset times its height over the top ad's height. With a
            // 400px top ad, a 1920px image and 0.25, scrollTop 200 gives 240. At 400 it reaches
            // 480, cancelling the container's -480 margin, which matches main mode.
            setTopAdViewOffset(Math.round(scrollTop * (mTeaserOffset * mNativeAdView.getHeight() / mTopAdView.getHeight())));

            return;
        } else if (scrollTop < Math.round(mNativeAdContainer.getHeight())) {
            return;
        }

        if (mIsTeaserMode) {
            // Main mode is entered once: the container margin drops to 0 and the image margin is
            // cleared to match.
            setMainOffset(mNativeAdContainer);
            setTopAdViewOffset(0);
        }

        if (!mIsHorizontal) {
            return;
        }

        resetRect(mReusableOffsetViewbounds);
        mNestedScrollView.offsetDescendantRectToMyCoords(mBottomAdView, mReusableOffsetViewbounds);
        mNestedScrollView.getHitRect(mReusableScrollBounds);

        // getLocalVisibleRect overwrites the scroll bounds with the bottom ad's visible part in
        // its own coordinates and is false when none of it shows.
        if (mBottomAdView.getLocalVisibleRect(mReusableScrollBounds)) {
            final int visibleHeight = getVisibleScrollHeight();
            final int localPosition = mReusableScrollBounds.bottom + mReusableScrollBounds.top;
            // The visible part's top plus bottom, divided by twice the visible height, is clamped
            // to 0..1 as progress. Example: visible height 1000, part 0..500 gives 0.25.
            double scrollProgress = (double) localPosition / (visibleHeight * 2);
            if (scrollProgress > 1) {
                scrollProgress = 1;
            } else if (scrollProgress < 0) {
                scrollProgress = 0;
            }
            final int takeoverAreaHeight = visibleHeight + mNativeAdView.getHeight();
            final int newChildMarginTop = Math.round(Math.round(scrollProgress * takeoverAreaHeight));
            final int lower = visibleHeight - localPosition - mNativeAdView.getHeight();
            // Continuing the example with a 1920px image: the area is 2920, so the margin term is
            // 730, lower is 1000-500-1920 = -1420, and the offset is -690.
            setTopAdViewOffset(lower + newChildMarginTop);
        }


    }

    private void resetRect(Rect rect) {
        rect.top = 0;
        rect.right = 0;
        rect.left = 0;
        rect.bottom = 0;
    }

    /**
     * Moves the takeover image, not the top ad view, by setting the image's top margin.
     */
    private void setTopAdViewOffset(int topMargin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mNativeAdView.getLayoutParams();
        params.topMargin = topMargin;
        mNativeAdView.setLayoutParams(params);
    }

    /**
     * Pulls the container up by mTeaserOffset of the image height, for example -480 for 0.25 of
     * 1920, and marks teaser mode.
     */
    private int setTeaserOffset(@NonNull View view) {
        mIsTeaserMode = true;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.topMargin = -Math.round(mNativeAdView.getHeight() * mTeaserOffset);
        view.setLayoutParams(params);
        return params.topMargin;
    }

    private void setMainOffset(@NonNull View view) {
        mIsTeaserMode = false;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.topMargin = 0;
        view.setLayoutParams(params);
    }

    /**
     * Stretches the bottom ad to fill what the screen leaves after the status bar, the ad and the
     * related container. With a screen of 1920, a 60 status bar, a 600 ad and an 800 container,
     * the extra 460 gives 1060. A negative remainder keeps the ad at its native height.
     */
    private void sizeButtomAdToRemainingSpace(int relatedHeight) {
        if (mBottomAdView == null) {
            return;
        }
        final int adSize = mBottomAdView.getNativeHeight();
        int spaceExtra = ViewportUtils.getHeight(getContext()).y - ViewportUtils.getStatusBarHeight(getContext()) - adSize - relatedHeight;
        mBottomAdView.getLayoutParams().height = adSize + (spaceExtra <= 0 ? 0 : spaceExtra);
    }

    /**
     * Showing checks for an impression; hiding calls refreshImpression on a loaded ad.
     */
    public void becameVisible(boolean becameVisible) {
        mIsVisible = becameVisible;

        if (mIsVisible) {
            markAdImpressed();
        } else if (mNativeAdCache != null && mNativeAdCache.getAd() != null) {
            mNativeAdCache.getAd().refreshImpression();
        }
    }

    private void markAdImpressed() {
        // Skips when there is no ad, the ad already reports an impression, or the article is
        // hidden.
        if (mNativeAdCache == null || mNativeAdCache.getAd() == null || mNativeAdCache.getAd().hasBeenImpressed() || !mIsVisible) {
            return;
        }

        Rect visibleRect = new Rect();
        mNestedScrollView.getHitRect(visibleRect);

        // getHitRect gives the scroll view's bounds; any visible part of either ad view counts as
        // an impression.
        if ((mTopAdView != null && mTopAdView.getLocalVisibleRect(visibleRect)) ||
                (mBottomAdView != null && mBottomAdView.getLocalVisibleRect(visibleRect))) {

            mNativeAdCache.getAd().performImpression();
        }
    }

}
