/*
 * Makes the Yospace session properties for a stream URL and hands them to the session factory
 * maker with the success and error callbacks, returning the live session factory. Both makers are
 * constructor parameters that default to the shared objects.
 */
package dk.tv2.player.core.stream.yospace

import com.yospace.android.hls.analytic.SessionFactory
import com.yospace.android.hls.analytic.SessionLive

class YospaceInitialiser(
    private val propertiesFactory: YospacePropertiesFactory = YospacePropertiesFactory,
    private val sessionFactory: YospaceSessionFactory = YospaceSessionFactory
) {

    fun init(
        url: String,
        onSuccess: (session: SessionLive) -> Unit,
        onError: (error: Throwable) -> Unit
    ): SessionFactory {
        val properties = propertiesFactory.create(url)
        return sessionFactory.create(properties, onSuccess, onError)
    }
}
