/*
 * Supplies the front-page sections as a Single, reading them straight from the sections controller
 * when they are already loaded and otherwise first asking the content controller to load content.
 * The load callback completes a Completable that then hands over to reading the sections, so the
 * read happens only after loading succeeds. Network and loading failures both end the stream with
 * an IOException.
 */
package dk.tv2.sport.news

import dk.tv2.newslibrary.controller.ContentController
import dk.tv2.newslibrary.controller.SectionsController
import dk.tv2.newslibrary.model.Section
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import java.io.IOException

class NewsModel(
    private val provider: SectionsController,
    private val contentController: ContentController,
    private val scheduler: Scheduler
) : NewsContract.Model {

    /**
     * Returns sections wrapped in Single. Loads from remote if necessary
     */
    override fun getSections(): Single<List<Section>> {
        // This branch reads lazily on subscription but is not moved to the injected scheduler, so
        // it runs on the subscriber's thread.
        return if (provider.areSectionsLoaded()) {
            Single.fromCallable { provider.getFrontPageSections() }
        } else {
            // Each callback checks isDisposed so a result arriving after the subscriber has gone
            // does not signal into a disposed stream.
            Completable.create { emitter ->
                contentController.loadContent(object : ContentController.ICallback {
                    override fun onContentLoaded() {
                        if (!emitter.isDisposed) {
                            emitter.onComplete()
                        }
                    }

                    override fun onNetworkError() {
                        if (!emitter.isDisposed) {
                            emitter.onError(IOException())
                        }
                    }

                    override fun onContentLoadingFailed() {
                        if (!emitter.isDisposed) {
                            emitter.onError(IOException())
                        }
                    }
                })
            }.andThen(
                Single.fromCallable { provider.getFrontPageSections() }
            ).subscribeOn(scheduler)
        }
    }
}
