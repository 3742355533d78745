/*
 * Serves as the base for sport list screens: it sets up a divided, linearly laid out RecyclerView
 * backed by a SportRecyclerAdapter and owns a SportController for loading. onStart triggers
 * refreshItems, which resets the adapter and calls updateItems; that forwards to the subclass's
 * updateSportItems unless a refresh is already running, and onStop cancels outstanding requests.
 * Adapter resume and pause follow both the lifecycle and the user-visible hint. Two flags, saved
 * across state restoration, make the one-time scroll and the one-time initial animation happen at
 * most once.
 */
package dk.tv2.sport.view.sport;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import dk.tv2.newsuilibrary.adapter.BaseRecyclerAdapter;
import dk.tv2.newsuilibrary.view.BaseRefreshFragment;
import dk.tv2.sport.R;
import dk.tv2.sport.adapter.SportRecyclerAdapter;
import dk.tv2.sport.model.controller.SportController;
import dk.tv2.sport.view.recycler.SportItemAnimator;

public abstract class BaseSportFragment extends BaseRefreshFragment {

    private static final String KEY_LIST_SCROLLED = "BaseSportFragment.LIST_SCROLLED";

    private static final String KEY_ANIMATED_INITIALLY = "BaseSportFragment.ANIMATED_INITIALLY";

    private boolean mScrolled;

    private boolean mAnimatedInitially;

    private BroadcastReceiver mRadioReceiver;

    private SportRecyclerAdapter mAdapter;

    private SportController mSportController;

    private LinearLayoutManager mLayoutManager;

    public BaseSportFragment() {
        mSportController = new SportController();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = createAdapter();

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // The adapter decides which dividers are visible and how thick they are, so it must be
        // created before this builder runs.
        RecyclerView.ItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.news_ui_divider)
                .visibilityProvider(mAdapter)
                .sizeProvider(mAdapter)
                .showLastDivider()
                .build();
        recyclerView.addItemDecoration(decoration);
        recyclerView.setItemAnimator(new SportItemAnimator());
        mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);
        // Restoring the flags keeps a recreated fragment from scrolling or running its initial
        // animation a second time.
        if (savedInstanceState != null) {
            mScrolled = savedInstanceState.getBoolean(KEY_LIST_SCROLLED);
            mAnimatedInitially = savedInstanceState.getBoolean(KEY_ANIMATED_INITIALLY);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_LIST_SCROLLED, mScrolled);
        outState.putBoolean(KEY_ANIMATED_INITIALLY, mAnimatedInitially);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the adapter only when this page is the one the user sees; a hidden page is
        // resumed later through setUserVisibleHint.
        if (getUserVisibleHint()) {
            mAdapter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mAdapter.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onViewCreated has created the adapter, so nothing happens
        // until then.
        if (mAdapter != null) {
            if (isVisibleToUser) {
                mAdapter.onResume();
                checkPendingInitialAnimations();
            } else {
                mAdapter.onPause();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        refreshItems();
        onHiddenChanged(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        mSportController.cancelRequests();
        onHiddenChanged(true);
    }

    @Override
    public void refreshItems() {
        mAdapter.refreshItems();
        updateItems();
    }

    @Override
    public void updateItems() {
        // While a load is running, further update requests are dropped, so overlapping loads are
        // not started.
        if (isRefreshing()) {
            return;
        }
        updateSportItems();
    }

    protected abstract void updateSportItems();

    protected final SportRecyclerAdapter getAdapter() {
        return mAdapter;
    }

    protected final SportController getSportController() {
        return mSportController;
    }

    protected SportRecyclerAdapter createAdapter() {
        return new SportRecyclerAdapter();
    }

    protected void scrollToPosition(int position, boolean onlyOnce) {
        // Negative positions are ignored, and so is any call after the first scroll when onlyOnce
        // is true. For example, scrollToPosition(5, true) scrolls once and a second such call does
        // nothing, while scrollToPosition(5, false) scrolls every time and still marks the list as
        // scrolled.
        if (mLayoutManager != null && position >= 0 && !(onlyOnce && mScrolled)) {
            mScrolled = true;
            mLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    protected boolean hasRunInitialAnimations() {
        return mAnimatedInitially;
    }

    protected final void checkPendingInitialAnimations() {
        // Needs the page visible and at least one item. The flag is set before the hook, so a hook
        // that calls back here cannot run it twice.
        if (!mAnimatedInitially && getUserVisibleHint() && getAdapter().getItemCount() > 0) {
            mAnimatedInitially = true;
            onAnimateItemsInitially(getAdapter());
        }
    }

    protected void onAnimateItemsInitially(@NonNull BaseRecyclerAdapter adapter) {
        // Do nothing by default
    }

}
