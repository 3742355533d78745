/*
 * Loads section articles through the Model and hands the result to the View. It first keeps only
 * items tagged with a selected section, then sorts them newest-modified first; any failure shows
 * the error state.
 */
package dk.tv2.newsuilibrary.view.section

import dk.tv2.newslibrary.model.SectionItem
import dk.tv2.newsuilibrary.util.presenter.BasePresenterImpl
import io.reactivex.Scheduler

class SectionPresenter(private val model: SectionContract.Model,
                       private val scheduler: Scheduler) : BasePresenterImpl<SectionContract.View>(), SectionContract.Presenter {

    override fun onPersonalizedNewsRequested(
        articlesVersion: Int,
        sectionsVersion: Int,
        appIdentifier: String,
        count: Int,
        sectionIdentifier: String,
        regions: String?,
        sections: List<String>
    ) {
        // observeOn makes the filtering, the sorting and both view callbacks run on the
        // presenter's scheduler. onView delivers them to the attached View.
        model.loadPersonalizedNews(
            articlesVersion = articlesVersion,
            sectionsVersion = sectionsVersion,
            appIdentifier = appIdentifier,
            count = count,
            sectionIdentifier = sectionIdentifier,
            regions = regions
        )
            .observeOn(scheduler)
            .map { filterBySections(it, sections).sortedByDescending { article -> article.modified } }
            .subscribe(
                { response -> onView { showPersonalizedNews(response) } },
                { onView { showError() } }
            )
    }

    /**
     * An item is kept when its sections share at least one entry with the selection. For example,
     * ["sport","news"] against ["news"] is kept. Items whose sections are null are dropped, and an
     * empty selection drops every item.
     */
    private fun filterBySections(sectionItems: List<SectionItem>, selectedSections: List<String>): List<SectionItem> =
            sectionItems.filter { section -> section.sections?.intersect(selectedSections)?.isNotEmpty() ?: false }
}
