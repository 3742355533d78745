/*
 * Hosts a cycling race in two pager tabs, the stage list and the classification, both built from
 * the stage id and name passed to newIntent. Pages are built once the SectionsController reports
 * that sections are loaded: in onCreate if they already are, otherwise on a later onResume while
 * the adapter is still empty.
 */
package dk.tv2.sport.view.sport.cycling;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import dk.tv2.newslibrary.NewsLibrary;
import dk.tv2.newslibrary.model.Section;
import dk.tv2.newsuilibrary.adapter.MainPagerAdapterItem;
import dk.tv2.sport.BasePagerActivity;
import dk.tv2.sport.R;
import dk.tv2.sport.cyclingstagelist.StageListFragment;
import dk.tv2.sport.model.SportIds;

import java.util.ArrayList;
import java.util.List;

public class CyclingRaceActivity extends BasePagerActivity {

    private static final String KEY_STAGE_ID = "stageId";
    private static final String KEY_STAGE_NAME = "stageName";
    private static final String KEY_SECTION_ID = "sectionId";
    private String mStageName;

    /**
     * The stage id and name extras are read back in createPagerItems and onCreate.
     */
    public static Intent newIntent(Context context, String stageId, String stageName, String sectionId) {
        final Intent intent = new Intent(context, CyclingRaceActivity.class);
        intent.putExtra(KEY_STAGE_ID, stageId);
        intent.putExtra(KEY_STAGE_NAME, stageName);
        intent.putExtra(KEY_SECTION_ID, sectionId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStageName = getIntent().getStringExtra(KEY_STAGE_NAME);
        setStyledTitle(mStageName);
        setPushMenuEnabled(true);

        // If sections are not loaded yet, the pager stays empty until onResume finds them loaded.
        if (NewsLibrary.getSectionsController().areSectionsLoaded()) {
            updatePagerItems();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count check keeps pages built in onCreate or an earlier resume from being rebuilt.
        if (NewsLibrary.getSectionsController().areSectionsLoaded() && getAdapter().getCount() == 0) {
            updatePagerItems();
        }
    }

    @NonNull
    @Override
    protected List<MainPagerAdapterItem> createPagerItems() {
        // Read each time the pages are built, so both tabs get the stage id from the launching
        // intent.
        final String stageId = getIntent().getStringExtra(KEY_STAGE_ID);
        List<MainPagerAdapterItem> items = new ArrayList<>();

        // Tab at position 0 lists the race's stages for this stage id and name.
        items.add(new MainPagerAdapterItem(this, 0, StageListFragment.class) {
            @Override
            public void updateArguments(@NonNull Bundle args) {
                StageListFragment.writeArguments(args, stageId, mStageName);
            }

            @Override
            public String getTitle() {
                return CyclingRaceActivity.this.getString(R.string.stages);
            }
        });

        // Passes a null event id, so the tab shows the stage standings rather than one event's
        // results; the null event name makes the full-list title just the stage name.
        items.add(new MainPagerAdapterItem(this, 1, ClassificationFragment.class) {
            @Override
            public String getTitle() {
                return CyclingRaceActivity.this.getString(R.string.tab_classification);
            }

            @Override
            public void updateArguments(@NonNull Bundle args) {
                ClassificationFragment.writeArguments(args, stageId, null, mStageName, null);
            }
        });

        return items;
    }


    @Override
    protected String getSportId() {
        return SportIds.getSportNameForId("cycling");
    }

    @Override
    protected Section getSection() {
        // Returns null because this activity is not bound to a Section.
        return null;
    }
}
