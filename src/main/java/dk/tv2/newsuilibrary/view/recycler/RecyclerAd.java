/*
 * Ad row for a section list with two modes. Given a Pack, it shows a native takeover image taken
 * from the pack's NativeAdCache and falls back to a web PublisherAdView if that cache has failed;
 * without a pack it loads only the web ad. Binding records the section id on the holder so a later
 * bind can tell whether the holder has been reused for another section, and it attaches a callback
 * that pauses and resumes the web ad view. The holder's moved method repositions the takeover
 * image as the item moves in its parent, using the recycler height stored at bind time.
 */
package dk.tv2.newsuilibrary.view.recycler;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import dk.tv2.newslibrary.model.Section;
import dk.tv2.newsuilibrary.NativeAdWrapper;
import dk.tv2.newsuilibrary.R;
import dk.tv2.newsuilibrary.listener.ISectionListener;
import dk.tv2.newsuilibrary.listener.ISimpleLifecycleCallback;
import dk.tv2.newsuilibrary.takeover.NativeAdCache;
import dk.tv2.newsuilibrary.takeover.Pack;

/**
 * Recycler view ad
 */
public class RecyclerAd extends BaseRecyclerItem {

    private static final String LOG_TAG = RecyclerAd.class.getSimpleName();

    /**
     * Matches the RECYCLER_AD_TOP or RECYCLER_AD_MIDDLE index that AdProvider uses to pick the
     * layout.
     */
    private int mType;
    private ISectionListener mSectionListener;
    private Section mSection;
    /**
     * When null, the item shows only web ads; when set, it supplies the native ad cache, the
     * teaser flag and the parent recycler size.
     */
    private final Pack mPack;

    public RecyclerAd(int type, @NonNull Section section, @NonNull ISectionListener sectionListener, @Nullable Pack pack) {
        mType = type;
        mSectionListener = sectionListener;
        mSection = section;
        mPack = pack;
    }

    public int getType() {
        return mType;
    }

    @Override
    public void bindViewHolder(@NonNull final BaseViewHolder baseHolder) {
        // Only holders created by AdProvider have this type, so the cast relies on the adapter
        // pairing items with that provider.
        final ViewHolder viewHolder = (ViewHolder)baseHolder;
        if(mPack!=null) {
            setupTakeoverAd(viewHolder, mPack);
            viewHolder.setIsTeaser(mPack.isTeaser);
            // Stored so that moved, which runs outside binding, can size the takeover image from
            // the recycler height.
            viewHolder.mRecyclerHeight = mPack.parentRecyclerSize.height();
        } else {
            setupFallbackwebAds(viewHolder);
        }
        // Set after setupTakeoverAd so that method still sees the id from the previous bind when
        // it checks for reuse.
        viewHolder.setSectionId(mSection.getIdentifier());
        addCallback(viewHolder);
    }

    private void setupFallbackwebAds(final ViewHolder viewHolder) {
        viewHolder.mTakeoverAdContainer.setVisibility(View.GONE);
        // The fallback views become visible only once an ad loads; nothing here hides them if
        // loading fails.
        viewHolder.mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                setFallbackAdVisibility(viewHolder, true);
            }
        });
        // The request comes from the section listener, so targeting is decided per section outside
        // this class.
        viewHolder.mAdView.loadAd(mSectionListener.onCreateAdRequest(mSection));
    }

    private void setFallbackAdVisibility(final ViewHolder viewHolder,
            boolean visible) {
        // The ad, its bottom text and the spacer are always shown or hidden together.
        viewHolder.mAdView.setVisibility(visible ? View.VISIBLE : View.GONE);
        viewHolder.mTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
        viewHolder.mSpacer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private boolean isFallbackAdVisible(final ViewHolder viewHolder) {
        // The text view stands in for all three fallback views because setFallbackAdVisibility
        // toggles them together.
        return viewHolder.mTextView.getVisibility() == View.VISIBLE;
    }

    private void setupTakeoverAd(@NonNull final ViewHolder viewHolder, @NonNull Pack pack) {
        if (!mSection.getIdentifier().equals(viewHolder.mSectionId)
                || viewHolder.mTakeoverAdContainer.getVisibility() == View.VISIBLE) {
            //Hide the view when reused with different section.
            viewHolder.mTakeoverAdContainer.setVisibility(View.GONE);
            setFallbackAdVisibility(viewHolder, false);
        }

        // The loaded state with an ad present binds the native ad, and the failed state falls back
        // to the web ad. Any other state leaves both hidden until the next bind.
        if (!isFallbackAdVisible(viewHolder)) {
            // Because the block above hides a container that was already visible, a loaded ad is
            // rebound and resized on each bind of a takeover item.
            if (viewHolder.mTakeoverAdContainer.getVisibility() == View.GONE
                    && pack.nativeAdCache.getState() == NativeAdCache.AD_STATE_LOADED
                    && pack.nativeAdCache.getAd() != null) {
                bindNativeAd(pack.nativeAdCache.getAd(), viewHolder, pack);
            } else if (pack.nativeAdCache.getState() == NativeAdCache.AD_STATE_FAILED) {
                // Starts a web ad request and registers the load listener again on each bind while
                // the cache stays in the failed state.
                setupFallbackwebAds(viewHolder);
            }
        }
    }

    /**
     * Clicks on the image are passed to the wrapper with the holder's context, so the ad handles
     * its own click action.
     */
    private void bindNativeAd(@NonNull final NativeAdWrapper ad, @NonNull final ViewHolder holder, @NonNull Pack pack){
        holder.mTakeoverImageView.setOnClickListener(
            new View.OnClickListener() {
                @Override public void onClick(View v) {
                    ad.performClick(holder.getContext());
                }
            });

        Drawable drawable = ad.getAdDrawable();

        // Fractions from resources give the container height relative to the recycler, separately
        // for teaser and main placements.
        final float takeoverTeaserRatio = holder.getContext().getResources().getFraction(R.fraction.news_ui_takeover_teaser_height, 1, 1);
        final float takeoverMainRatio = holder.getContext().getResources().getFraction(R.fraction.news_ui_takeover_main_height, 1, 1);

        final FrameLayout.LayoutParams takeoverAdContainerLayout = (FrameLayout.LayoutParams)holder.mTakeoverAdContainer.getLayoutParams();
        // For a landscape parent the height comes from the width and is capped at the parent
        // height: with width 1920, height 1080 and a ratio of, say, 0.75, the result of 1440 is
        // capped to 1080. For a portrait parent the ratio applies to the height.
        if(pack.parentRecyclerSize.height() < pack.parentRecyclerSize.width()) {
            int height = pack.isTeaser ? Math.round(pack.parentRecyclerSize.width() * takeoverTeaserRatio)
                    : Math.round(pack.parentRecyclerSize.width() * takeoverMainRatio);
            takeoverAdContainerLayout.height = height > pack.parentRecyclerSize.height() ? pack.parentRecyclerSize.height() : height;
        } else {
            takeoverAdContainerLayout.height = pack.isTeaser ? Math.round(pack.parentRecyclerSize.height() * takeoverTeaserRatio)
                    : Math.round(pack.parentRecyclerSize.height() * takeoverMainRatio);
        }
        // Assumes the container sits in a FrameLayout, because the cast above expects
        // FrameLayout.LayoutParams.
        holder.mTakeoverAdContainer.setLayoutParams(takeoverAdContainerLayout);

        holder.mTakeoverAdContainer.setVisibility(View.VISIBLE);
        holder.mTakeoverImageView.setImageDrawable(drawable);
    }

    @Override
    public void setLayoutParams(@NonNull final BaseViewHolder holder) {
        // Other layout managers get their params reapplied unchanged; only staggered grids are
        // switched to full span.
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if(params instanceof StaggeredGridLayoutManager.LayoutParams) {
            //Use only when using staggeredGrid layout
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)holder.itemView.getLayoutParams();
            // Full span makes the ad cross every column of the staggered grid.
            layoutParams.setFullSpan(true);
        }
        holder.itemView.setLayoutParams(params);
    }

    private void addCallback(final ViewHolder viewHolder) {
        // The ad view pauses and resumes with the list's lifecycle, and replacing the callback
        // pauses the old one.
        viewHolder.setCallback(new ISimpleLifecycleCallback() {
            @Override
            public void onPause() {
                viewHolder.mAdView.pause();
            }
            @Override
            public void onResume() {
                viewHolder.mAdView.resume();
            }
        });
    }

    /**
     * Holds both the web ad views and the takeover views of one ad layout, plus the state that
     * moved needs after binding.
     */
    public static class ViewHolder extends BaseViewHolder {

        private final PublisherAdView mAdView;
        private final TextView mTextView;
        private final View mSpacer;
        private boolean mIsTeaser;
        private String mSectionId;

        private final ViewGroup mTakeoverAdContainer;
        private final ImageView mTakeoverImageView;
        private final View viewholder;
        /**
         * Recycler height copied from the pack in bindViewHolder; until then it is 0, which makes
         * cut negative and selects the landscape branches.
         */
        private int mRecyclerHeight;
        /**
         * Reused on each moved call to avoid allocating; it is zeroed each time before use.
         */
        private Rect mOffsetViewBounds = new Rect();

        public void setIsTeaser(boolean mIsTeaser) {
            this.mIsTeaser = mIsTeaser;
        }

        public void setSectionId(String sectionId) {
            this.mSectionId = sectionId;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            viewholder = itemView;
            mAdView = itemView.findViewById(R.id.ad_view);
            mTextView = itemView.findViewById(R.id.ad_bottom_text);
            mSpacer = itemView.findViewById(R.id.spacer);
            mTakeoverAdContainer = itemView.findViewById(R.id.takeover_ad_container);
            mTakeoverImageView = itemView.findViewById(R.id.takeover_ad);
        }

        public void moved() {
            //Reposition and resize the takeover image from the item's offset within its parent.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTakeoverImageView.getLayoutParams();

            // With an empty rect at the origin, offsetDescendantRectToMyCoords leaves top equal to
            // the item's vertical offset inside its parent, which is negative once the item
            // scrolls above the top.
            mOffsetViewBounds.top = 0;
            mOffsetViewBounds.right = 0;
            mOffsetViewBounds.left = 0;
            mOffsetViewBounds.bottom = 0;
            ((ViewGroup) itemView.getParent()).offsetDescendantRectToMyCoords(itemView, mOffsetViewBounds);

            // Negative when the recycler is shorter than the item is wide (landscape) and zero or
            // more otherwise (portrait).
            double cut = mRecyclerHeight - viewholder.getWidth();
            if(mIsTeaser) {
                float takeoverOffSet = getContext().getResources().getFraction(R.fraction.news_ui_teaser_screen_offset, 1, 1);

                if (cut < 0) {
                    //Landscape - crop
                    layoutParams.height = viewholder.getWidth();
                    layoutParams.width = viewholder.getWidth();

                    // The image follows the item up by the item's offset until the offset reaches
                    // the image height times the fraction, then holds there. With a 400 px image
                    // and a fraction of, say, 0.25 the limit is 100: a top of 60 gives a margin of
                    // minus 60, and 150 gives minus 100.
                    if(mTakeoverImageView.getHeight() * takeoverOffSet > mOffsetViewBounds.top) {
                        layoutParams.topMargin = (mOffsetViewBounds.top * -1);
                    } else {
                        layoutParams.topMargin = Math.round(mTakeoverImageView.getHeight() * takeoverOffSet * -1.0f);
                    }

                } else {
                    //Portrait ["letterbox"]
                    layoutParams.leftMargin = ((mRecyclerHeight - viewholder.getWidth())/ 2) * -1;
                    // A square the height of the recycler, centred horizontally by the equal
                    // negative left and right margins.
                    layoutParams.width = mRecyclerHeight;
                    layoutParams.height = mRecyclerHeight;
                    layoutParams.rightMargin = layoutParams.leftMargin;
                    layoutParams.leftMargin = layoutParams.leftMargin;

                    if(mTakeoverImageView.getHeight() * takeoverOffSet > mOffsetViewBounds.top) {
                        layoutParams.topMargin = (mOffsetViewBounds.top * -1);
                    } else {
                        layoutParams.topMargin = Math.round(mTakeoverImageView.getHeight() * takeoverOffSet * -1.0f);
                    }
                }
            } else {
                if (cut < 0) {
                    //Landscape - crop
                    layoutParams.height = viewholder.getWidth();
                    layoutParams.width = viewholder.getWidth();

                    // Parallax: yFactory is 1 minus (top plus H) over 2H, clamped to 0 to 1, and
                    // the margin is minus the image height plus yFactory times (H plus image
                    // height). With H 1000 and image 1200, a top of 0 gives 0.5 and a margin of
                    // minus 100; a top of minus 1000 gives 1 and plus 1000; a top of 1000 gives 0
                    // and minus 1200.
                    int screenSize = mRecyclerHeight * 2;
                    double itemYpos = (double)(mOffsetViewBounds.top + mRecyclerHeight);
                    double yFactory = 1.0 - (itemYpos / screenSize);
                    if(yFactory > 1.0) {
                        yFactory = 1;
                    } else if(yFactory < 0) {
                        yFactory = 0;
                    }
                    int offset = (mRecyclerHeight + mTakeoverImageView.getHeight());
                    layoutParams.topMargin = (-(mTakeoverImageView.getHeight()) + Math.round(Math.round(yFactory * (double)offset)));
                } else {
                    //Portrait ["letterbox"]
                    //Logic: Use height from recycler and share cut from height to to sides.
                    layoutParams.height = mRecyclerHeight;
                    layoutParams.width = mRecyclerHeight;
                    // The integer division truncates before Math.round. With a recycler height of
                    // 1600 and an item width of 1000 each side gets minus 300, so the 1600 square
                    // is centred on the item.
                    layoutParams.leftMargin = (Math.round((mRecyclerHeight - viewholder.getWidth())/ 2) * -1);
                    layoutParams.rightMargin = layoutParams.leftMargin;
                    layoutParams.topMargin = Math.round(Math.round(mOffsetViewBounds.top * -1));
                }
            }
            // Applying the params requests a new layout so that the new margins and size take
            // effect.
            mTakeoverImageView.setLayoutParams(layoutParams);
        }
    }
}
