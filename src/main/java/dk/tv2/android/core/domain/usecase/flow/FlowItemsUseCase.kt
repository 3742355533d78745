package dk.tv2.android.core.domain.usecase.flow

import dk.tv2.android.core.domain.entity.FlowItem
import dk.tv2.android.core.domain.usecase.ad.AdsUseCase
import io.reactivex.Single

/**
 *  Retrieve the items of a section and include ads
 */
class FlowItemsUseCase(
        private val frontTeasersUseCase : FrontTeasersUseCase,
        private val sectionItemsFlowUseCase : FrontTeasersUseCase,
        private val adsUseCase: AdsUseCase
    ) {

    companion object {
        private const val SECTION_ID_FRONT = "1"
    }

    /**
     * Loads the teasers of a section and inserts the ads at their positions
     *
     * @param sectionId     the section id used for this request, the front section is loaded by frontTeasersUseCase
     * @param selectedSections list of section channels
     *
     * @return              Single of teasers with the ads inserted
     */
    fun loadFlowItems(sectionId: String, selectedSections: List<String>): Single<List<FlowItem>> {
        return if (sectionId == SECTION_ID_FRONT) {
                frontTeasersUseCase.loadFrontTeasers(sectionId, selectedSections)
            } else {
                sectionItemsFlowUseCase.loadFrontTeasers(sectionId, selectedSections)
            }
            .flatMap {
            includeAds(it)
        }
    }

    private fun includeAds(teasersList: List<FlowItem>): Single<List<FlowItem>> {
        // If loading ads fails, the whole result fails; teasers are not emitted without ads.
        return adsUseCase.loadAds()
                .map { ads ->
                    val list = teasersList.toMutableList()
                    // Ads are inserted in the order given, so each position counts the ads already
                    // added: positions 2 and 5 in 6 teasers end up at 2 and 5 of 8 items.
                    ads.forEach {
                        // An ad whose position is at or past the current size is dropped, so no ad
                        // is appended at the end.
                        if(it.first < list.size) {
                            list.add(it.first, it.second)
                        }
                    }
                    list
                }
    }
}
