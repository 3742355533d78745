/*
 * Builds a widget configuration screen that lists news sections in a RecyclerView and binds the
 * tapped section to the widget that launched the screen. onCreate sets up the toolbar, the adapter
 * with the two item types it uses, and a divider decoration. onResume fills the list once the
 * sections controller reports its sections as loaded. Tapping a row stores the chosen section for
 * the widget id from the launch intent, refreshes all section widgets and ends the activity with
 * that id as its result.
 */
package dk.tv2.newsuilibrary;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import dk.tv2.newslibrary.NewsLibrary;
import dk.tv2.newslibrary.controller.SectionsController;
import dk.tv2.newslibrary.model.Section;
import dk.tv2.newsuilibrary.adapter.BaseRecyclerAdapter;
import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.newsuilibrary.view.recycler.RecyclerSelectableSection;
import dk.tv2.newsuilibrary.view.recycler.RecyclerSimpleHeader;
import dk.tv2.newsuilibrary.widget.SectionNewsWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * This activity implements a simple widget config screen.
 */
public abstract class BaseWidgetConfigActivity extends BaseActivity {
    private BaseRecyclerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.news_ui_activity_widget_config);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.toolbarLogoLayout).setVisibility(View.VISIBLE);
        toolbar.findViewById(R.id.button_fill).setVisibility(View.GONE);
        setSupportActionBar(toolbar);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        mAdapter = new BaseRecyclerAdapter();
        // Both item classes must be registered before updateItems runs, because the adapter throws
        // for any item whose exact class has no factory.
        mAdapter.registerType(RecyclerSelectableSection.class, new RecyclerSelectableSection.Factory());
        mAdapter.registerType(RecyclerSimpleHeader.class, new RecyclerSimpleHeader.Factory());

        recyclerView.setAdapter(mAdapter);
        // The adapter acts as both size and visibility provider, so each divider follows the size
        // and hidden flag of the item at that position.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.news_ui_divider)
                .sizeProvider(mAdapter)
                .visibilityProvider(mAdapter)
                .build());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The empty-adapter check stops the list from being rebuilt on every resume. If sections
        // are not yet loaded, the list stays empty until a later resume finds them loaded.
        if (NewsLibrary.getSectionsController().areSectionsLoaded() && mAdapter.getItemCount() == 0) {
            mAdapter.updateItems(createItems());
        }
    }

    @Override
    protected void onRetryConnecting() {
        // Implement this if you need to
    }

    /**
     * Groups go in a fixed order: front page sections, then selected sections, then unselected
     * ones. A group with no sections adds no rows at all.
     */
    private List<BaseRecyclerItem> createItems() {
        List<BaseRecyclerItem> items = new ArrayList<>();
        SectionsController sectionsController = NewsLibrary.getSectionsController();

        // Add main sections
        addSections(items, sectionsController.getFrontPageSections(), R.string.news_ui_widget_config_main_sections, true);

        // Add selected sections
        addSections(items, sectionsController.getSelectedSections(), R.string.news_ui_widget_config_chosen_sections, false);

        // Add other sections
        addSections(items, sectionsController.getUnselectedSections(), R.string.news_ui_widget_config_other_sections, false);

        return items;
    }

    private void addSections(@NonNull List<BaseRecyclerItem> items, @NonNull List<Section> sections, @StringRes int title, boolean isMainSection) {
        if (!sections.isEmpty()) {
            // Only the main group skips the spacer, so when the front page group is empty, the
            // first visible group still starts with a blank header.
            if (!isMainSection) {
                // Empty header before every header except the first
                items.add(new RecyclerSimpleHeader(null));
            }

            // Add header
            items.add(new RecyclerSimpleHeader(getString(title)));

            // Add sections
            for (final Section section : sections) {
                items.add(new RecyclerSelectableSection(section, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = getIntent();
                        // Without the extra, the id falls back to INVALID_APPWIDGET_ID, and the
                        // tap does nothing and leaves the screen open.
                        int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

                        if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                            SectionNewsWidget.setWidgetSection(appWidgetId, section);
                            SectionNewsWidget.updateAllWidgets(BaseWidgetConfigActivity.this);

                            // An app widget configuration activity reports success by returning
                            // RESULT_OK with the widget id. The section is stored and the widgets
                            // are updated before finish, so the widget can show the choice.
                            Intent resultIntent = new Intent();
                            resultIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                            setResult(Activity.RESULT_OK, resultIntent);
                            finish();
                        }
                    }
                }));
            }
        }
    }
}
