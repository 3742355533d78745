/*
 * Glance receiver whose widget comes from getTeaserHomeScreenWidget, which the configuration
 * fragment also refreshes.
 */
package dk.tv2.sport.widget

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

class TeaserHomeScreenWidgetLargeHeroReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = getTeaserHomeScreenWidget()
}
