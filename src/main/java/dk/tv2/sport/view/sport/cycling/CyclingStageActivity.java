/*
 * Shows one cycling stage as pager tabs whose setup comes from intent extras: newIntent packs
 * stage and event ids, names and a checkpoint flag, and onResume loads the tab list on an IO
 * thread and hands it to the pager on the main thread. onEventLoaded, the
 * StageOverviewFragment.ICallback hook, sets the title, subtitle, checkpoint flag and push menu
 * item from the loaded event. It also writes those values back into the intent extras. The extras
 * are therefore shared mutable state, and getTabsObservable reads them afresh on every load.
 */
package dk.tv2.sport.view.sport.cycling;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.tv2.newslibrary.model.Section;
import dk.tv2.newsuilibrary.adapter.MainPagerAdapterItem;
import dk.tv2.sport.BasePagerActivity;
import dk.tv2.sport.R;
import dk.tv2.sport.model.SportIds;
import dk.tv2.sport.model.sport.cycling.CyclingEvent;
import dk.tv2.sport.model.sport.cycling.CyclingEventProperties;
import dk.tv2.sport.util.StringUtils;
import dk.tv2.sport.util.pager.PageChangeListener;
import dk.tv2.sport.view.sport.cycling.stageoverview.StageOverviewFragment;
import dk.tv2.sport.view.sport.cycling.stagetabs.CyclingStageTabsProvider;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;

import timber.log.Timber;

public class CyclingStageActivity extends BasePagerActivity implements StageOverviewFragment.ICallback {

    /**
     * Keys for extras on this activity's own intent; newIntent, onEventLoaded and
     * getTabsObservable must all use these same names because they read and rewrite one another's
     * values.
     */
    private static final String STAGE_ID = "stageId";
    private static final String EVENT_ID = "eventId";
    private static final String STAGE_NAME = "stageName";
    private static final String EVENT_NAME = "eventName";
    private static final String EVENT_INTERMEDIATES = "eventIntermediates";

    /**
     * Collects every tab-load subscription so onDestroy can dispose them and a late result never
     * reaches a destroyed activity.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Null until the first tab load delivers; createPagerItems returns it unchanged.
     */
    private List<MainPagerAdapterItem> tabs;
    /**
     * Set by onEventLoaded; until then push toggling and the tab tracker do nothing.
     */
    private CyclingEvent mEvent;

    /**
     * Built in the field initializer, before tabs or mEvent exist, which works because the
     * listener reads both fields only when a page is selected.
     */
    private PageChangeListener tabsTracker = createTabsTracker();


    /**
     * Because this form always sets EVENT_INTERMEDIATES, onEventLoaded will keep the caller's
     * checkpoint choice rather than taking it from the event.
     */
    public static Intent newIntent(@NonNull final Context context, @NonNull String stageID, @NonNull String eventID, @Nullable String stageName, @NonNull String eventName,  boolean hasCheckpoints) {
        Intent intent = new Intent(context, CyclingStageActivity.class);
        intent.putExtra(STAGE_ID, stageID);
        intent.putExtra(EVENT_ID, eventID);
        intent.putExtra(STAGE_NAME, stageName);
        intent.putExtra(EVENT_NAME, eventName);
        intent.putExtra(EVENT_INTERMEDIATES, hasCheckpoints);
        return intent;
    }

    /**
     * Leaves out names and the checkpoint flag, so the title starts empty and onEventLoaded later
     * fills in the names and decides whether checkpoint tabs are needed.
     */
    public static Intent newIntent(@NonNull final Context context, @NonNull String stageID, @NonNull String eventID) {
        Intent intent = new Intent(context, CyclingStageActivity.class);
        intent.putExtra(STAGE_ID, stageID);
        intent.putExtra(EVENT_ID, eventID);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setPushMenuEnabled(true);
        String eventName = getIntent().getStringExtra(EVENT_NAME);
        String stageName = getIntent().getStringExtra(STAGE_NAME);

        // A missing event name gives an empty title, and a null or empty stage name leaves the
        // subtitle unset.
        if (eventName == null) {
            setTitle("");
        } else {
            setStyledTitle(eventName);
        }
        if(stageName != null && !stageName.isEmpty()) {
            setStyledSubTitle(stageName);
        }
        getViewPager().addOnPageChangeListener(tabsTracker);
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tabs reload on every resume, each load adding one more subscription to disposables.
        loadTabs();
    }

    @Override
    @Nullable
    protected Section getSection() {
        return null;
    }

    @Override
    @NonNull
    protected List<MainPagerAdapterItem> createPagerItems() {
        return tabs;
    }

    @Override
    @Nullable
    protected String getSportId() {
        return SportIds.getSportNameForId("cycling");
    }

    // ----- Title and subtitle handling ----- //

    @Override
    public void onEventLoaded(@NonNull CyclingEvent event, @NonNull String stageName) {
        CyclingEventProperties eventProperties = event.getCyclingEventProperties();
        // The event phase becomes the title, with stageName passed as the default to
        // StringUtils.getValueOrDefault; the result is stored in the extras so later tab loads and
        // the push toast use it.
        String eventName = StringUtils.getValueOrDefault(eventProperties.getPhase(), stageName);
        getIntent().putExtra(EVENT_NAME, eventName);

        if(!eventName.trim().isEmpty()) {
          setStyledTitle(eventName);
        }
        // Avoids repeating the title: when the phase falls back to stageName the two strings are
        // equal and no subtitle is set.
        if (!stageName.equals(eventName)) {
            getIntent().putExtra(STAGE_NAME, stageName);
            setStyledSubTitle(stageName);
        }

        // Runs only when the caller gave no checkpoint flag, and storing the flag makes this
        // decision once; tabs reload only when live intermediates exist, because the earlier load
        // used the default false.
        if (!getIntent().hasExtra(EVENT_INTERMEDIATES)) {
            getIntent().putExtra(EVENT_INTERMEDIATES, eventProperties.isLiveIntermediates());
            if (eventProperties.isLiveIntermediates()) {
                loadTabs();
                updatePagerItems();
            }
        }
        mEvent = event;

        String pushTag = event.getPushTag();
        // The push item is cleared for events without a tag or start date and for cancelled or
        // finished events; otherwise it shows the tag's current enabled state.
        if (pushTag.isEmpty() || event.getStartDate() == null || eventProperties.isCancelled() || eventProperties.isFinished()) {
            clearPushMenuItem();
        } else {
            String eventNameWithPrefix = getString(R.string.notifications_sport_results, eventName);
            updatePushMenuItem(eventNameWithPrefix, getPushController().isTagEnabled(event.getPushTag()));
        }
        // Reports the first tab now that mEvent is set, since a selection made before this was
        // ignored.
        tabsTracker.onPageSelected(0);
    }

    @Override
    protected boolean onPushMenuItemSelected(int itemId, boolean selected) {
        // The tag expires at the start of the day two days after the event's start day; a start at
        // 14:00 on day D gives midnight at the beginning of D+2, and a toast is shown only when
        // the controller accepted the change.
        if ((mEvent != null) &&  (mEvent.getPushTag() != null) && (mEvent.getStartDate() != null)) {
            DateTime time = mEvent.getParsedStartDate().withTimeAtStartOfDay().plusDays(2);
            boolean result = getPushController().setTagEnabled(mEvent.getPushTag(), selected, time.getMillis());
            if (result) {
                String eventNameWithPrefix = getString(R.string.notifications_sport_results, getIntent().getStringExtra(EVENT_NAME));
                showPushToast(eventNameWithPrefix, selected);
                return true;
            }
        }
        return false;
    }

    // ----- Tabs ----- //

    private PageChangeListener createTabsTracker() {
        return new PageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Builds tab, event name and event id parameters only when the position is inside
                // the loaded tab list and an event has arrived.
                if ((tabs != null) && (position < tabs.size()) && (mEvent != null)) {
                    String tabName = tabs.get(position).getTitle();
                    String eventName = mEvent.getName();
                    String eventId = mEvent.getId();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("tab_name", tabName);
                    params.put("event_name", eventName);
                    params.put("event_id", eventId);
                }
            }
        };
    }

    private void loadTabs() {
        // Errors are logged through Timber, leaving the current tabs in place.
        disposables.add(getTabsObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::updateItems, Timber::e));
    }

    /**
     * Builds StageConfig from the current extras, including any names rewritten by onEventLoaded;
     * a missing checkpoint flag counts as false and selects the plain tab set.
     */
    private Single<List<MainPagerAdapterItem>> getTabsObservable() {
        String eventId = getIntent().getStringExtra(EVENT_ID);
        String stageId = getIntent().getStringExtra(STAGE_ID);
        String stageName = getIntent().getStringExtra(STAGE_NAME);
        String eventName = getIntent().getStringExtra(EVENT_NAME);
        StageConfig config = new StageConfig(stageId, eventId, stageName, eventName);
        if (getIntent().getBooleanExtra(EVENT_INTERMEDIATES, false)) {
            return CyclingStageTabsProvider.getTabsWithCheckpoints(this, config);
        } else {
            return CyclingStageTabsProvider.getTabs(this, config);
        }
    }

    /**
     * Stores the list for createPagerItems, then asks the base class to refresh the pager.
     */
    private void updateItems(List<MainPagerAdapterItem> tabs) {
        this.tabs = tabs;
        updatePagerItems();
    }
}
