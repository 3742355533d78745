package dk.tv2.player.core.stream.velnodex

import com.velnodex.android.hls.analytic.SessionFactory
import com.velnodex.android.hls.analytic.SessionLive

class VelnodexInitialiser(
    private val propertiesFactory: VelnodexPropertiesFactory = VelnodexPropertiesFactory,
    private val sessionFactory: VelnodexSessionFactory = VelnodexSessionFactory
) {

    /**
     * The session is not the return value. It reaches the caller only through onSuccess or
     * onError.
     */
    fun init(
        url: String,
        onSuccess: (session: SessionLive) -> Unit,
        onError: (error: Throwable) -> Unit
    ): SessionFactory {
        val properties = propertiesFactory.create(url)
        return sessionFactory.create(properties, onSuccess, onError)
    }
}
