package dk.tv2.android.core.editorial.ui.widget.teaser.work

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

/** Refreshes the teaser widgets, through the callback the app gave its worker factory. */
class TeaserWidgetRefreshWorker(
    context: Context,
    params: WorkerParameters,
    private val onRefresh: () -> Unit,
) : Worker(context, params) {

    override fun doWork(): Result {
        onRefresh()
        return Result.success()
    }

    companion object {
        const val WORK_NAME = "core_teaser_widget_refresh"
    }
}
