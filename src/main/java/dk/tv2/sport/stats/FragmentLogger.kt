package dk.tv2.sport.stats

import android.content.Context
import androidx.fragment.app.Fragment
import dk.tv2.newslibrary.model.Section
import dk.tv2.newsuilibrary.view.WebFragment
import dk.tv2.statisticutil.Statistics
import dk.tv2.statisticutil.StatisticsHelper
import org.koin.java.standalone.KoinJavaComponent

/**
 * Tracks the page a sport tab screen shows, as "section|tab": a web page tab as dynamic content,
 * any other tab as a section screen. Without a section the sport id names it.
 */
object FragmentLogger {

    @JvmStatic
    fun log(context: Context, fragment: Fragment, section: Section?, sportId: String?, title: String?) {
        val statisticsHelper = KoinJavaComponent.get(StatisticsHelper::class.java)
        val screen = if (fragment is WebFragment) {
            Statistics.statisticscenter.SPORTDYNAMICCONTENTSCREEN
        } else {
            Statistics.statisticscenter.SPORTSECTIONSCREEN
        }
        val name = section?.title ?: sportId ?: ""
        statisticsHelper.track(screen, StatisticsHelper.EventDataHolder(screenName = "$name|${title ?: ""}"))
    }
}
