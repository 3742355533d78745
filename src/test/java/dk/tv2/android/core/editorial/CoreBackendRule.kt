package dk.tv2.android.core.editorial

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import dk.tv2.android.core.common.network.LocalBackend
import dk.tv2.android.core.domain.data.datastore.CoreDataStore
import dk.tv2.android.core.domain.data.network.ServerUrls
import dk.tv2.android.core.domain.di.NetworkModule
import dk.tv2.android.core.editorial.domain.data.network.api.EditorialApi
import dk.tv2.android.core.editorial.domain.di.EditorialServiceModule
import dk.tv2.backend.Backend
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.TestCoroutineScheduler
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.rules.ExternalResource
import org.junit.rules.TemporaryFolder

/**
 * For the core screens' tests: the backend stand-in serves stubs/backend/data on this machine, the app is pointed
 * at it, view models run on a test main dispatcher whose clock [scheduler] moves, and the core backend's clients
 * are built as the app builds them.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class CoreBackendRule : ExternalResource() {
    val folder = TemporaryFolder()
    val scheduler = TestCoroutineScheduler()
    private val backends = mutableListOf<Backend>()

    val coreDataStore by lazy {
        CoreDataStore(PreferenceDataStoreFactory.create(scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)) {
            File(folder.root, "core.preferences_pb")
        })
    }
    val retrofit by lazy { NetworkModule.provideRetrofit(coreDataStore) }
    val editorialApi: EditorialApi by lazy { EditorialServiceModule.provideEditorialApi(retrofit) }

    /** Starts a stand-in on [data] and sends the app's requests to it from now on. */
    fun serve(data: File = File("stubs/backend/data")) {
        val backend = Backend(data).also { backends += it }
        System.setProperty(LocalBackend.PROPERTY, backend.start())
    }

    /** Stops the stand-ins: requests fail from now on. */
    fun stop() {
        backends.forEach { it.shutdown() }
        backends.clear()
    }

    /**
     * The first value of [flow] that [predicate] accepts, moving the clock on by [step] until one comes (the
     * work each step starts runs on other threads), within 20 seconds.
     */
    fun <T> awaitTicking(flow: StateFlow<T>, step: Long, predicate: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + 20_000
        while (!predicate(flow.value) && System.currentTimeMillis() < end) {
            scheduler.advanceTimeBy(step)
            Thread.sleep(20)
        }
        return flow.value.also { check(predicate(it)) { "Timed out at $it" } }
    }

    override fun before() {
        folder.create()
        Dispatchers.setMain(UnconfinedTestDispatcher(scheduler))
        serve()
        ServerUrls.load(File("src/main/res/raw/app_url_preprod_config.json").readText())
    }

    override fun after() {
        System.clearProperty(LocalBackend.PROPERTY)
        stop()
        Dispatchers.resetMain()
        folder.delete()
    }
}

/** The first value that [predicate] accepts, within 20 seconds. */
fun <T> Flow<T>.await(predicate: (T) -> Boolean): T = runBlocking { withTimeout(20_000) { first(predicate) } }
