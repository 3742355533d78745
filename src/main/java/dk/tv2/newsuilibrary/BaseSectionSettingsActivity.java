/*
 * Lets the user choose which sections are selected, backed by the library's SectionsController.
 * update opens an editor and fills mItems with the selected sections first, then the unselected
 * ones. The adapter callbacks reinsert each toggled item so selected items stay before unselected
 * ones, and unselected ones keep title order. updateSectionsModel copies the ids of the selected
 * items, in list order, into the editor, and saveSectionsModel commits them when they differ. A
 * normal stop saves, back asks when there are changes, and the save menu item saves and closes.
 */
package dk.tv2.newsuilibrary;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import dk.tv2.newslibrary.NewsLibrary;
import dk.tv2.newslibrary.controller.SectionsController;
import dk.tv2.newslibrary.model.Section;
import dk.tv2.newsuilibrary.adapter.SectionsListAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSectionSettingsActivity extends BaseActivity implements SectionsListAdapter.ICallback {
    /**
     * The same list instance is given to the adapter, and the callbacks below insert into it, so
     * both always see one ordering.
     */
    private final List<SectionsListAdapter.Item> mItems = new ArrayList<>();
    private SectionsListAdapter mAdapter;
    /**
     * Opened in update; holds the pending selection until save() or clear().
     */
    private SectionsController.Editor mSectionsEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without loaded sections there is nothing to edit, so the activity closes before any view
        // is set up.
        if (!NewsLibrary.getSectionsController().areSectionsLoaded()) {
            finish();
            return;
        }

        setContentView(R.layout.news_ui_activity_section_settings);

        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setStyledTitle(getString(R.string.news_ui_section_edit_settings_title));

        RecyclerView recyclerView = findViewById(R.id.recycler_sections);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.news_ui_divider)
                .showLastDivider()
                .build();
        recyclerView.addItemDecoration(dividerItemDecoration);

        Boolean showTrashcan = !NewsLibrary.getApiAppId().equals(getString(R.string.news_app_name)); // True unless the app id matches the news app name.
        mAdapter = new SectionsListAdapter(mItems, this, true, showTrashcan);
        // The adapter's ItemTouchHelper is attached so row gestures reach the adapter.
        mAdapter.getItemTouchHelper().attachToRecyclerView(recyclerView);

        recyclerView.setAdapter(mAdapter);

        // Must run after the adapter exists, because update notifies it.
        update();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Finishing paths (the menu save, the dialog and back) already save or discard explicitly,
        // so nothing is done here for them.
        if (!isFinishing()) {
            // During rotation or another configuration change, the list is only written into the
            // editor, with no commit and no toast. Any other stop commits the changes.
            if (isChangingConfigurations()) {
                updateSectionsModel();
            } else {
                saveSectionsModel();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Syncs the on-screen list into the editor first, so isDirty reflects the latest toggles.
        updateSectionsModel();

        if (mSectionsEditor.isDirty()) {
            showKeepChangesDialog();
        } else {
            // No changes: the editor is discarded and the normal back handling runs.
            mSectionsEditor.clear();
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.news_ui_menu_section_settings, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.save_sections == item.getItemId()) {
            saveSectionsModel();
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void showKeepChangesDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.news_ui_section_edit_settings_dialog_keep_changes)
                .setPositiveButton(R.string.news_ui_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        saveSectionsModel();
                        finish();
                    }
                })
                .setNegativeButton(R.string.news_ui_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mSectionsEditor.clear();
                        finish();
                    }
                })
                .setNeutralButton(R.string.news_ui_cancel, null)
                .show();
    }

    @Override
    protected void onRetryConnecting() {
    }

    /**
     * Opens a new editor on every call. mItems is cleared first so repeated calls do not duplicate
     * rows.
     */
    private void update() {
        final SectionsController sectionsController = NewsLibrary.getSectionsController();
        mSectionsEditor = sectionsController.edit();
        mItems.clear();

        for (Section section : sectionsController.getSelectedSections()) {
            // Selected sections keep the controller's order and come before every unselected one.
            mItems.add(new SectionsListAdapter.Item(section.getTitle(), section.getIdentifier(), section.getColorInt(), true, SectionsListAdapter.VIEW_TYPE_ITEM));
        }

        for (Section section : sectionsController.getUnselectedSections()) {
            mItems.add(new SectionsListAdapter.Item(section.getTitle(), section.getIdentifier(), section.getColorInt(), false, SectionsListAdapter.VIEW_TYPE_ITEM));
        }

        mAdapter.notifyDataSetChanged();
    }

    private void updateSectionsModel() {
        List<String> updatedList = new ArrayList<>();
        // Collects ids of selected items in on-screen order. For example, [A selected, B
        // unselected, C selected] gives [A, C].
        for (int i = 0, len = mItems.size(); i < len; ++i) {
            SectionsListAdapter.Item item = mItems.get(i);
            if (item.mSelected) {
                updatedList.add(item.mId);
            }
        }

        mSectionsEditor.set(updatedList);
    }

    private void saveSectionsModel() {
        updateSectionsModel();

        // Commits and shows the toast only when the selection differs from the stored one.
        if (mSectionsEditor.isDirty()) {
            mSectionsEditor.save();
            showToast(getString(R.string.news_ui_sections_saved));
        }
    }

    @Override
    public void onItemSelected(@NonNull SectionsListAdapter.Item item) {
        // Put it in the right location in the list (before the first unselected item, or at the end if there is none)
        int position = mItems.size();
        // For example, with [A selected, B selected, C unselected] the loop stops at C, so the
        // item is inserted at position 2.
        for (int i = 0, len = mItems.size(); i < len; ++i) {
            if (!mItems.get(i).mSelected) {
                position = i;
                break;
            }
        }

        // Mark the item as selected
        item.mSelected = true;

        // The item is inserted here, and the adapter is told only about this insertion.
        mItems.add(position, item);
        mAdapter.notifyItemInserted(position);
    }

    @Override
    public void onItemUnselected(@NonNull SectionsListAdapter.Item item) {
        // Put it in the right location in the list (with the other unselected items ordered by their title)
        int position = mItems.size();
        // Selected rows are skipped, so the item lands among the unselected ones, before the first
        // title that sorts after it ignoring case. With unselected [Alpha, Gamma], "Beta" goes
        // before Gamma; an equal title goes after the existing one.
        for (int i = 0, len = mItems.size(); i < len; ++i) {
            SectionsListAdapter.Item other = mItems.get(i);
            if (!other.mSelected && other.mTitle.compareToIgnoreCase(item.mTitle) > 0) {
                position = i;
                break;
            }
        }
        // Mark the item as unselected
        item.mSelected = false;

        mItems.add(position, item);
        // Only the insertion is reported; the item's own selected flag was changed just above.
        mAdapter.notifyItemInserted(position);
    }
}
