/*
 * Shows the shared section-settings screen from the base activity, tells MessageEditFrontPage that
 * settings were entered, records a statistics screen event on each creation and tints the save
 * icon white.
 */
package dk.tv2.sport;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;

import androidx.core.graphics.drawable.DrawableCompat;

import dk.tv2.newsuilibrary.BaseSectionSettingsActivity;
import dk.tv2.sport.messages.MessageEditFrontPage;
import dk.tv2.statisticutil.Statistics;
import dk.tv2.statisticutil.StatisticsHelper;
import dk.tv2.statisticutil.Util;

import org.koin.java.standalone.KoinJavaComponent;

public class SectionsSettingsActivity extends BaseSectionSettingsActivity {
    StatisticsHelper statisticsHelper = KoinJavaComponent.get(StatisticsHelper.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MessageEditFrontPage.settingsEntered();

        // Runs on every onCreate, so recreating the activity, for example on rotation, records the
        // screen again.
        trackScreen();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Drawable drawable = menu.findItem(R.id.save_sections).getIcon();
        drawable = DrawableCompat.wrap(drawable);
        // Tint the save icon white
        DrawableCompat.setTint(drawable, Color.WHITE);
        return super.onPrepareOptionsMenu(menu);
    }

    private void trackScreen() {

        StatisticsHelper.EventDataHolder eventData = Util.createDataholder(Statistics.statisticscenter.ADAPTSPORTSSCREEN.getFriendlyName());

        statisticsHelper.track(Statistics.statisticscenter.ADAPTSPORTSSCREEN, eventData);
    }

}
