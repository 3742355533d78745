package dk.tv2.android.core.editorial

import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import dk.tv2.android.core.common.network.LocalBackend
import dk.tv2.android.core.domain.data.datastore.CoreDataStore
import dk.tv2.android.core.domain.data.network.ServerUrls
import dk.tv2.android.core.domain.di.NetworkModule
import dk.tv2.android.core.editorial.domain.data.network.api.EditorialApi
import dk.tv2.android.core.editorial.domain.di.EditorialServiceModule
import dk.tv2.backend.Backend
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.StateFlow
import org.junit.rules.ExternalResource
import org.junit.rules.TemporaryFolder
import org.robolectric.Shadows.shadowOf

/**
 * For the core screens' tests: the backend stand-in serves stubs/backend/data on this machine, the app is pointed
 * at it, and the core backend's clients are built as the app builds them.
 */
class CoreBackendRule : ExternalResource() {
    val folder = TemporaryFolder()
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

    override fun before() {
        folder.create()
        serve()
        ServerUrls.load(File("src/main/res/raw/app_url_preprod_config.json").readText())
    }

    override fun after() {
        System.clearProperty(LocalBackend.PROPERTY)
        stop()
        folder.delete()
    }
}

/**
 * The first value that [predicate] accepts, running the main looper (where view models work) until one comes, within
 * 20 seconds; the stand-in answers on other threads. With [tick], the looper's clock moves on by that much each turn.
 */
fun <T> StateFlow<T>.await(tick: Long = 0, predicate: (T) -> Boolean): T {
    val looper = shadowOf(Looper.getMainLooper())
    val end = System.currentTimeMillis() + 20_000
    while (!predicate(value) && System.currentTimeMillis() < end) {
        if (tick > 0) looper.idleFor(Duration.ofMillis(tick)) else looper.idle()
        Thread.sleep(10)
    }
    looper.idle()
    return value.also { check(predicate(it)) { "Timed out at $it" } }
}
