package dk.tv2.backend

import dk.tv2.android.core.common.network.LocalBackend
import java.io.File
import org.junit.rules.ExternalResource

/** For the tests: the backend stand-in serves [data] on this machine, and the app's one setting points at it. */
class BackendRule(private val data: File = File("stubs/backend/data")) : ExternalResource() {
    lateinit var server: Backend
        private set

    override fun before() {
        server = Backend(data)
        System.setProperty(LocalBackend.PROPERTY, server.start())
    }

    override fun after() {
        System.clearProperty(LocalBackend.PROPERTY)
        server.shutdown()
    }
}
