/*
 * Base screen for tabbed pagers. onCreate wires up the toolbar, the floating button, the pager and
 * the tabs, and subclasses fill the pager by calling updatePagerItems, which takes its pages from
 * createPagerItems. After each page change and each update, the current page is logged with the
 * subclass's section and sport id, and the floating button is shown only on pages that ask for it.
 * A pager position saved across recreation is applied on the next update and then cleared.
 */
package dk.tv2.sport;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import dk.tv2.newslibrary.model.Section;
import dk.tv2.newsuilibrary.adapter.MainPagerAdapter;
import dk.tv2.newsuilibrary.adapter.MainPagerAdapterItem;
import dk.tv2.newsuilibrary.view.custom.CustomViewPager;
import dk.tv2.sport.listener.IToolbarActivity;
import dk.tv2.sport.stats.FragmentLogger;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePagerActivity extends BaseSportActivity implements IToolbarActivity, ViewPager.OnPageChangeListener {

	private static final String PAGER_POSITION = "BasePagerActivity.PAGER_POSITION";
	private MainPagerAdapter mAdapter;
	private FloatingActionButton mActionButton;
	private CustomViewPager mViewPager;
	private TabLayout mTabLayout;
	private int mSavedPagerPosition;
	private List<MainPagerAdapterItem> mPagerItems = new ArrayList<>();
	private int mPreviousOrientation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutResId());

		final Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		mActionButton = findViewById(R.id.fab_button);
		// The button reloads the adapter's pages; onRetryConnecting does the same.
		mActionButton.setOnClickListener(v -> onRefresh());

		mAdapter = new MainPagerAdapter(getSupportFragmentManager());
		mViewPager = findViewById(R.id.pager);
		mViewPager.setAdapter(mAdapter);
		// Keeps three pages on each side of the current page alive, so switching between nearby
		// tabs does not rebuild them.
		mViewPager.setOffscreenPageLimit(3);
		mViewPager.addOnPageChangeListener(this);

		mTabLayout = findViewById(R.id.tabs);
		mTabLayout.setupWithViewPager(mViewPager);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(PAGER_POSITION, mViewPager.getCurrentItem());
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Defaults to -1 when the key is missing; updatePagerItems applies the saved position only
		// once.
		mSavedPagerPosition = savedInstanceState.getInt(PAGER_POSITION, -1);
	}

	public void onRefresh() {
		mAdapter.updateItems();
	}

	@Override
	protected void onRetryConnecting() {
		onRefresh();
	}

	@LayoutRes
	protected int getLayoutResId() {
		return R.layout.activity_common_pager;
	}

	protected final MainPagerAdapter getAdapter() {
		return mAdapter;
	}

	protected final CustomViewPager getViewPager() {
		return mViewPager;
	}

	/**
	 * The listener is detached while jumping to page 0, so the jump is not logged and does not
	 * change the floating button.
	 */
	protected final void resetAdapterPos() {
		mViewPager.removeOnPageChangeListener(this);
		mViewPager.setCurrentItem(0);
		mViewPager.addOnPageChangeListener(this);
	}

	protected final TabLayout getTabLayout() {
		return mTabLayout;
	}

	protected final void updatePagerItems() {
		mPagerItems = createPagerItems();
		mAdapter.updateItems(mPagerItems);

		if (mSavedPagerPosition != -1) {
			// The position is applied without animation and then reset to -1, so later updates
			// keep the user's page.
			mViewPager.setCurrentItem(mSavedPagerPosition, false);
			mSavedPagerPosition = -1;
		}
		// Rebuilds the tabs from the new adapter items.
		mTabLayout.setupWithViewPager(mViewPager);

		// The size check protects the get call when the current index is past the end of the new
		// list.
		if (mPagerItems.size() > mViewPager.getCurrentItem() && mPagerItems.get(mViewPager.getCurrentItem()).showFabButton()) {
			mActionButton.show();
		} else {
			mActionButton.hide();
		}
		// With one page or none the tab strip is hidden; with more than three it becomes
		// scrollable.
		mTabLayout.setVisibility(mPagerItems.size() > 1 ? View.VISIBLE : View.GONE);
		mTabLayout.setTabMode(mPagerItems.size() > 3 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
		log(mViewPager.getCurrentItem());
	}

	/**
	 * index must be within mPagerItems, because the title is read from that list.
	 */
	private void log(int index) {
		FragmentLogger.log(this, getAdapter().getItem(index), getSection(), getSportId(), mPagerItems.get(index).getTitle());
	}

	@NonNull
	protected abstract List<MainPagerAdapterItem> createPagerItems();

	protected void onPageChanged(int index) {
		log(index);
	}

	@Override
	public void setScrollingToolbarEnabled(boolean enabled) {

	}

	@Nullable
	protected abstract Section getSection();

	@Nullable
	protected abstract String getSportId();

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		onPageChanged(position);
		if (mPagerItems != null && mPagerItems.size() > position) {
			if (mPagerItems.get(position).showFabButton()) {
				mActionButton.show();
			} else {
				mActionButton.hide();
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
