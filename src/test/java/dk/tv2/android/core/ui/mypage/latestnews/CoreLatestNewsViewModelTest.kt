/*
 * Drives CoreLatestNewsViewModel with a SubjectRepository over the CoreBackendRule's editorial API
 * and a CoreLatestNewsSettings built on the Application. Follow state is checked both in the view
 * model's state and in a second CoreLatestNewsSettings instance, so it must be persisted rather
 * than held per instance. The second test primes one repository, stops the backend, and expects
 * that repository still to serve while a fresh one reports an error.
 */
package dk.tv2.android.core.ui.mypage.latestnews

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import dk.tv2.android.core.editorial.CoreBackendRule
import dk.tv2.android.core.editorial.await
import dk.tv2.android.core.editorial.domain.repository.subject.SubjectRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The latest news settings list the subjects from the core backend and follow or unfollow one, across starts. */
@RunWith(RobolectricTestRunner::class)
class CoreLatestNewsViewModelTest {
    @get:Rule
    val core = CoreBackendRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun listsTheSubjectsAndFollowsOne() {
        val viewModel = CoreLatestNewsViewModel(SubjectRepository(core.editorialApi), CoreLatestNewsSettings(app))
        val subjects = viewModel.state.await { !it.isLoading }.subjects
        assertEquals(listOf("Fodbold", "Cykling"), subjects.map { it.title })

        // Clicking a subject that isn't followed adds its id to the followed set, in the view
        // model and in a newly built settings object alike.
        viewModel.onSubjectClick(subjects[1])
        assertEquals(setOf("cykling"), viewModel.state.await { it.followedSubjectIds.isNotEmpty() }.followedSubjectIds)
        assertEquals(setOf("cykling"), CoreLatestNewsSettings(app).followedSubjectIds.value)

        // A second click on the same subject unfollows it and leaves the set empty.
        viewModel.onSubjectClick(subjects[1])
        assertEquals(emptySet<String>(), viewModel.state.await { it.followedSubjectIds.isEmpty() }.followedSubjectIds)
    }

    @Test
    fun theSubjectsFetchedAtStartServeWhenTheBackendIsGoneAndNoneIsAnError() {
        val repository = SubjectRepository(core.editorialApi)
        // This fetch happens before the backend is stopped, and the view model below is expected
        // to get both subjects from this repository even though the backend is gone.
        runBlocking { repository.getSubjects() }
        core.stop()
        val state = CoreLatestNewsViewModel(repository, CoreLatestNewsSettings(app)).state.await { !it.isLoading }
        assertEquals(2, state.subjects.size)

        // A new repository has fetched nothing before the stop, so loading must end in the error
        // state.
        val none = CoreLatestNewsViewModel(SubjectRepository(core.editorialApi), CoreLatestNewsSettings(app))
        assertTrue(none.state.await { !it.isLoading }.isError)
    }
}
