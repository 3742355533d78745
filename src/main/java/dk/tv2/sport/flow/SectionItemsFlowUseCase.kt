/*
 * Loads teaser groups for a section by looking it up locally, fetching up to 100 articles from the
 * API and mapping them to teaser groups on the injected scheduler. Sections of type latest are
 * fetched by their stored identifier, then filtered to the selected sections and sorted newest
 * first. Other sections are fetched by the given id with no filtering. An unknown section gives an
 * empty list.
 */
package dk.tv2.sport.flow

import dk.tv2.android.core.domain.entity.TeaserGroup
import dk.tv2.android.core.domain.usecase.flow.FrontTeasersUseCase
import dk.tv2.newslibrary.api.ApiService
import dk.tv2.newslibrary.controller.SectionsController
import dk.tv2.newslibrary.model.SectionItem
import dk.tv2.sport.util.app.ApiVersionProvider
import dk.tv2.sport.util.mapper.toTeaserGroups
import io.reactivex.Scheduler
import io.reactivex.Single
import timber.log.Timber

class SectionItemsFlowUseCase(
    private val scheduler: Scheduler,
    private val apiVersionProvider: ApiVersionProvider,
    private val sectionsController: SectionsController,
    private val apiService: ApiService,
    private val emptyTeaserListProvider: EmptyTeaserListMessageProvider
) : FrontTeasersUseCase {

    override fun loadFrontTeasers(sectionId: String, selectedSections: List<String>): Single<List<TeaserGroup>> {
        // When no local section exists, the whole chain is skipped and an already-completed empty
        // list is returned without using the scheduler.
        return sectionsController.getSection(sectionId)
            ?.let { localSection ->
                when (localSection.type) {
                    // Items whose sections are null never pass the filter, so an empty
                    // selectedSections list yields no teasers; isWithTime here compares sectionId,
                    // not the section type.
                    TYPE_LATEST -> apiService.loadArticlesList(
                        apiVersionProvider.apiArticlesVersion,
                        apiVersionProvider.apiSectionsVersion,
                        apiVersionProvider.apiAppId,
                        LOADED_ARTICLES_COUNT,
                        localSection.identifier,
                        ""
                    )
                        .map { sectionItem ->
                            sectionItem.filterBySections(selectedSections).sortedByDescending { it.modified }
                        }
                        .doOnError { Timber.d("message2 me error %s", it) }
                        .map { it.toTeaserGroups(isWithTime = sectionId == TYPE_FRONTPAGE) }
                    else -> apiService.loadArticlesList(
                        apiVersionProvider.apiArticlesVersion,
                        apiVersionProvider.apiSectionsVersion,
                        apiVersionProvider.apiAppId,
                        LOADED_ARTICLES_COUNT,
                        sectionId,
                        ""
                    )
                        .map { it.toTeaserGroups(isWithTime = sectionId == TYPE_FRONTPAGE) }
                }
            }
            ?.subscribeOn(scheduler)
            ?: Single.just(emptyList())
    }

    // Keeps only items that belong to at least one of the selected sections
    private fun List<SectionItem>.filterBySections(selectedSections: List<String>) =
        filter { it.sections?.intersect(selectedSections)?.isNotEmpty() ?: false }

    companion object {
        /**
         * Maximum number of articles requested in each API call.
         */
        private const val LOADED_ARTICLES_COUNT = 100

        private const val MY_NEWS_ID = "2"
        /**
         * Teaser groups are built with isWithTime only when sectionId equals this value.
         */
        private const val TYPE_FRONTPAGE = "4"
        private const val TYPE_LATEST = "latest"
    }
}
