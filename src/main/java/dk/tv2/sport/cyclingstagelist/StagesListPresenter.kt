/*
 * Loads stage data through the model, maps it to recycler rows and tells the view which row to
 * scroll to. onUpdateRequested builds the pipeline, and onResult subscribes to it with progress
 * and error handling. handleItems then chooses the empty or filled display. lastFinishedPosition
 * carries the scroll target from the map step to handleItems, and onViewDestroyed cancels pending
 * loads.
 */
package dk.tv2.sport.cyclingstagelist

import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem
import dk.tv2.sport.util.presenter.BasePresenterImpl
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import timber.log.Timber

class StagesListPresenter(private val model: StagesListContract.Model, private val mapper: StageRecyclerItemsFactory,
                          private val scheduler: Scheduler) : BasePresenterImpl<StagesListContract.View>(),
                                                              StagesListContract.Presenter {

    private val disposables = CompositeDisposable()
    /**
     * Row index of the latest finished stage's event row, or -1 when no stage is finished.
     */
    private var lastFinishedPosition = 0

    override fun onUpdateRequested(stageId: String, stageName: String) {
        // map sets the position along with the rows, so handleItems reads this load's value.
        val data = model.loadStagesData(stageId, stageName)
                .map { stages ->
                    val items = mapper.createRecyclerItems(stages)
                    val dataPosition = findLastFinishedPosition(stages)
                    // Each stage ends the list with a header and an event row, after the optional
                    // subscription row, so that stage's event row is counted back from the end.
                    lastFinishedPosition = if (dataPosition < 0) dataPosition
                            else items.size - 2 * (stages.size - dataPosition - 1) - 1
                    items
                }

        onResult(data) { handleItems(it) }
    }

    override fun onViewDestroyed() {
        // clear() disposes the tracked loads but keeps the container usable, so a later
        // onUpdateRequested can still subscribe.
        disposables.clear()
    }

    private fun findLastFinishedPosition(eventDatas: List<CyclingStageData>): Int {
        val listIterator = eventDatas.listIterator(eventDatas.size)
        // Walking backwards makes the first finished stage found the latest one; after previous(),
        // nextIndex() is that stage's index.
        while(listIterator.hasPrevious())
            if(listIterator.previous().event.cyclingEventProperties.isFinished)
                return listIterator.nextIndex()

        return -1
    }

    private fun handleItems(items: List<BaseRecyclerItem>) {
        if (items.isEmpty()) {
            onView { showNoStages() }
        } else {
            onView { showStages(items) }
            onView { showItemAt(lastFinishedPosition) }
        }
    }

    private fun <T> onResult(single: Single<T>, action: (T) -> Unit) {
        // Tracking the subscription lets onViewDestroyed cancel it; success and error handling
        // after observeOn run on the injected scheduler.
        disposables.add(single
                .observeOn(scheduler)
                .doOnSubscribe { onView { showProgress() } }
                .doOnSuccess { onView { hideProgress() } }
                .doOnError { onView { hideProgress() } }
                .subscribe(Consumer { action(it) }, Consumer {
                    // Any failure, including one thrown by the model or the mapper, is logged and
                    // shown as a network error.
                    Timber.e(it)
                    onView { showNetworkError() }
                }))
    }
}
