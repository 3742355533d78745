/*
 * Builds the ordered pager tabs for a cycling stage as an RxJava Single. One fresh mutable list
 * passes through a chain of steps: the stage overview, then the URL tabs fetched for the stage,
 * optionally checkpoints, and then classification. The chain ends by exposing the list as a
 * read-only copy. Each item takes the list size at the moment it is added as its id, so ids match
 * tab positions starting at 0.
 */
package dk.tv2.sport.view.sport.cycling.stagetabs

import android.content.Context
import android.os.Bundle

import dk.tv2.newslibrary.model.BaseContentConfig
import dk.tv2.newsuilibrary.adapter.MainPagerAdapterItem
import dk.tv2.newsuilibrary.view.WebFragment
import dk.tv2.sport.R
import dk.tv2.sport.model.controller.TourInfoProvider
import dk.tv2.sport.view.sport.cycling.ClassificationFragment
import dk.tv2.sport.view.sport.cycling.StageCheckpointsFragment
import dk.tv2.sport.view.sport.cycling.StageConfig
import dk.tv2.sport.view.sport.cycling.stageoverview.StageOverviewFragment

import io.reactivex.Single
import io.reactivex.functions.BiFunction

object CyclingStageTabsProvider {
    /**
     * Produces the overview, web and classification tabs in that order. The result emits only
     * after the URL tab request succeeds, and an error there fails the whole Single.
     */
    @JvmStatic
    fun getTabs(context: Context, config: StageConfig): Single<List<MainPagerAdapterItem>> {
        return Single
                .just(mutableListOf<MainPagerAdapterItem>())
                .let { addStageOverview(it, context, config) }
                .let { addWebContent(it, context, config) }
                .let { addClassification(it, context, config) }
                .map { it.toList() }
    }

    /**
     * Uses the same chain as getTabs but places checkpoints between the web tabs and
     * classification. For example: overview 0, two web tabs 1 and 2, checkpoints 3, classification
     * 4.
     */
    @JvmStatic
    fun getTabsWithCheckpoints(context: Context, config: StageConfig): Single<List<MainPagerAdapterItem>> {
        return Single
                .just(mutableListOf<MainPagerAdapterItem>())
                .let { addStageOverview(it, context, config) }
                .let { addWebContent(it, context, config) }
                .let { addCheckpoints(it, context, config) }
                .let { addClassification(it, context, config) }
                .map { it.toList() }
    }

    private fun addStageOverview(single: Single<MutableList<MainPagerAdapterItem>>, context: Context,
                                 config: StageConfig): Single<MutableList<MainPagerAdapterItem>> {
        // Adds to the same list and returns it, so later steps see the new item and count it in
        // their ids.
        return single.map {
            it.add(createOverviewItem(context, config, it.size))

            it
        }
    }

    private fun addCheckpoints(single: Single<MutableList<MainPagerAdapterItem>>, context: Context,
                               config: StageConfig): Single<MutableList<MainPagerAdapterItem>> {
        return single.map {
            it.add(createCheckpointItem(context, config, it.size))

            it
        }
    }

    private fun addClassification(single: Single<MutableList<MainPagerAdapterItem>>, context: Context,
                                  config: StageConfig): Single<MutableList<MainPagerAdapterItem>> {
        return single.map {
            // Classification is added only when the two ids differ, which includes the case where
            // exactly one of them is null.
            if (config.stageId != config.eventId) {
                it.add(createClassification(context, config, it.size))
            }

            it
        }
    }

    private fun addWebContent(single: Single<MutableList<MainPagerAdapterItem>>, context: Context,
                              config: StageConfig): Single<MutableList<MainPagerAdapterItem>> {
        // Waits for the URL tabs from TourInfoProvider and merges them into the list. A null event
        // id is passed as an empty string.
        return single.zipWith(
                TourInfoProvider().getUrlTabs(config.stageId, config.eventId.orEmpty()),
                BiFunction {
                    // Web ids continue after the items already present. With the overview at 0,
                    // URL tabs at indices 0 and 1 get ids 1 and 2.
                    channels: MutableList<MainPagerAdapterItem>, stageUrlTabs ->
                    channels.addAll(stageUrlTabs
                            .mapIndexed { index, urlTab -> createWebItem(context, urlTab, index + channels.size) }
                    )
                    channels
                }
        )
    }

    /**
     * The create functions share one pattern. The id passed in becomes the tab position, and
     * updateArguments writes the stage config into the fragment's bundle. Each of these three
     * takes its title from a string resource.
     */
    internal fun createClassification(context: Context, config: StageConfig, id: Int): MainPagerAdapterItem {
        return object : MainPagerAdapterItem(context, id, ClassificationFragment::class.java) {
            override fun updateArguments(args: Bundle) {
                ClassificationFragment.writeArguments(args, config)
            }

            override fun getTitle(): String {
                return context.getString(R.string.tab_classification)
            }
        }
    }

    internal fun createCheckpointItem(context: Context, config: StageConfig, id: Int): MainPagerAdapterItem {
        return object : MainPagerAdapterItem(context, id, StageCheckpointsFragment::class.java) {
            override fun updateArguments(args: Bundle) {
                StageCheckpointsFragment.writeArguments(args, config)
            }

            override fun getTitle(): String {
                return context.getString(R.string.checkpoints)
            }
        }
    }

    internal fun createOverviewItem(context: Context, config: StageConfig, id: Int): MainPagerAdapterItem {
        return object : MainPagerAdapterItem(context, id, StageOverviewFragment::class.java) {
            override fun updateArguments(args: Bundle) {
                StageOverviewFragment.writeArguments(args, config)
            }

            override fun getTitle(): String {
                return context.getString(R.string.cycling_event)
            }
        }
    }

    /**
     * Unlike the other tabs, this one takes its title from the fetched URL tab, and its fragment
     * receives only that tab's URL, not the stage config.
     */
    internal fun createWebItem(context: Context, urlTab: BaseContentConfig.UrlTab, id: Int): MainPagerAdapterItem {
        return object : MainPagerAdapterItem(context, id, WebFragment::class.java) {
            override fun updateArguments(args: Bundle) {
                WebFragment.writeArguments(args, urlTab.url, false, "")
            }

            override fun getTitle(): String {
                return urlTab.title
            }
        }
    }
}
