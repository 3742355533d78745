/*
 * Builds the whole network stack by hand rather than through CoreBackendRule. It starts a Backend
 * on stubs/backend/data, puts its address in LocalBackend.PROPERTY and loads the server urls from
 * the preprod config. It then creates Retrofit, the editorial API and a CoreDataStore in a
 * temporary folder through the app's own provider modules. loaded polls the view model's state,
 * running the main looper, until loading ends or ten seconds pass. It returns the last state
 * either way.
 */
package dk.tv2.android.core.editorial.ui.teaserlist

import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import dk.tv2.android.core.common.network.LocalBackend
import dk.tv2.android.core.domain.data.datastore.CoreDataStore
import dk.tv2.android.core.domain.data.network.ServerUrls
import dk.tv2.android.core.domain.di.NetworkModule
import dk.tv2.android.core.editorial.domain.di.EditorialServiceModule
import dk.tv2.android.core.editorial.domain.repository.resolve.ResolveRepository
import dk.tv2.android.core.ui.mypage.latestnews.CoreLatestNewsSettings
import dk.tv2.backend.Backend
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A teaser list loads the title and teasers of its urn from the core backend; an unknown urn shows the error. */
@RunWith(RobolectricTestRunner::class)
class TeaserListViewModelTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * One backend per test instance; loaded starts it and tearDown shuts it down.
     */
    private val backend = Backend(File("stubs/backend/data"))

    @After
    fun tearDown() { System.clearProperty(LocalBackend.PROPERTY); backend.shutdown() }

    private fun loaded(urn: String): TeaserListState {
        // start() returns the address that goes into the property. The property is set before any
        // of the network objects below are created.
        System.setProperty(LocalBackend.PROPERTY, backend.start())
        ServerUrls.load(File("src/main/res/raw/app_url_preprod_config.json").readText())
        val coreDataStore = CoreDataStore(
            PreferenceDataStoreFactory.create(scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)) {
                // The preferences file sits in the temporary folder, which the rule deletes after
                // each test.
                File(folder.root, "core.preferences_pb")
            }
        )
        val viewModel = TeaserListViewModel(
            ResolveRepository(EditorialServiceModule.provideEditorialApi(NetworkModule.provideRetrofit(coreDataStore))),
            CoreLatestNewsSettings(RuntimeEnvironment.getApplication()),
        )
        viewModel.load(urn)
        // Each pass runs the queued main looper work, then sleeps 20 ms so background IO can move
        // on. If the deadline passes while still loading, that state is returned and the
        // assertions fail on it.
        val end = System.currentTimeMillis() + 10_000
        while (viewModel.state.value.isLoading && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return viewModel.state.value
    }

    @Test
    fun loadsTheTeasersOfASection() {
        // The front section is expected to carry the title "Tophistorier" and teasers "a1", "a2"
        // and "a3", in that order.
        val state = loaded("urn:tv2:navl:section?id=front")
        assertEquals("Tophistorier", state.title)
        assertEquals(listOf("a1", "a2", "a3"), state.teasers.map { it.referenceId })
    }

    @Test
    fun anUnknownUrnShowsTheError() {
        assertTrue(loaded("urn:tv2:navl:section?id=none").isError)
    }
}
