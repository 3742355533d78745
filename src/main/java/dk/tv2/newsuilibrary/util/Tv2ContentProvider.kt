package dk.tv2.newsuilibrary.util

import dk.tv2.newslibrary.api.ApiService
import dk.tv2.newslibrary.model.SectionItem

import retrofit2.Call

internal class Tv2ContentProvider(
    private val service: ApiService,
    private val appId: String,
    private val sectionsVersion: Int,
    private val appVersion: Int
) {
    fun getArticleFromId(id: String): Call<SectionItem> {
        // The call is positional: app version, sections version, app id, then article id.
        return this.service.loadArticle(
            this.appVersion,
            this.sectionsVersion,
            this.appId,
            id
        )
    }
}
