/*
 * Hosts the article pager, reports each displayed or shared article to statistics, and routes
 * navigation between articles. newIntent records where the reader came from. onArticleDisplayed
 * reads that source for the first article and labels later ones as swipes, and populateDataholder
 * maps the resulting source to the page and section fields of the tracking event. Up navigation
 * reads the same source to decide whether to open the navigation screen or simply go back. Each
 * article that becomes ready is also reported to the front-page and rate-app message classes.
 */
package dk.tv2.sport;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

import dk.tv2.newslibrary.model.SectionItem;
import dk.tv2.newsuilibrary.BaseArticleActivity;
import dk.tv2.sport.main.NavigationActivity;
import dk.tv2.sport.messages.MessageEditFrontPage;
import dk.tv2.sport.messages.MessageEditNotifications2;
import dk.tv2.sport.messages.MessageRateApp;
import dk.tv2.sport.util.AdRequestUtils;
import dk.tv2.statisticutil.Statistics;
import dk.tv2.statisticutil.StatisticsHelper;
import dk.tv2.statisticutil.StatisticsHelper.EventDataHolder;
import dk.tv2.statisticutil.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.koin.java.standalone.KoinJavaComponent;

public class ArticleActivity extends BaseArticleActivity {

	/**
	 * Resolved from Koin when the activity object is created, before onCreate runs.
	 */
	StatisticsHelper statisticsHelper = KoinJavaComponent.get(StatisticsHelper.class);

	private static final String SECTION_ID = "sectionId";
	private static final String NAVIGATION_SOURCE = "navigationSource";
	private static final String ARTICLE_POSITION = "article_position";
	/**
	 * -1 means no article has been displayed yet; the first call to onArticleDisplayed sets it to
	 * the starting index, so every later call counts as a swipe.
	 */
	private int mStartPagerIndex = -1;

	/**
	 * Stores pageName as the navigation source and section under SECTION_ID; either may be null,
	 * and a null source is later tracked as undefined.
	 */
	public static Intent newIntent(@NonNull Context context, @NonNull SectionItem sectionItem, @NonNull List<SectionItem> sectionItemList, @Nullable String pageName , @Nullable String section) {
		Intent intent = BaseArticleActivity.newIntent(sectionItem, sectionItemList);
		intent.setClass(context, ArticleActivity.class);
		intent.putExtra(NAVIGATION_SOURCE, pageName);
		intent.putExtra(SECTION_ID, section);
		return intent;
	}

	@Override
	protected void onPushOpened(@NonNull SectionItem sectionItem) {
		super.onPushOpened(sectionItem);
		MessageEditNotifications2.tryDisplay(findViewById(R.id.coordinator_layout));
	}

	@Override
	protected int getDefaultToolbarButtonColor() {
		return android.R.color.white;
	}

	@Override
	public boolean onSupportNavigateUp() {
		String navigationSource = getIntent().getStringExtra(NAVIGATION_SOURCE);

		// An article opened from a power link or a URL scheme starts the navigation screen and
		// closes itself; any other source, or no source, uses normal back handling.
		if (navigationSource != null && (navigationSource.equals("power_link") || navigationSource.equals("url_scheme"))) {
			NavigationActivity.start(this);

			finish();
		} else {
			onBackPressed();
		}

		return true;
	}


	@Override
	public void onArticleShared(@NonNull SectionItem sectionItem) {
		// Empty page and section strings, position -1 and false for see-also fill the fields that
		// do not apply to a share event.
		StatisticsHelper.EventDataHolder eventDataHolder = Util.createDataholder(sectionItem.getIdentifier(), sectionItem.getTitle(), sectionItem.getBreaking(), sectionItem.getLive(), sectionItem.getHasVideo(), sectionItem.getVideo_guid(), "", "", -1, false);
		statisticsHelper.track(Statistics.statisticscenter.SHAREARTICLEEVENT, eventDataHolder);
	}

	@Override
	public void onArticleReady(@NonNull final SectionItem sectionItem) {
		MessageEditFrontPage.articleRead();
		MessageRateApp.articleRead();
	}

	@Override
	public void onArticleDisplayed(@NonNull SectionItem sectionItem, int position, int startingIndex, boolean urlScheme) {
		Map<String, String> properties = new HashMap<>();
		properties.put("title", sectionItem.getTitle());
		properties.put("identifier", sectionItem.getIdentifier());
		properties.put("category", sectionItem.getCategory());
		String navigation_page;

		// Only the first call reads the source from the intent; each later call in this activity
		// is treated as a swipe between pages.
		if (mStartPagerIndex == -1){
			navigation_page = getIntent().getStringExtra(NAVIGATION_SOURCE);
			mStartPagerIndex = startingIndex;
		} else {
			navigation_page = "swipe";
		}

		// A URL scheme open overrides both cases, and a missing source becomes undefined.
		if (urlScheme) {
			navigation_page = "url_scheme";
		} else if (navigation_page == null){
			navigation_page = "undefined";
		}

		// Live takes precedence over breaking, and breaking over external; anything else is
		// flagged as internal.
		if (sectionItem.getLive()) {
			properties.put("flag", "live");
		} else if (sectionItem.getBreaking()) {
			properties.put("flag", "breaking");
		} else if(sectionItem.getExternal()){
			properties.put("flag", "external");
		} else {
			properties.put("flag", "internal");

		}

		// The Util helpers derive the tracked source, the section and the see-also flag from the
		// article's category, label and navigation page.
		EventDataHolder eventDataHolder = populateDataholder(Util.getNavigationSource(sectionItem.getCategory(), navigation_page), sectionItem, startingIndex, Util.getPosition(sectionItem.getCategory(), sectionItem.getLabel(), navigation_page), Util.isSeeAlso(navigation_page));
		statisticsHelper.track(Statistics.statisticscenter.ARTICLESCREEN, eventDataHolder);
	}

	/**
	 * Picks the page and section fields from the source; for example, Tophistorier gives page
	 * Forside with section Tophistorier, and any other non-empty source becomes the section under
	 * page Sektionsforside. The position is shifted by one, so index 0 is tracked as 1.
	 */
	private EventDataHolder populateDataholder(String navigation_source, SectionItem sectionItem, int position, String section, boolean see_also) {
		EventDataHolder eventDataholder;
		// An empty source that is a see-also link gets fixed page and section labels; this check
		// must come first, because the next branch also matches an empty source.
		if (navigation_source.equals("") && see_also) {
			eventDataholder = Util.createDataholder(sectionItem.getIdentifier(), sectionItem.getTitle(), sectionItem.getBreaking(), sectionItem.getLive(), sectionItem.getHasVideo(), sectionItem.getVideo_guid(), "Artikel", "See ogs\u00e5", position + 1, see_also);
		} else if (navigation_source.equals("")) {
			eventDataholder = Util.createDataholder(sectionItem.getIdentifier(), sectionItem.getTitle(), sectionItem.getBreaking(), sectionItem.getLive(), sectionItem.getHasVideo(), sectionItem.getVideo_guid(), "", section, position + 1, see_also);
		} else if (navigation_source.equals("Tophistorier")) {
			eventDataholder = Util.createDataholder(sectionItem.getIdentifier(), sectionItem.getTitle(), sectionItem.getBreaking(), sectionItem.getLive(), sectionItem.getHasVideo(), sectionItem.getVideo_guid(), "Forside", navigation_source, position + 1, see_also);
		} else if (navigation_source.equals("Forside") || navigation_source.equals("Artikel")) {
			eventDataholder = Util.createDataholder(sectionItem.getIdentifier(), sectionItem.getTitle(), sectionItem.getBreaking(), sectionItem.getLive(), sectionItem.getHasVideo(), sectionItem.getVideo_guid(), navigation_source, section, position + 1, see_also);
		} else {
			eventDataholder = Util.createDataholder(sectionItem.getIdentifier(), sectionItem.getTitle(), sectionItem.getBreaking(), sectionItem.getLive(), sectionItem.getHasVideo(), sectionItem.getVideo_guid(), "Sektionsforside", navigation_source, position + 1, see_also);
		}

		return eventDataholder;
	}

	@Override
	public void onOpenPowerLink(@NonNull SectionItem sectionItem, @NonNull List<SectionItem> sectionItemList) {
		// Each opened article gets its own intent with a fixed source and no section; related
		// articles also carry their position as an extra.
		this.startActivity(newIntent(this, sectionItem, sectionItemList, "power_link", null));
	}

	@Override
	public void onOpenRelatedArticle(@NonNull SectionItem sectionItem, @NonNull List<SectionItem> sectionItemList, @NonNull int position) {
		this.startActivity(newIntent(this, sectionItem, sectionItemList, "related", null).putExtra(ARTICLE_POSITION, position));
	}

	@Override
	public void onOpenMoreFromSection(@NonNull SectionItem sectionItem, @NonNull List<SectionItem> sectionItemList) {
		this.startActivity(newIntent(this, sectionItem, sectionItemList, "more_from_section", null));
	}

	@Override
	public void onPromoClicked(String promoUrl, String promoTitle){
		// The event holder is built from the event name alone.
		EventDataHolder eventDataHolder = Util.createDataholder(Statistics.statisticscenter.PROMOEVENT.toString());
		statisticsHelper.track(Statistics.statisticscenter.PROMOEVENT, eventDataHolder);
	}

    @Override
    public PublisherAdRequest onCreateAdRequest(@NonNull SectionItem sectionItem) {
        return AdRequestUtils.buildArticleAdRequest(sectionItem);
    }
}
