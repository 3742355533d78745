/*
 * Defines the results screen's roles: the model supplies a section that the presenter fetches once
 * the view is ready and then passes to the view.
 */
package dk.tv2.sport.results

import dk.tv2.newslibrary.model.Section
import dk.tv2.sport.util.presenter.BasePresenter
import io.reactivex.Single

interface ResultsContract {

    interface Model {
        fun getTopStoriesSection(): Single<Section>
    }

    interface View {

        fun showSections(section: Section)

    }

    interface Presenter : BasePresenter<View> {

        fun onViewReady()

    }
}
