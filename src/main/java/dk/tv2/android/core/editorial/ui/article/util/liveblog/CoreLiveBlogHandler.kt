package dk.tv2.android.core.editorial.ui.article.util.liveblog

import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Paces the refreshes of an open live blog: refreshes() emits once every interval for as long as
 * it is collected.
 */
class CoreLiveBlogHandler @Inject constructor() {

    fun refreshes(intervalMillis: Long = REFRESH_INTERVAL_MILLIS): Flow<Unit> = flow {
        while (true) {
            delay(intervalMillis)
            emit(Unit)
        }
    }

    companion object {
        const val REFRESH_INTERVAL_MILLIS = 30_000L
    }
}
