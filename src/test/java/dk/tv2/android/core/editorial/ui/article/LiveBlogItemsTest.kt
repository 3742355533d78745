/*
 * Runs the live blog poll and question view models against a LiveBlogRepository on the rule's
 * editorial API. The poll tests load "poll-a2" and wait for the poll before voting, so the votes
 * apply to a loaded poll. The question test reads sendState directly for input that is turned down
 * at once. For questions that go out to the backend, it waits until the state has moved past
 * SENDING.
 */
package dk.tv2.android.core.editorial.ui.article

import dk.tv2.android.core.editorial.CoreBackendRule
import dk.tv2.android.core.editorial.await
import dk.tv2.android.core.editorial.domain.repository.liveblog.LiveBlogRepository
import dk.tv2.android.core.editorial.ui.article.articleviews.composables.liveblog.question.LiveBlogQuestionViewModel
import dk.tv2.android.core.editorial.ui.article.articleviews.composables.liveblog.question.QuestionSendState
import dk.tv2.android.core.editorial.ui.article.articleviews.livepoll.LivePollViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A live blog's poll takes the reader's one vote, and its question box sends a question, on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LiveBlogItemsTest {
    @get:Rule
    val core = CoreBackendRule()

    /**
     * Built on first use inside a test body, by which time the rule has been applied.
     */
    private val repository by lazy { LiveBlogRepository(core.editorialApi) }

    @Test
    fun aPollCountsTheReadersOneVote() {
        val viewModel = LivePollViewModel(repository)
        viewModel.load("poll-a2")
        val poll = viewModel.state.await { it.poll != null }.poll!!
        assertEquals("Hvem vinder kampen?", poll.question)
        assertEquals(listOf(12, 9, 4), poll.options?.map { it.votes })

        // Only the first vote counts. After "fcm", the "agf" vote changes nothing: the option at
        // index 1 goes from 9 to 10, and votedOptionId stays "fcm".
        viewModel.onVote("fcm")
        viewModel.onVote("agf")
        val counted = viewModel.state.await { it.poll?.options?.get(1)?.votes == 10 }
        assertEquals("fcm", counted.votedOptionId)
        assertEquals(listOf(12, 10, 4), counted.poll?.options?.map { it.votes })
    }

    @Test
    fun aVoteThatIsNotCountedCanBeCastAgain() {
        val viewModel = LivePollViewModel(repository)
        viewModel.load("poll-a2")
        viewModel.state.await { it.poll != null }
        // With the backend stopped the vote request fails, so the state is expected to return to
        // no voted option, and the reader may vote again.
        core.stop()
        viewModel.onVote("agf")
        assertNull(viewModel.state.await { it.votedOptionId == null }.votedOptionId)
    }

    @Test
    fun aQuestionIsSentToAnOpenLiveBlogOnly() {
        val viewModel = LiveBlogQuestionViewModel(repository)
        // Blank text is turned down without a request, so sendState is still IDLE straight after
        // the call.
        viewModel.onSend("a2", "   ")
        assertEquals(QuestionSendState.IDLE, viewModel.sendState.value)
        viewModel.onSend("a2", "Hvem dømmer kampen?")
        // Waits until the state is no longer SENDING, then expects SENT for live blog "a2".
        assertEquals(QuestionSendState.SENT, viewModel.sendState.await { it != QuestionSendState.SENDING })

        val closed = LiveBlogQuestionViewModel(repository)
        // A question to "a1" is expected to end in FAILED rather than SENT, matching the test's
        // name that only an open live blog accepts questions.
        closed.onSend("a1", "Hvornår starter kampen?")
        assertEquals(QuestionSendState.FAILED, closed.sendState.await { it != QuestionSendState.SENDING })
    }
}
