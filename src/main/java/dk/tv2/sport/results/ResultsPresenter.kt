/*
 * Loads the top-stories section when the view is ready and delivers the result on the given
 * scheduler.
 */
package dk.tv2.sport.results

import dk.tv2.newslibrary.model.Section
import dk.tv2.sport.util.presenter.BasePresenterImpl
import io.reactivex.Scheduler

class ResultsPresenter(private val model: ResultsContract.Model, private val scheduler: Scheduler) : BasePresenterImpl<ResultsContract.View>(), ResultsContract.Presenter {

    override fun onViewReady() {
        model.getTopStoriesSection()
                .observeOn(scheduler)
                .subscribe(
                        { sections -> onView { showSections(sections) } },
                        { onView { showSections(Section.EMPTY()) } })
    }

}
