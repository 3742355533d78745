/*
 * Loads one native custom-template ad from Google Mobile Ads for an ad unit and template and
 * returns it through the callback. The one-argument constructor reads the ad unit id from a string
 * resource and keeps the default template id; the other constructor takes both from the caller.
 * cancel only sets a flag. The ad load keeps running, but a loaded ad or a load failure that
 * arrives after cancel is dropped, so the callback may never be called.
 */
package dk.tv2.tv2login.request;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;

import dk.tv2.tv2login.R;
import dk.tv2.tv2login.util.ErrorHandler;

public class MinReklamePromptRequest implements IRequestExecutor<NativeCustomTemplateAd> {

    private final Context context;
    /**
     * Checked before each delivery to the callback; once it is true, nothing more is delivered for
     * this request.
     */
    private boolean cancelled = false;

    /**
     * Default template id, used unless the three-argument constructor replaces it.
     */
    private String templateId = "11732486";
    private String adUnitId;

    public MinReklamePromptRequest(Context context) {
        this.context = context;
        this.adUnitId = context.getResources().getString(R.string.login_minreklame_ad_id);
    }

    /**
     * adUnitId must be non-null; templateId is used as given and replaces the default.
     */
    public MinReklamePromptRequest(Context context, @NonNull String adUnitId, String templateId) {
        this.context = context;
        this.templateId = templateId;
        this.adUnitId = adUnitId;
    }

    @Override
    public void execute(final String tag, @NonNull final IRequestCallback<NativeCustomTemplateAd> callback) {
        // A new AdLoader is built on every execute, so two calls start two loads and can deliver
        // two results. No listener is registered for clicks on template assets.
        new AdLoader
                .Builder(context, adUnitId)
                .forCustomTemplateAd(templateId, new NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener() {
                    @Override
                    public void onCustomTemplateAdLoaded(NativeCustomTemplateAd ad) {
                        if (!cancelled) callback.onSuccess(ad);
                    }
                }, null)
                .withAdListener(new AdListener() {
                    // The lifecycle callbacks other than onAdFailedToLoad only log at debug level
                    // and never touch the request callback.
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        Log.d("MinReklamePromptRequest", "onAdClicked: ");
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        Log.d("MinReklamePromptRequest", "onAdImpression: ");
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.d("MinReklamePromptRequest", "onAdLoaded: ");

                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Log.d("MinReklamePromptRequest", "onAdClosed: ");
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                        Log.d("MinReklamePromptRequest", "onAdLeftApplication: ");
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        Log.d("MinReklamePromptRequest", "onAdOpened: ");
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        if (!cancelled) {
                            // No fill is turned into success with null, so an empty inventory is
                            // not reported as a failure. Other SDK codes go through ErrorHandler as
                            // if they were status codes.
                            if (errorCode == PublisherAdRequest.ERROR_CODE_NO_FILL){
                                //No ad to serve. Proxy null
                                callback.onSuccess(null);
                            } else callback.onFailure(new ErrorHandler(errorCode).getError());
                        }
                    }

                }).build().loadAd(new PublisherAdRequest.Builder().build());
    }

    @Override
    public void cancel() {
        cancelled = true;
    }
}
