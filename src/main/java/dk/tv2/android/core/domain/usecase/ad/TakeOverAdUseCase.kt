/*
 * Wraps the callback-based Google Mobile Ads loader in an RxJava Single that emits one
 * custom-template native ad or fails with AdLoadingException.
 */
package dk.tv2.android.core.domain.usecase.ad

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.formats.NativeCustomTemplateAd
import dk.tv2.android.core.domain.network.error.AdLoadingException
import dk.tv2.android.core.domain.utils.ad.AdLoaderFactory
import dk.tv2.android.core.domain.utils.ad.AdRequestBuilder
import io.reactivex.Single
import io.reactivex.SingleEmitter

class TakeOverAdUseCase(private val adLoaderFactory: AdLoaderFactory,
                             private val addRequestBuilder: AdRequestBuilder) {

    fun loadAd(addId: String, template: String): Single<NativeCustomTemplateAd> {
        // The loader is built and the request sent only on subscription, so each subscriber starts
        // its own load.
        return Single.create { emitter: SingleEmitter<NativeCustomTemplateAd> ->
            adLoaderFactory.getLoader(addId)
                .forCustomTemplateAd(template,
                    NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener { ad ->
                        if (!emitter.isDisposed) {
                            // The isDisposed check skips delivery once the subscriber has
                            // disposed.
                            emitter.onSuccess(ad)
                        }
                    },
                    null)

                .withAdListener(object : AdListener() {
                    // The SDK's integer error code is kept in the exception that reaches
                    // AdsUseCase's fallback handling.
                    override fun onAdFailedToLoad(errorCode: Int) {
                        if (!emitter.isDisposed) {
                            emitter.onError(AdLoadingException(errorCode))
                        }
                    }
                }).build().loadAd(addRequestBuilder.buildAdRequest())
        }
    }
}
