/*
 * Fetches the sections once the view is ready, observes the result on the injected scheduler and
 * shows either the sections or a network error on the attached view. Subscriptions are kept in a
 * composite that is emptied when the view closes.
 */
package dk.tv2.sport.news

import dk.tv2.sport.util.presenter.BasePresenterImpl
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable

class NewsPresenter(private val model: NewsContract.Model,
                    private val scheduler: Scheduler) : BasePresenterImpl<NewsContract.View>(), NewsContract.Presenter {

    private val disposable = CompositeDisposable()

    override fun onViewReady() {
        disposable.add(model.getSections()
                .observeOn(scheduler)
                .subscribe({ sections ->
                    onView {
                        showSections(sections)
                    }
                }, {
                    onView {
                        showNetworkError()
                    }
                }))
    }

    override fun onViewClosed() {
        // clear disposes the running request but keeps the composite usable for a later
        // onViewReady.
        disposable.clear()
    }
}
