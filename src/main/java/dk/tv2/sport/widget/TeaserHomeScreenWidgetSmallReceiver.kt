/*
 * Registers the teaser widget for Android app-widget broadcasts through Glance.
 */
package dk.tv2.sport.widget

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

class TeaserHomeScreenWidgetSmallReceiver : GlanceAppWidgetReceiver() {

    /**
     * Each receiver instance builds its own widget.
     */
    override val glanceAppWidget: GlanceAppWidget = getTeaserHomeScreenWidget()
}
