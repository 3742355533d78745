/*
 * Starts the Backend from the stubs folder, points LocalBackend's system property at it, loads the
 * preprod URL config and builds a CoreDataStore in a temporary folder, then builds a
 * PushTagRepository over the network module's Retrofit. All of this is set up before the Retrofit
 * is built and used. The topics are fetched into the repository before the view model is created.
 * The main looper is drained after each step so that the view model's state reflects the
 * repository when it is read.
 */
package dk.tv2.android.core.ui.mypage.notification

import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import dk.tv2.android.core.common.network.LocalBackend
import dk.tv2.android.core.domain.data.datastore.CoreDataStore
import dk.tv2.android.core.domain.data.network.ServerUrls
import dk.tv2.android.core.domain.di.NetworkModule
import dk.tv2.android.core.push.domain.usecase.PushTagRepository
import dk.tv2.backend.Backend
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The notification screen lists the push topics from the core backend and toggles them through the push tag repository. */
@RunWith(RobolectricTestRunner::class)
class CoreNotificationViewModelTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Created with each test instance but only started inside the test. tearDown clears the
     * property and shuts the backend down whatever the outcome.
     */
    private val backend = Backend(File("stubs/backend/data"))

    @After
    fun tearDown() { System.clearProperty(LocalBackend.PROPERTY); backend.shutdown() }

    @Test
    fun listsTopicsAndTogglesOne() {
        System.setProperty(LocalBackend.PROPERTY, backend.start())
        ServerUrls.load(File("src/main/res/raw/app_url_preprod_config.json").readText())
        val coreDataStore = CoreDataStore(
            PreferenceDataStoreFactory.create(scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)) {
                // A file under the TemporaryFolder, so the stored preferences last only for this
                // test.
                File(folder.root, "core.preferences_pb")
            }
        )
        val repository = PushTagRepository(NetworkModule.provideRetrofit(coreDataStore))
        // The predicate decides which tags start selected. Here only sport_breaking does, which is
        // why the first expected selection is true, false, false.
        runBlocking { repository.fetchPushTagsInCore("sport") { it == "sport_breaking" } }
        val viewModel = CoreNotificationViewModel(repository)
        // Runs the work queued on the main thread so the state holds the topics before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        val topics = viewModel.state.value.topics
        assertEquals(listOf("sport_breaking", "sport_fodbold", "sport_cykling"), topics.map { it.tag })
        assertEquals(listOf(true, false, false), topics.map { it.isSelected })

        // Toggling the second topic turns it on and leaves the other two as they were.
        viewModel.onTopicClick(topics[1])
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true, true, false), viewModel.state.value.topics.map { it.isSelected })
    }
}
