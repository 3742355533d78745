/*
 * Fulfils the stages-list model by handing each load request unchanged to the cycling stage data
 * provider.
 */
package dk.tv2.sport.cyclingstagelist

import io.reactivex.Single

class StagesListModel(private val provider: CyclingStageDataProvider) : StagesListContract.Model {

    override fun loadStagesData(stageId: String, stageName: String): Single<List<CyclingStageData>> {
        return provider.loadStagesData(stageId, stageName)
    }
}
