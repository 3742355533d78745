/*
 * Loads a thumbnail into an ImageView, either from a ready URL or by first resolving a Request to
 * a URL through ImageUrlProvider. The URL is resolved as an Rx Single and passed to Picasso on the
 * UI scheduler. Each subscription is kept in one CompositeDisposable, so cancel() drops all
 * pending lookups.
 */
package dk.tv2.player.mobile.imageloader

import android.widget.ImageView
import com.squareup.picasso.Picasso
import dk.tv2.player.core.Request
import dk.tv2.player.core.thumbnail.ImageUrlProvider
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class TeaserImageLoader(
    private val imageUrlProvider: ImageUrlProvider = ImageUrlProvider.get(),
    private val picassoLoader: Picasso = Picasso.get(),
    private val uiScheduler: Scheduler = AndroidSchedulers.mainThread()
) {
    private val disposables = CompositeDisposable()

    fun loadImage(imageView: ImageView, request: Request) {
        imageUrlProvider.getImageUrl(request)
            .observe { url ->
                loadImage(imageView, url)
            }
    }

    fun loadImage(imageView: ImageView, url: String?) {
        // Null, empty or whitespace-only URLs are skipped, which leaves the view's current image
        // untouched.
        if (url.isNullOrBlank().not()) {
            picassoLoader.load(url).into(imageView)
        }
    }

    fun cancel() = disposables.clear()

    private fun <T : Any> Single<T>.observe(action: (T) -> Unit) {
        // Errors while resolving the image url are ignored
        disposables.add(
            observeOn(uiScheduler).subscribe({ action(it) }, { })
        )
    }
}
