package dk.tv2.newsuilibrary.util

import dk.tv2.newslibrary.api.ApiService
import dk.tv2.newslibrary.model.SectionItem

import retrofit2.Call

internal class Tv2ContentProvider(
    private val service: ApiService,
    private val appId: String,
    private val sectionsVersion: Int,
    private val articlesVersion: Int
) {
    fun getArticleFromId(id: String): Call<SectionItem> {
        // The call is positional: articles version, sections version, app id, then article id.
        return this.service.loadArticle(
            this.articlesVersion,
            this.sectionsVersion,
            this.appId,
            id
        )
    }
}
