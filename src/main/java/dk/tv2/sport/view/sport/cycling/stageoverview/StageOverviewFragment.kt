/*
 * Shows a cycling stage's overview as one recycler list built from five separate loads: stage
 * results, the stage event, intermediate groups, route images and a route colour. updateSportItems
 * resets all cached state and starts every load, and each success or failure callback calls
 * onCallFinished, which decrements a shared counter. When the counter reaches zero, the group,
 * result and info item lists are rebuilt and updateAdapter joins them into the adapter. A promo
 * item with a live countdown and radio state is placed first once the radio stream arrives, and
 * the view model's LiveData observers keep it updated. "Show all" buttons open a separate activity
 * holding the uncropped lists.
 */
package dk.tv2.sport.view.sport.cycling.stageoverview

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem
import dk.tv2.newsuilibrary.view.recycler.RecyclerShowMoreButton
import dk.tv2.sport.R
import dk.tv2.sport.SportFragmentActivity
import dk.tv2.sport.listener.SportEventLoadingCallback
import dk.tv2.newslibrary.model.EventAssociation
import dk.tv2.sport.model.controller.TourInfoProvider
import dk.tv2.sport.model.sport.cycling.CyclingEvent
import dk.tv2.sport.model.sport.cycling.CyclingIntermediateGroup
import dk.tv2.sport.model.sport.cycling.CyclingIntermediateGroups
import dk.tv2.sport.model.sport.cycling.CyclingResult
import dk.tv2.sport.model.sport.cycling.CyclingResults
import dk.tv2.sport.model.sport.cycling.CyclingStageEvent
import dk.tv2.sport.util.DateTimeFormatter
import dk.tv2.sport.util.StringUtils
import dk.tv2.sport.view.SimpleRecyclerFragment
import dk.tv2.sport.view.recycler.RecyclerCyclingGroups
import dk.tv2.sport.view.recycler.RecyclerCyclingRaceProfile
import dk.tv2.sport.view.recycler.RecyclerCyclingResult
import dk.tv2.sport.view.recycler.RecyclerInfoItem
import dk.tv2.sport.view.recycler.RecyclerPromoItem
import dk.tv2.sport.view.recycler.RecyclerSimpleHeader
import dk.tv2.sport.view.sport.BaseSportFragment
import dk.tv2.sport.view.sport.cycling.StageConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.android.viewmodel.ext.android.viewModel
import java.text.DecimalFormat
import java.util.Collections
import timber.log.Timber

/**
 * Expects its host activity to implement ICallback; otherwise loading still completes and only an
 * error is logged.
 */
class StageOverviewFragment : BaseSportFragment() {

    interface ICallback {
        /**
         * Called once all loads have finished, and only when both the event and a stage name are
         * present; the stage name is the event's own name if the event loaded.
         */
        fun onEventLoaded(event: CyclingEvent, stageName: String)
    }

    /**
     * Holds a '#'-prefixed colour string from getTourColor, or null if that request failed;
     * createRaceProfile passes it to the race profile item.
     */
    private var routeColor: String? = null

    /**
     * Replaced with a fresh instance whenever the radio stream arrives. The countdown observers
     * read this field on every update, so they always update the current instance rather than the
     * one that existed when they were registered.
     */
    private var promoItem: RecyclerPromoItem = RecyclerPromoItem()

    companion object {
        const val ID_TOUR_DE_FRANCE = "1926040"
        private val LOG_TAG = StageOverviewFragment::class.java.name

        // Caps the finished-plus-DNF result rows and the members shown per group before a "show
        // all" button is added.
        private var MAX_RESULTS_COUNT = 10
        private var KEY_EVENT_ID = "eventId"
        private var KEY_STAGE_ID = "stageId"
        private var KEY_STAGE_NAME = "stageName"
        private var KEY_EVENT_NAME = "eventName"

        // Stores the config's four strings under the keys that updateSportItems and the "show all"
        // listeners read back from the fragment arguments.
        fun writeArguments(args: Bundle, config: StageConfig) {
            args.putString(KEY_EVENT_ID, config.eventId)
            args.putString(KEY_STAGE_ID, config.stageId)
            args.putString(KEY_STAGE_NAME, config.stageName)
            args.putString(KEY_EVENT_NAME, config.eventName)
        }
    }

    private var mStageId: String? = null
    private var mStageName: String? = null

    /**
     * Counts requests still outstanding; onCallFinished builds the list only when it drops to
     * zero.
     */
    private var mCallsToFinish: Int = 0
    /**
     * Set if any of the three sportController responses came from cache, because each callback ORs
     * its flag into this value.
     */
    private var mLoadedFromCache: Boolean = false

    private var mEvent: CyclingEvent? = null
    private var mResults: CyclingResults? = null
    private var mIntermediateGroups: CyclingIntermediateGroups? = null
    private var eventAssociations: List<EventAssociation>? = null

    /**
     * These three lists are rebuilt by updateInfo, updateGroups and updateResults, then
     * concatenated by updateAdapter in the order groups, results, info.
     */
    private val mInfoItems = ArrayList<BaseRecyclerItem>()
    private val mGroupItems = ArrayList<BaseRecyclerItem>()
    private val mResultItems = ArrayList<BaseRecyclerItem>()

    val stageOverviewViewModel: StageOverviewViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are registered again for each new view.
        stageOverviewViewModel.observeCountdownSecondsLeft().observe(viewLifecycleOwner, Observer {
            promoItem.updateSeconds(it.toString())
        })
        stageOverviewViewModel.observeCountdownMinutesLeft().observe(viewLifecycleOwner, Observer {
            promoItem.updateMinutes(it.toString())
        })
        stageOverviewViewModel.observeCountdownHoursLeft().observe(viewLifecycleOwner, Observer {
            promoItem.updateHours(it.toString())
        })
        stageOverviewViewModel.observeCountdownDaysLeft().observe(viewLifecycleOwner, Observer {
            promoItem.updateDays(it.toString())
        })
        stageOverviewViewModel.observeRadioIsLive().observe(viewLifecycleOwner, Observer { isRadioLive ->
            setRadioLive(isRadioLive)
        })
    }

    private var wasLive: Boolean = false

    /**
     * Switches the promo item between its radio-available and radio-unavailable states and records
     * the last value received.
     */
    private fun setRadioLive(isLive: Boolean) {
        if (isLive) {
            promoItem.radioStreamIsAvailable()
        } else {
            promoItem.radioStreamIsUnavailable()
        }
        wasLive = isLive
    }

    /**
     * Builds a fresh list on each call: an optional race profile first, then the group, result and
     * info items. It runs after all loads finish and again whenever a group is clicked.
     */
    private fun updateAdapter() {
        val items = ArrayList<BaseRecyclerItem>()

        // The race profile needs both the event and distanceToGo from the intermediate groups;
        // createRaceProfile can still return null when no route image matches the event.
        if (mIntermediateGroups != null && mEvent != null) {
            val item = createRaceProfile(mEvent!!, mIntermediateGroups!!.distanceToGo)
            if (item != null) {
                items.add(item)
            }
        }

        // The radio request is asynchronous. When the stream arrives, a new promo item is inserted
        // at index 0 of this same list, and the adapter is updated a second time with the promo
        // included.
        if (mEvent != null && mStageId == ID_TOUR_DE_FRANCE) {
            mDisposable.add(tourInfoProvider.getRadio()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { stream ->
                                promoItem = RecyclerPromoItem()
                                promoItem?.let {
                                    items.add(0, it)
                                    adapter.updateItems(items)

                                    // Hands the stream's radio value to the view model, which
                                    // drives the countdown and radio-live observers registered in
                                    // onViewCreated.
                                    stageOverviewViewModel.onViewReady(stream.radio)
                                }
                            },
                            { it.printStackTrace() }
                    ))
        }

        items.addAll(mGroupItems)
        items.addAll(mResultItems)
        items.addAll(mInfoItems)
        adapter.updateItems(items)

        // An empty info list means the event did not load, because updateInfo returns early
        // without an event.
        if (mInfoItems.isEmpty()) {
            showNoContentMessage(getString(R.string.news_ui_no_connection), true)
        } else if (items.isEmpty()) {
            showNoContentMessage(String.format(getString(R.string.txt_no_content), "stilling"), false)
        }
    }

    /**
     * Reads the ids again on every refresh. If the stage id or event id is missing, it stops the
     * refresh indicator and loads nothing.
     */
    override fun updateSportItems() {
        val eventId = arguments?.getString(KEY_EVENT_ID)
        mStageId = arguments?.getString(KEY_STAGE_ID)
        mStageName = arguments?.getString(KEY_STAGE_NAME)

        if (mStageId == null || eventId == null) {
            setRefreshing(false)
            return
        }

        setRefreshing(true)

        // Clears all results from the previous refresh, so a load that fails this time leaves its
        // part empty rather than stale.
        mEvent = null
        mResults = null
        mIntermediateGroups = null
        eventAssociations = null
        mCallsToFinish = 0
        mLoadedFromCache = false

        // The counter goes up by one before each request, five in total, and every success and
        // failure path calls onCallFinished exactly once.
        mCallsToFinish++
        sportController.loadCyclingResults(mStageId!!, eventId, object : SportEventLoadingCallback<CyclingResults> {
            override fun onSportDataLoaded(results: CyclingResults, isFromCache: Boolean) {
                mLoadedFromCache = isFromCache or mLoadedFromCache
                mResults = results
                onCallFinished()
            }

            override fun onSportDataLoadingFailed() {
                onCallFinished()
            }
        })

        mCallsToFinish++
        sportController.loadCyclingStageEvent(mStageId!!, eventId, object : SportEventLoadingCallback<CyclingStageEvent> {
            override fun onSportDataLoaded(response: CyclingStageEvent, isFromCache: Boolean) {
                mLoadedFromCache = isFromCache or mLoadedFromCache
                // The event's own name replaces the stage name taken from the arguments whenever
                // the event is present.
                mEvent = response.cyclingEvent
                if (mEvent != null) {
                    mStageName = mEvent!!.name
                }
                onCallFinished()
            }

            override fun onSportDataLoadingFailed() {
                onCallFinished()
            }
        })

        mCallsToFinish++
        sportController.loadCyclingIntermediateGroups(mStageId!!, eventId, object : SportEventLoadingCallback<CyclingIntermediateGroups> {
            override fun onSportDataLoaded(response: CyclingIntermediateGroups, isFromCache: Boolean) {
                mLoadedFromCache = isFromCache or mLoadedFromCache
                mIntermediateGroups = response
                onCallFinished()
            }

            override fun onSportDataLoadingFailed() {
                onCallFinished()
            }
        })

        // On failure, eventAssociations stays null, and createRaceProfile then yields no race
        // profile.
        mCallsToFinish++
        mDisposable.add(tourInfoProvider.getRouteImages(mStageId!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { associations ->
                            this.eventAssociations = associations
                            onCallFinished()
                        },
                        {
                            onCallFinished()
                        }
                ))

        // Only the fourth destructured component is used, and it is prefixed with '#' to form a
        // colour string.
        mCallsToFinish++
        mDisposable.add(tourInfoProvider.getTourColor(mStageId!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { (_, _, _, color) ->
                            routeColor = "#$color"
                            onCallFinished()
                        },
                        {
                            routeColor = null
                            onCallFinished()
                        }
                ))
    }

    private fun onCallFinished() {
        // Each load's completion lowers the count; all list building below runs only once the last
        // outstanding request reports back.
        mCallsToFinish--
        if (mCallsToFinish == 0) {

            // The order matters: updateAdapter reads the three lists that the preceding update
            // calls fill.
            setRefreshing(false)
            updateGroups()
            updateResults()
            updateInfo()
            updateAdapter()

            if (mEvent != null && mStageName != null) {
                if (activity is ICallback) {
                    (activity as ICallback).onEventLoaded(mEvent!!, mStageName!!)
                } else {
                    Timber.e(LOG_TAG, "The parent activity have to implement StageOverviewFragment.ICallback")
                }

                // Cached data is still shown, with a no-connection notice on top of it.
                if (mLoadedFromCache) {
                    showNoConnectionMessage()
                }

                // itemCount is read right after the synchronous update; the asynchronous radio
                // promo item is not yet included.
                if (adapter!!.itemCount == 0) {
                    showNoContentMessage(String.format(getString(R.string.txt_no_content), "stilling"), false)
                }
            } else {
                // Without an event or stage name, the view shows the no-connection message, and
                // the activity callback is skipped.
                showNoContentMessage(getString(R.string.news_ui_no_connection), true)
            }
        }
    }

    /**
     * Builds label/value rows from the event properties and adds a header only if at least one row
     * was added.
     */
    private fun updateInfo() {

        mInfoItems.clear()

        if (mEvent == null) {
            return
        }

        val properties = mEvent!!.cyclingEventProperties
        val startDate = mEvent!!.parsedStartDate

        // The start row is skipped when the start time is flagged unknown, even if a parsed date
        // exists.
        if (!properties.isTimeStartUnknown && startDate != null) {
            mInfoItems.add(RecyclerInfoItem(getString(R.string.start), DateTimeFormatter.getShortDateTime(startDate)))
        }

        if (mStageName != null) {
            mInfoItems.add(RecyclerInfoItem(getString(R.string.race), mStageName!!))
        }

        val startLocation = properties.locationStart
        val finishLocation = properties.locationFinish
        if (startLocation != null && finishLocation != null) {
            if (!StringUtils.isNullOrEmpty(startLocation.name)) {
                mInfoItems.add(RecyclerInfoItem(getString(R.string.start_city), startLocation.name))
            }

            if (!StringUtils.isNullOrEmpty(finishLocation.name)) {
                mInfoItems.add(RecyclerInfoItem(getString(R.string.end_city), finishLocation.name))
            }

            // Country names compare case-insensitively. For example, start "Denmark" and finish
            // "denmark" give "Denmark", while different names give "Start / Finish". A null name
            // becomes an empty string, and the row is dropped only if the whole text is empty.
            if (startLocation.country != null && finishLocation.country != null) {
                val startCountry = StringUtils.getValueOrDefault(startLocation.country.name, "")
                val finishCountry = StringUtils.getValueOrDefault(finishLocation.country.name, "")

                var countryText: String
                if (finishCountry.equals(startCountry, ignoreCase = true)) {
                    countryText = startCountry
                } else {
                    countryText = "$startCountry / $finishCountry"
                }

                if (!countryText.isEmpty()) {
                    mInfoItems.add(RecyclerInfoItem(getString(R.string.country), countryText))
                }
            }
        }

        if (properties.distance > 0) {
            // For example, a distance of 182345 becomes 182.345 after division, and "#.#" formats
            // it as 182.3 with at most one decimal digit, using the default locale's separator.
            val formattedDistance = DecimalFormat("#.#").format(properties.distance / 1000.0f)
            mInfoItems.add(RecyclerInfoItem(getString(R.string.distance), getString(R.string.cycle_distance, formattedDistance)))
        }

        if (!StringUtils.isNullOrEmpty(properties.eventTypeName)) {
            // Time trials get an extra icon next to the type name.
            if (properties.isTimeTrial) {
                mInfoItems.add(RecyclerInfoItem(
                        getString(R.string.type),
                        properties.eventTypeName,
                        ContextCompat.getDrawable(context!!, R.drawable.ic_cycling_route_profile_timetrial_18dp)
                ))
            } else {
                mInfoItems.add(RecyclerInfoItem(getString(R.string.type), properties.eventTypeName))
            }
        }

        if (!StringUtils.isNullOrEmpty(properties.routeProfile)) {
            // Three exact values pick the mountain, hill or flat icon; any other value is shown as
            // text without an icon.
            when (properties.routeProfile) {
                "Bjerg" -> mInfoItems.add(RecyclerInfoItem(
                        getString(R.string.route_profile),
                        properties.routeProfile,
                        ContextCompat.getDrawable(context!!, R.drawable.ic_cycling_route_profile_mountain_18dp)
                ))
                "Bakket" -> mInfoItems.add(RecyclerInfoItem(
                        getString(R.string.route_profile),
                        properties.routeProfile,
                        ContextCompat.getDrawable(context!!, R.drawable.ic_cycling_route_profile_hill_18dp)
                ))
                "Flad" -> mInfoItems.add(RecyclerInfoItem(
                        getString(R.string.route_profile),
                        properties.routeProfile,
                        ContextCompat.getDrawable(context!!, R.drawable.ic_cycling_route_profile_flat_18dp)
                ))
                else -> mInfoItems.add(RecyclerInfoItem(getString(R.string.route_profile), properties.routeProfile))
            }
        }

        if (!mInfoItems.isEmpty()) {
            mInfoItems.add(0, RecyclerSimpleHeader(getString(R.string.info)))
        }
    }

    /**
     * Splits stage results into finished and DNF lists and sorts each one by CyclingResult's
     * natural ordering; nothing is built without both results and the event.
     */
    private fun updateResults() {
        mResultItems.clear()

        if (mResults == null || mEvent == null) {
            return
        }

        if (mResults!!.cyclingStageResults == null || mResults!!.cyclingStageResults.isEmpty()) {
            return
        }

        val finishedRiders = ArrayList<CyclingResult>()
        val dnfRiders = ArrayList<CyclingResult>()

        // An empty rank puts a rider in the DNF list.
        for (result in mResults!!.cyclingStageResults) {
            if (result.rank.isEmpty()) {
                dnfRiders.add(result)
            } else {
                finishedRiders.add(result)
            }
        }

        Collections.sort(finishedRiders)
        Collections.sort(dnfRiders)

        // DNF riders are listed only once the event is marked finished.
        val showDnfRiders = mEvent!!.cyclingEventProperties.isFinished
        mResultItems.addAll(createResults(finishedRiders, dnfRiders, showDnfRiders, true))
    }

    /**
     * Returns a header, rider rows and either a "show all" button or a closing header item. With
     * cropResults set, finished and DNF rows share MAX_RESULTS_COUNT.
     */
    private fun createResults(
            finishedRiders: List<CyclingResult>,
            dnfRiders: List<CyclingResult>,
            showDnfRiders: Boolean,
            cropResults: Boolean
    ): List<BaseRecyclerItem> {
        val items = ArrayList<BaseRecyclerItem>()

        // With no finished riders, and no DNF riders to show, the method returns an empty list
        // with no header.
        if (finishedRiders.isEmpty() && (dnfRiders.isEmpty() || !showDnfRiders)) {
            return items
        }

        val headerItem = RecyclerSimpleHeader(getString(R.string.result))
        headerItem.setThickDivider(false)
        headerItem.setTopMargin(false)
        items.add(headerItem)

        val finishedResultCount = if (cropResults) Math.min(finishedRiders.size, MAX_RESULTS_COUNT) else finishedRiders.size
        for (i in 0 until finishedResultCount) {
            items.add(RecyclerCyclingResult(mStageId!!, finishedRiders[i]))
        }

        // The DNF rows get whatever the finished rows leave. For example, 7 finished and 5 DNF
        // give 7 plus min(5, 10 − 7) = 3 rows, and because 3 < 5 a button follows.
        val dnfResultCount = if (cropResults) Math.min(dnfRiders.size, MAX_RESULTS_COUNT - finishedResultCount) else dnfRiders.size
        if (showDnfRiders && dnfResultCount > 0) {
            val dnfHeaderItem = RecyclerSimpleHeader(null, getString(R.string.dnf))
            dnfHeaderItem.setTopMargin(false)
            dnfHeaderItem.setThickDivider(false)
            items.add(dnfHeaderItem)
            for (i in 0 until dnfResultCount) {
                items.add(RecyclerCyclingResult(mStageId!!, dnfRiders[i]))
            }
        }

        // A button is added only if some finished rider, or a shown DNF rider, was cut off.
        if (finishedResultCount < finishedRiders.size || (showDnfRiders && dnfResultCount < dnfRiders.size)) {
            items.add(RecyclerShowMoreButton(getString(R.string.show_all),
                    View.OnClickListener {
                        val args = Bundle()
                        // The full list is rebuilt uncropped and always includes DNF riders, even
                        // when the overview hides them.
                        SimpleRecyclerFragment.writeArguments(args, createResults(finishedRiders, dnfRiders, true, false))

                        // The screen title is prefixed with the stage name when one is known.
                        var eventName: String? = arguments!!.getString(KEY_EVENT_NAME)
                        if (mStageName != null) {
                            eventName = mStageName + ": " + eventName
                        }

                        val intent = SportFragmentActivity.newIntent(activity!!, getString(R.string.tab_results), eventName, args, SimpleRecyclerFragment::class.java)
                        startActivity(intent)
                    }))
        } else {
            // Ends the section with a closing header item when nothing was cut off.
            items.add(RecyclerSimpleHeader(true))
        }

        return items
    }

    /**
     * Builds the groups selector and the members of one group, but only for a live event with at
     * least one group and distanceToGo above zero.
     */
    private fun updateGroups() {
        mGroupItems.clear()

        if (mIntermediateGroups == null || mEvent == null || !mEvent!!.cyclingEventProperties.isLive) {
            return
        }

        if (mIntermediateGroups!!.groups == null || mIntermediateGroups!!.groups.isEmpty()) {
            return
        }

        if (mIntermediateGroups!!.distanceToGo <= 0) {
            return
        }

        // Sorts the model's own list in place, by descending groupSort.
        Collections.sort(mIntermediateGroups!!.groups) { t, t1 ->
            when {
                t.groupSort > t1.groupSort -> -1
                t.groupSort == t1.groupSort -> 0
                else -> 1
            }
        }

        // Sort group members
        for (group in mIntermediateGroups!!.groups) {
            // Members within each group are sorted in place by ascending classificationRank.
            if (group.groupMembers != null) {
                Collections.sort(group.groupMembers) { t, t1 ->
                    when {
                        t.classificationRank < t1.classificationRank -> -1
                        t.classificationRank == t1.classificationRank -> 0
                        else -> 1
                    }
                }
            }
        }

        // The click handler keeps the groups item at index 0, replaces only the member rows below
        // it with those of the clicked group, and rebuilds the whole adapter.
        val groupsItem = RecyclerCyclingGroups(context!!, mIntermediateGroups!!, object : RecyclerCyclingGroups.ICallback {
            override fun onGroupClicked(group: CyclingIntermediateGroup) {
                val groupsItem = mGroupItems[0] as RecyclerCyclingGroups
                mGroupItems.clear()
                mGroupItems.add(groupsItem)
                addGroupMembers(group, mGroupItems, true)
                groupsItem.setSelectedGroup(group, false)
                updateAdapter()
            }
        })
        mGroupItems.clear()
        mGroupItems.add(groupsItem)

        // After the descending sort, the last group has the lowest groupSort; it is the one
        // preselected when the list is first built.
        val group = mIntermediateGroups!!.groups[mIntermediateGroups!!.groups.size - 1]
        addGroupMembers(group, mGroupItems, true)
        groupsItem.setSelectedGroup(group, true)
    }

    /**
     * Returns a race profile for the first association whose second component equals the event id,
     * using its fourth component as the image. It returns null when associations are missing or
     * none match.
     */
    private fun createRaceProfile(event: CyclingEvent, distanceToGo: Int): BaseRecyclerItem? {
        val properties = event.cyclingEventProperties
        eventAssociations?.let {
            it.forEach { (_, id, _, image) ->
                if (event.id == id) {
                    val distance = properties.distance
                    // The profile is marked live only for a live event that is not a time trial.
                    val isLiveEvent = properties.isLive && !properties.isTimeTrial
                    return RecyclerCyclingRaceProfile(image, distance, distanceToGo, isLiveEvent, routeColor)
                }
            }
            return null
        } ?: return null
    }

    /**
     * Appends member rows to the given list; with crop set, at most MAX_RESULTS_COUNT members are
     * considered.
     */
    private fun addGroupMembers(group: CyclingIntermediateGroup, list: MutableList<BaseRecyclerItem>, crop: Boolean) {
        if (group.groupMembers == null || group.groupMembers.isEmpty()) {
            return
        }

        val groupMembers = group.groupMembers

        val groupMembersCount = if (crop) Math.min(groupMembers.size, MAX_RESULTS_COUNT) else groupMembers.size

        for (i in 0 until groupMembersCount) {
            val groupMember = groupMembers[i]
            // A member without a participant is skipped but still counts toward the cap, so fewer
            // than ten rows can appear.
            if (groupMember.participant == null) {
                continue
            }

            list.add(RecyclerCyclingResult(groupMember))
        }

        // The button appears whenever the group has more members than the cap, and it opens all
        // members in their sorted order under the group's name.
        if (groupMembers.size > groupMembersCount) {
            list.add(RecyclerShowMoreButton(getString(R.string.show_all),
                    View.OnClickListener {
                        val args = Bundle()
                        val items = ArrayList<BaseRecyclerItem>()
                        addGroupMembers(group, items, false)
                        SimpleRecyclerFragment.writeArguments(args, items)

                        var eventName: String? = arguments?.getString(KEY_EVENT_NAME)
                        if (mStageName != null) {
                            eventName = mStageName + ": " + eventName
                        }

                        val intent = SportFragmentActivity.newIntent(activity!!, group.name, eventName, args, SimpleRecyclerFragment::class.java)
                        startActivity(intent)
                    }))
        } else {
            list.add(RecyclerSimpleHeader(true))
        }
    }

    /**
     * Clearing disposes pending loads so their callbacks cannot touch the destroyed view, while
     * leaving the composite usable for the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        mDisposable.clear()
    }

    private val mDisposable = CompositeDisposable()

    /**
     * Internal and mutable, so code in the same module can replace the provider before loads
     * start.
     */
    internal var tourInfoProvider: TourInfoProvider = TourInfoProvider()

}
