/*
 * Shows one race-detail page for a single motorsport event, identified by tournament, stage and
 * event ids in the launching intent. Titles come from the intent and are refreshed when the
 * fragment reports the loaded event through onEventLoaded, which also writes the names back into
 * the intent. That callback also decides whether the push menu offers a results subscription.
 * onPushMenuItemSelected then turns the event's push tag on or off, with an expiry set two days
 * after the start day.
 */
package dk.tv2.sport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.tv2.newslibrary.NewsLibrary;
import dk.tv2.newslibrary.model.Section;
import dk.tv2.newsuilibrary.adapter.MainPagerAdapterItem;
import dk.tv2.sport.model.SportIds;
import dk.tv2.sport.model.sport.motorsport.FormulaEvent;
import dk.tv2.sport.view.sport.formula.RaceDetailFragment;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class FormulaEventActivity extends BasePagerActivity implements RaceDetailFragment.ICallback {

    /**
     * Intent extra keys, shared by newIntent and every reader of the intent.
     */
    private static final String TOURNAMENT_ID = "tournamentId";
    private static final String STAGE_ID = "stageId";
    private static final String EVENT_ID = "eventId";
    private static final String STAGE_NAME = "stageName";
    private static final String EVENT_NAME = "eventName";

    private FormulaEvent mEvent;

    public static Intent newIntent(@NonNull Context context, @NonNull String tournamentId, @NonNull String stageId, @NonNull String eventId, @Nullable String stageName, @Nullable String eventName) {
        Intent intent = new Intent(context, FormulaEventActivity.class);
        intent.putExtra(TOURNAMENT_ID, tournamentId);
        intent.putExtra(STAGE_ID, stageId);
        intent.putExtra(EVENT_ID, eventId);
        intent.putExtra(STAGE_NAME, stageName);
        intent.putExtra(EVENT_NAME, eventName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The push item appears at once but stays disabled with an empty icon until onEventLoaded
        // supplies an option.
        setPushMenuEnabled(true);
        String eventName = getIntent().getStringExtra(EVENT_NAME);
        String stageName = getIntent().getStringExtra(STAGE_NAME);
        if (stageName == null) {
            setTitle("");
        } else {
            setStyledTitle(stageName);
        }
        if (eventName != null) {
            setStyledSubTitle(eventName);
        }
        // If sections are not loaded, the base class has started the splash screen, and onResume
        // fills the pager later.
        if (NewsLibrary.getSectionsController().areSectionsLoaded()) {
            updatePagerItems();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The empty-adapter check keeps the pager from being rebuilt on every resume.
        if (NewsLibrary.getSectionsController().areSectionsLoaded() && getAdapter().getCount() == 0) {
            updatePagerItems();
        }
    }

    @NonNull
    @Override
    protected List<MainPagerAdapterItem> createPagerItems() {
        final String eventId = getIntent().getStringExtra(EVENT_ID);
        final String stageId = getIntent().getStringExtra(STAGE_ID);
        final String tournamentId = getIntent().getStringExtra(TOURNAMENT_ID);
        // Read when the pages are built, so a stage name written back by onEventLoaded is used by
        // later builds.
        final String stageName = getIntent().getStringExtra(STAGE_NAME);
        List<MainPagerAdapterItem> items = new ArrayList<>();
        items.add(new MainPagerAdapterItem(this, 0, RaceDetailFragment.class) {
                      @Override
                      public void updateArguments(@NonNull Bundle args) {
                          RaceDetailFragment.writeArguments(args, tournamentId, stageId, eventId, stageName);
                      }

                      @Override
                      public String getTitle() {
                          return FormulaEventActivity.this.getString(R.string.racing_event);
                      }
                  }
        );
        return items;
    }

    @Override
    @Nullable
    protected String getSportId() {
        return SportIds.getSportNameForId("22");
    }

    @Override
    @Nullable
    protected Section getSection() {
        return null;
    }

    @Override
    public void onEventLoaded(@NonNull FormulaEvent event, @Nullable String stageName) {
        // Later reads of the intent in this activity see the loaded names rather than the launch
        // values.
        getIntent().putExtra(EVENT_NAME, event.getName());
        setStyledSubTitle(event.getName());
        if (stageName != null) {
            getIntent().putExtra(STAGE_NAME, stageName);
            setStyledTitle(stageName);
        }
        mEvent = event;
        // A subscription is offered only for an event with a non-empty push tag and a start date
        // whose status is "notstarted" or "inprogress". Any other event clears the menu.
        if (!event.getPushTag().isEmpty() && event.getStartDate() != null && ("notstarted".equals(event.getStatusType()) || "inprogress".equals(event.getStatusType()))) {
            // A single option, checked according to whether the controller already has the tag
            // enabled.
            updatePushMenuItem(getString(R.string.notifications_sport_results, event.getName()), getPushController().isTagEnabled(event.getPushTag()));
        } else {
            clearPushMenuItem();
        }
    }

    @Override
    protected boolean onPushMenuItemSelected(int id, boolean checked) {
        if (mEvent != null && mEvent.getPushTag() != null && mEvent.getStartDate() != null) {
            // The expiry is midnight of the start day plus two days. For example, a start at 14:30
            // gives 00:00 two days after that day, not 48 hours after the start.
            DateTime endDate = mEvent.getParsedStartDate().withTimeAtStartOfDay().plusDays(2);
            // Only a successful change shows the toast and returns true, which lets the base class
            // flip the checkbox.
            if (getPushController().setTagEnabled(mEvent.getPushTag(), checked, endDate.getMillis())) {
                showPushToast(getString(R.string.notifications_sport_results, mEvent.getName()), checked);
                return true;
            }
        }
        return false;
    }
}
