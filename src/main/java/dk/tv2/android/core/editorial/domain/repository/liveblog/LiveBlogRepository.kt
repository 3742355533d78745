/*
 * Passes live blog widget calls straight to EditorialApi; each call is one request and nothing is
 * cached between calls.
 */
package dk.tv2.android.core.editorial.domain.repository.liveblog

import dk.tv2.android.core.editorial.domain.data.network.api.EditorialApi
import dk.tv2.android.core.editorial.domain.entity.election.ElectionResult
import dk.tv2.android.core.editorial.domain.entity.liveblog.LiveBlogQuestion
import dk.tv2.android.core.editorial.domain.entity.liveblog.LivePoll
import javax.inject.Inject
import javax.inject.Singleton

/** The interactive items of live blogs: polls, reader questions and election results. */
@Singleton
class LiveBlogRepository @Inject constructor(
    private val editorialApi: EditorialApi,
) {
    suspend fun getPoll(id: String): LivePoll = editorialApi.getPoll(id)

    /**
     * The answer already counts the vote, so callers can show the new totals without fetching the
     * poll again.
     */
    suspend fun vote(pollId: String, optionId: String): LivePoll = editorialApi.vote(pollId, optionId)

    /**
     * Wraps the raw text in a LiveBlogQuestion body; the Retrofit Response is returned as is, so
     * the caller must check its status.
     */
    suspend fun askQuestion(liveBlogId: String, text: String) = editorialApi.askQuestion(liveBlogId, LiveBlogQuestion(text))

    suspend fun getElectionResult(id: String): ElectionResult = editorialApi.getElectionResult(id)
}
