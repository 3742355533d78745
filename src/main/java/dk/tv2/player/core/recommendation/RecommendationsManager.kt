/*
 * Delivers video recommendations to registered callbacks. Each request goes to the first provider
 * that accepts it. The provider's Single is observed on uiScheduler, and only a successful result
 * goes to every listener. A new request or close() cancels the held subscription.
 */
package dk.tv2.player.core.recommendation

import dk.tv2.player.core.Request
import dk.tv2.player.core.Video
import dk.tv2.player.core.plugin.PluginComponents
import dk.tv2.player.core.utils.extension.register

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class RecommendationsManager(
        private val providers: List<RecommendationsProvider> = PluginComponents.getRecommendationsProviders(),
        private val uiScheduler: Scheduler = AndroidSchedulers.mainThread()
) {
    private val disposable = CompositeDisposable()
    private val actions = mutableListOf<(List<Video>) -> Unit>()

    fun getRecommendations(request: Request) {
        // Clearing first cancels any fetch still in flight, so only the latest request's result
        // reaches listeners.
        disposable.clear()

        getProvider(request)?.let { provider ->
            if(actions.isNotEmpty()){
                provider.getRecommendations(request)
                        .onResult(::notifyListeners)
            }
        }
    }

    fun close() {
        actions.clear()
        disposable.clear()
    }

    fun addListener(listener: (List<Video>) -> Unit) {
        actions.register(listener)
    }

    fun removeListener(listener: (List<Video>) -> Unit) {
        actions.remove(listener)
    }

    private fun notifyListeners(videos: List<Video>) {
        actions.forEach { it.invoke(videos) }
    }

    private fun getProvider(request: Request) = providers.firstOrNull { it.canHandle(request) }

    private fun <T> Single<T>.onResult(action: (T) -> Unit) {
        // Errors are swallowed; listeners are only notified on success
        disposable.add(observeOn(uiScheduler)
                .subscribe(action::invoke) { })
    }
}
