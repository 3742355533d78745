/*
 * Checks AppDataSync's reading and saving of a user's settings against the local Backend, without
 * Robolectric. login posts the credentials straight to the backend and takes the access token from
 * the Set-Cookie header. all turns getAll's callback into a success flag and a category list,
 * waiting up to ten seconds. The tests start from the categories the backend already holds for a
 * user and check that a save is read back.
 */
package dk.tv2.tv2login.api.datasync

import dk.tv2.android.core.common.network.LocalBackend
import dk.tv2.backend.Backend
import dk.tv2.tv2login.api.datasync.model.AppSettingsService
import dk.tv2.tv2login.api.datasync.model.SettingsCategory
import dk.tv2.tv2login.api.datasync.model.SettingsEntry
import java.io.File
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/** A signed-in user's app settings read and saved through AppDataSync against the sign-in stand-in. */
class AppDataSyncTest {

    private val backend = Backend(File("stubs/backend/data"))
    /**
     * start returns the base URL, which is set as the LocalBackend property and also used by login
     * below.
     */
    private val base = backend.start().also { System.setProperty(LocalBackend.PROPERTY, it) }

    @After
    fun tearDown() {
        System.clearProperty(LocalBackend.PROPERTY)
        backend.shutdown()
    }

    private fun login(identifier: String, password: String): String {
        val body = RequestBody.create(MediaType.parse("application/json"), """{"identifier":"$identifier","password":"$password"}""")
        // This client has no LocalBackend interceptor, so the login host is given as a path under
        // the base URL.
        val request = Request.Builder().url("$base/login.example/api/login/v1/users/login").post(body).build()
        return OkHttpClient().newCall(request).execute().header("Set-Cookie")!!.substringAfter("access_token=").substringBefore(';')
    }

    private fun AppDataSync.all(): Pair<Boolean, List<SettingsCategory>?> {
        val answer = ArrayBlockingQueue<Pair<Boolean, List<SettingsCategory>?>>(1)
        getAll { success, settings -> answer.add(success to settings) }
        // poll returns null after the timeout, and !! turns that into a test failure.
        return answer.poll(10, TimeUnit.SECONDS)!!
    }

    @Test
    fun savedSettingsAreReadBack() {
        val sync = AppDataSync(AppSettingsService.SPORT, login("test@example.com", "hemmelig"))
        // This user starts with the favorites category only.
        assertEquals(listOf("favorites"), sync.all().second!!.map { it.category })

        val saved = ArrayBlockingQueue<Boolean>(1)
        sync.save("teams", listOf(SettingsEntry("team", "team:fck"))) { saved.add(it) }
        assertEquals(true, saved.poll(10, TimeUnit.SECONDS))
        // single fails when there is no teams category or more than one.
        val teams = sync.all().second!!.single { it.category == "teams" }
        assertEquals(listOf(SettingsEntry("team", "team:fck")), teams.settingEntries)
    }

    @Test
    fun aUserWithoutSettingsGetsAnEmptyListAndAnUnknownTokenAFailure() {
        assertEquals(true to emptyList<SettingsCategory>(), AppDataSync(AppSettingsService.SPORT, login("nybruger", "kodeord")).all())
        // A token the backend does not know gives success false and no list.
        assertEquals(false to null, AppDataSync(AppSettingsService.SPORT, "expired").all())
    }
}
