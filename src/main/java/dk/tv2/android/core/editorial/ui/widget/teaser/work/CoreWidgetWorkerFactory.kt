package dk.tv2.android.core.editorial.ui.widget.teaser.work

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters

/**
 * Builds the teaser widget's refresh worker with the app's refresh callback; other workers are
 * left to WorkManager's default factory.
 */
class CoreWidgetWorkerFactory(
    private val onRefreshWidgets: () -> Unit,
) : WorkerFactory() {

    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? =
        if (workerClassName == TeaserWidgetRefreshWorker::class.java.name) {
            TeaserWidgetRefreshWorker(appContext, workerParameters, onRefreshWidgets)
        } else {
            null
        }
}
