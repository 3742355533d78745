/*
 * A Glance home-screen widget that shows the teasers of the list chosen for each widget.
 * provideGlance gets its dependencies through the Hilt entry point and maps the GlanceId to the
 * app widget id that the settings are keyed by. It resolves that widget's urn, keeps at most five
 * teasers, makes sure the refresh work is scheduled, and only then builds the content. refreshAll
 * goes through updateAll, which runs provideGlance again for every widget of this kind.
 */
package dk.tv2.android.core.editorial.ui.widget.teaser

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.action.Action
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.provideContent
import androidx.glance.appwidget.updateAll
import androidx.glance.background
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import dagger.hilt.android.EntryPointAccessors
import dk.tv2.android.core.editorial.ui.widget.teaser.work.TeaserWidgetRefreshWorker
import java.util.concurrent.TimeUnit

/**
 * A home-screen widget listing the teasers of the list its configuration chose, fetched from the
 * core backend each time it is drawn; a tap runs the action onTeaserClick gives for the teaser.
 * While any widget is drawn, a periodic work refreshes them.
 */
class TeaserHomeScreenWidget(
    private val onTeaserClick: (WidgetTeaser) -> Action,
) : GlanceAppWidget() {

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val entryPoint = EntryPointAccessors.fromApplication(context, TeaserHomeScreenWidgetEntryPoint::class.java)
        val appWidgetId = GlanceAppWidgetManager(context).getAppWidgetId(id)
        // runCatching turns any failure into an empty list, which shows the no-news text. Of 8
        // teasers only the first 5 are kept.
        val teasers = runCatching {
            entryPoint.resolveRepository().resolve(entryPoint.teaserHomeScreenWidgetSettings().urnFor(appWidgetId)).teasers.orEmpty()
        }.getOrDefault(emptyList()).take(MAX_TEASERS).map { WidgetTeaser(it.referenceId, it.title.orEmpty()) }
        // The unique name with KEEP leaves an existing schedule in place, so drawing a widget
        // again does not restart the 30-minute period.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            TeaserWidgetRefreshWorker.WORK_NAME,
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<TeaserWidgetRefreshWorker>(REFRESH_INTERVAL_MINUTES, TimeUnit.MINUTES).build(),
        )
        // The teasers are fetched before provideContent, so the drawn content uses that one
        // result.
        provideContent {
            Column(GlanceModifier.fillMaxSize().background(Color.White).padding(8.dp)) {
                if (teasers.isEmpty()) Text("Ingen nyheder lige nu")
                teasers.forEach { teaser ->
                    Text(
                        text = teaser.title,
                        style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium),
                        modifier = GlanceModifier.fillMaxWidth().padding(vertical = 4.dp).clickable(onTeaserClick(teaser)),
                    )
                }
            }
        }
    }

    /** Draws every widget of this kind again, with fresh teasers. */
    suspend fun refreshAll(context: Context) = updateAll(context)

    private companion object {
        // Caps the list, e.g. a list of 12 teasers shows its first 5.
        const val MAX_TEASERS = 5
        const val REFRESH_INTERVAL_MINUTES = 30L
    }
}
