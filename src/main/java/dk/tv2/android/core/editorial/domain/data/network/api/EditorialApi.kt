package dk.tv2.android.core.editorial.domain.data.network.api

import dk.tv2.android.core.editorial.domain.data.network.response.resolve.ResolveResponse
import dk.tv2.android.core.editorial.domain.entity.article.CoreArticle
import dk.tv2.android.core.editorial.domain.entity.election.ElectionResult
import dk.tv2.android.core.editorial.domain.entity.liveblog.LiveBlogQuestion
import dk.tv2.android.core.editorial.domain.entity.liveblog.LivePoll
import dk.tv2.android.core.editorial.domain.entity.podcast.Podcast
import dk.tv2.android.core.editorial.domain.entity.subject.Subject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The core editorial backend, JSON read with Gson:
 * - `GET editorial/resolve?urn=` answers a [ResolveResponse] (`{"urn","title","teasers":[{"referenceId",
 *   "title","parentDeck","externalURL","contentType","video","teaserType","imageUrl"}], "featuredTournaments":{"id",
 *   "title","featuredTournaments":[{"id","name"}]}, "banners":[{"title","action"}], "sections":[{"id","title","type"}]}`);
 * - `GET editorial/articles/{id}` answers a [CoreArticle] (`{"id","title","url","lead","items":[{"id","type","text"}],
 *   "isLiveBlog","podcastEpisode":{"id","title","podcastTitle","audioUrl","imageUrl"}}`);
 * - `GET editorial/subjects` answers a list of [Subject] (`[{"id","title"}]`);
 * - `GET editorial/podcasts` answers a list of [Podcast] without episodes, and
 *   `GET editorial/podcasts/{id}` one [Podcast] with them (`{"id","title","imageUrl","episodes":[...]}`);
 * - `GET editorial/polls/{id}` answers a [LivePoll] (`{"id","question","options":[{"id","text","votes"}]}`),
 *   and `POST editorial/polls/{id}/votes?optionId=` the poll with the vote counted;
 * - `POST editorial/liveblogs/{id}/questions` takes a [LiveBlogQuestion] (`{"text"}`);
 * - `GET editorial/elections/{id}` answers an [ElectionResult] (`{"id","title","parties":[{"name","percent"}]}`).
 *
 * The urns the core resolves itself: `urn:tv2:navl:related?id={article id}` (an article's related
 * list), `urn:tv2:navl:reels` (reels without a data context), `urn:tv2:navl:latest` and
 * `urn:tv2:navl:subject?id={subject id}` (home-screen widget lists); the app hands in section and
 * event urns (`urn:tv2:navl:section?id=`, `urn:tv2:navl:event?id=`).
 */
interface EditorialApi {

    /** subjects: for the latest news, the ids of the subjects followed, comma-separated (null: all news). */
    @GET("editorial/resolve")
    suspend fun resolve(@Query("urn") urn: String, @Query("subjects") subjects: String?): ResolveResponse

    @GET("editorial/articles/{id}")
    suspend fun getArticle(@Path("id") id: String): CoreArticle

    @GET("editorial/subjects")
    suspend fun getSubjects(): List<Subject>

    @GET("editorial/podcasts")
    suspend fun getPodcasts(): List<Podcast>

    @GET("editorial/podcasts/{id}")
    suspend fun getPodcast(@Path("id") id: String): Podcast

    @GET("editorial/polls/{id}")
    suspend fun getPoll(@Path("id") id: String): LivePoll

    @POST("editorial/polls/{id}/votes")
    suspend fun vote(@Path("id") pollId: String, @Query("optionId") optionId: String): LivePoll

    @POST("editorial/liveblogs/{id}/questions")
    suspend fun askQuestion(@Path("id") liveBlogId: String, @Body question: LiveBlogQuestion): Response<Unit>

    @GET("editorial/elections/{id}")
    suspend fun getElectionResult(@Path("id") id: String): ElectionResult
}
