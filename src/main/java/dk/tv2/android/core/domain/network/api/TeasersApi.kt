/*
 * Retrofit endpoints that fetch teaser groups as an RxJava Single of a list, either for the front
 * page or for one article identifier.
 */
package dk.tv2.android.core.domain.network.api

import dk.tv2.android.core.domain.network.response.TeaserGroupResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface TeasersApi {

    @GET("teasers/front/")
    fun getFrontPageTeasers(@Query("app_identifier") appIdentifier: String): Single<List<TeaserGroupResponse>>

    @GET("teasers/related/")
    fun getRelatedTeasers(@Query("app_identifier") appIdentifier: String, @Query("article_identifier") articleIdentifier: String): Single<List<TeaserGroupResponse>>
}
