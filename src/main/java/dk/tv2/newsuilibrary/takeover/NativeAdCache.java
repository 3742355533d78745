/*
 * Holds one native custom-template ad for one ad unit and reports its progress to a single
 * listener. load builds an AdLoader and passes it to the subclass's loadAd, which decides whether
 * to send the request. A returned ad has its image text fetched with Glide as a bitmap and wrapped
 * in NativeAdWrapper. Each ending, success or failure, calls onAdStateChange if a listener is
 * still set. The state is worked out in getState from mAd, mFailed and mIsLoading.
 */
package dk.tv2.newsuilibrary.takeover;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;

import dk.tv2.newsuilibrary.NativeAdWrapper;
import dk.tv2.newsuilibrary.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class NativeAdCache {

	public static final boolean IS_DEBUG = false;

	public static final int AD_STATE_NOTLOADED = 0;
	public static final int AD_STATE_LOADED = 1;
	public static final int AD_STATE_FAILED = -1;
	public static final int AD_STATE_IS_LOADING = 2;

	@IntDef({AD_STATE_NOTLOADED, AD_STATE_LOADED, AD_STATE_FAILED, AD_STATE_IS_LOADING})
	@Retention(RetentionPolicy.SOURCE)
	public @interface AD_STATE_TYPES{}

	/**
	 * Ad unit id passed to AdLoader.Builder.
	 */
	private final String mAdID;
	/**
	 * Set only after the image step finishes, with or without a drawable.
	 */
	private NativeAdWrapper mAd;
	private boolean mFailed = false;
	private boolean mIsLoading = false;
	@Nullable
	private INativeAdListener mINativeAdListener;

	@Nullable
	public NativeAdWrapper getAd() {
		return mAd;
	}

	public NativeAdCache(String adId, @NonNull INativeAdListener listener){
		mAdID = adId;
		mINativeAdListener = listener;
	}

	public static String getNativeDrawableId(Context context){
		return context.getResources().getString(R.string.news_ui_banner_native_drawable_id);
	}

	/**
	 *
	 * @return The AD_STATE_TYPES as int
	 */
	@AD_STATE_TYPES
	public int getState(){
		// Checked in order: an ad without failure is loaded, failure beats loading, and loading
		// beats not loaded. A cache with mAd set but mFailed true reports failed.
		if(!mFailed && mAd != null){
			return AD_STATE_LOADED;
		} else if(mFailed){
			return AD_STATE_FAILED;
		}else if(mIsLoading){
			return AD_STATE_IS_LOADING;
		}
		return AD_STATE_NOTLOADED;
	}

	/**
	 * Nothing reattaches a listener, but a running load still fills mAd and the flags.
	 */
	public void dispose(){
		mINativeAdListener = null; // drops the listener reference
	}

	public void load(@NonNull Activity activity, @Nullable Fragment fragment){
		// Repeated calls while loading or loaded do nothing; a failed or unloaded cache clears
		// mFailed and tries again.
		if(getState() == AD_STATE_LOADED || getState() == AD_STATE_IS_LOADING){
			// Nothing to do at this moment.
			return;
		}

		mFailed = false;
		mIsLoading = true;

		AdLoader.Builder builder = new AdLoader.Builder(activity, mAdID)
				.forCustomTemplateAd(activity.getString(R.string.news_ui_banner_native_customtemplate_unified_id), new NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener() {
					@Override
					public void onCustomTemplateAdLoaded(NativeCustomTemplateAd ad) {
						onNativeAdLoaded(activity, fragment, ad);
					}
				}, null)
				.withAdListener(new AdListener() {
					@Override
					public void onAdFailedToLoad(int errorCode) {
						mIsLoading = false;
						mFailed = true;

						if(mINativeAdListener != null) {
							mINativeAdListener.onAdStateChange();
						}
					}
				});

		// The subclass sends the request; if it does not, the state stays loading.
		loadAd(builder.build());
	}

	private void onNativeAdLoaded(@NonNull Activity activity, @Nullable Fragment fragment, NativeCustomTemplateAd ad) {
		CharSequence imageUrl = ad.getText(activity.getString(R.string.news_ui_banner_native_drawable_url));
		// Without an attached fragment the returned ad is dropped and counted as a failure, so
		// loads started with a null fragment end failed.
		if (null == fragment || !fragment.isAdded() || fragment.isDetached()) {
			mIsLoading = false;
			mFailed = true;
			if (mINativeAdListener != null) {
				mINativeAdListener.onAdStateChange();
			}
			return;
		}
		if (imageUrl != null) {
			// The fragment is non-null here, so Glide binds the request to the fragment.
			RequestManager glideTouse = makeGlide(fragment, activity);
			if (glideTouse == null) {
				mIsLoading = false;
				mFailed = true;
				if (mINativeAdListener != null) {
					mINativeAdListener.onAdStateChange();
				}
				return;
			}
			glideTouse.asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
				@Override
				public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
					mAd = NativeAdWrapper.make(ad, new BitmapDrawable(activity.getResources(), resource), activity);
					mIsLoading = false;

					if(mINativeAdListener != null) {
						mINativeAdListener.onAdStateChange();
					}
				}

				@Override
				public void onLoadFailed(@Nullable Drawable errorDrawable) {
					super.onLoadFailed(errorDrawable);
					mIsLoading = false;

					// If the image fails, the ad is still kept without a drawable when
					// NativeAdWrapper.make accepts it; a null result marks the load failed.
					final NativeAdWrapper nativeAdWrapper = NativeAdWrapper.make(ad, null, activity);
					if (nativeAdWrapper != null) {
						mAd = nativeAdWrapper;
					} else {
						// It didn't work at all!
						mFailed = true;
					}

					if(mINativeAdListener != null) {
						mINativeAdListener.onAdStateChange();
					}
				}
			});
		} else {
			final NativeAdWrapper nativeAdWrapper = NativeAdWrapper.make(ad, null, activity);
			if (nativeAdWrapper != null) {
				mAd = nativeAdWrapper;
			} else {
				// It didn't work at all!
				mFailed = true;
			}
			mIsLoading = false;
			if(mINativeAdListener != null) {
				mINativeAdListener.onAdStateChange();
			}
		}
	}

	@Nullable
	private RequestManager makeGlide(Fragment fragment, Activity activity) {
		if (fragment != null) {
			return Glide.with(fragment);
		} else if (activity != null) {
			return Glide.with(activity);
		} else {
			Log.e(getClass().getSimpleName(), "Method called with both provided fragment and activity being null, should never happen!");
		}
		return null;
	}


	/**
	 * Receives the built loader; an implementation must call its loadAd with a request for
	 * anything to load.
	 */
	public abstract void loadAd(AdLoader builder);

	public interface INativeAdListener{
		void onAdStateChange();
	}

}
