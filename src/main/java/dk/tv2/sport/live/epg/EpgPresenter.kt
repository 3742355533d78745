/*
 * Once the view is ready, it loads the program list and maps each program to a row. It then
 * switches to the injected scheduler and passes either the rows or the error to the attached view.
 */
package dk.tv2.sport.live.epg

import dk.tv2.sport.util.presenter.BasePresenterImpl

import io.reactivex.Scheduler

class EpgPresenter(private val model: EpgContract.Model,
                   private val scheduler: Scheduler) : BasePresenterImpl<EpgContract.View>(), EpgContract.Presenter {

    override fun onViewReady() {
        model.getProgramsList()
                .map { it.map { it.toEpgItem() } }
                .observeOn(scheduler)
                .subscribe({

                    onView { showProgram(it) }

                },{
                    onView { showError(it) }
                })
    }


}
