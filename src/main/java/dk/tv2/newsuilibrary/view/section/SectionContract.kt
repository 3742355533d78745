/*
 * Defines the three section-screen roles. The View receives items or an error, the Presenter takes
 * the request, and the Model loads the items.
 */
package dk.tv2.newsuilibrary.view.section

import dk.tv2.newslibrary.model.SectionItem
import dk.tv2.newsuilibrary.util.presenter.BasePresenter
import io.reactivex.Single

interface SectionContract {
    interface View {
        fun showPersonalizedNews(sectionItems: List<SectionItem>)

        fun showError()
    }

    interface Presenter : BasePresenter<View> {
        /**
         * Unlike the Model call, this takes a sections list, because the Presenter filters the
         * loaded items by it before showing them.
         */
        fun onPersonalizedNewsRequested(
            articlesVersion: Int,
            sectionsVersion: Int,
            appIdentifier: String,
            count: Int,
            sectionIdentifier: String,
            regions: String?,
            sections: List<String>
        )
    }

    interface Model {
        fun loadPersonalizedNews(
            articlesVersion: Int,
            sectionsVersion: Int,
            appIdentifier: String,
            count: Int,
            sectionIdentifier: String,
            regions: String?
        ): Single<List<SectionItem>>
    }
}
