/*
 * Binds fragment pages to a ViewPager by item id. instantiateItem reuses the fragment stored under
 * the page's id, or makes one with getItem and restores any state saved under that id. destroyItem
 * saves a fragment's state under its id and removes the fragment. Adds and removes from one update
 * are gathered into a single transaction that finishUpdate commits. setPrimaryItem moves menu
 * visibility and the user-visible hint to the shown page, and saveState/restoreState carry live
 * fragments and saved states across recreation under prefixed bundle keys.
 */
package dk.tv2.newsuilibrary.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * A pager adapter of fragments that keeps each page's fragment and saved state by the page's item
 * id rather than its position, so pages can move, come and go while their state follows them.
 * Pages out of reach are removed and only their saved state is kept.
 */
public abstract class FragmentItemIdStatePagerAdapter extends PagerAdapter {
    private static final String KEY_IDS = "ids";
    private static final String KEY_STATE = "state:";
    private static final String KEY_FRAGMENT = "fragment:";

    private final FragmentManager mFragmentManager;
    /**
     * Holds the fragment of each instantiated page, keyed by item id; destroyItem removes it and
     * restoreState rebuilds it.
     */
    private final Map<Long, Fragment> mFragments = new HashMap<>();
    /**
     * A state stays here until the same id is instantiated again, so a page that leaves the data
     * keeps its state while this adapter lives.
     */
    private final Map<Long, Fragment.SavedState> mSavedStates = new HashMap<>();
    private FragmentTransaction mCurTransaction;
    private Fragment mCurrentPrimaryItem;

    public FragmentItemIdStatePagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    /**
     * The page's stable id; by default its position.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        // Each transaction add targets the container's id, so a pager without one cannot hold the
        // fragments.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        long id = getItemId(position);
        Fragment fragment = mFragments.get(id);
        // Returning the stored fragment keeps a page whose position changed, e.g. id 42 moving
        // from position 1 to 3, as the same instance.
        if (fragment != null) {
            return fragment;
        }
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        fragment = getItem(position);
        // remove hands the state over once, so it is applied to this new fragment and not kept
        // alongside a live one.
        Fragment.SavedState state = mSavedStates.remove(id);
        if (state != null) {
            fragment.setInitialSavedState(state);
        }
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        mFragments.put(id, fragment);
        mCurTransaction.add(container.getId(), fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        // The id is looked up from the map rather than getItemId(position), because after the data
        // changes the position may no longer match this page.
        Long id = idOf(fragment);
        if (id != null) {
            mFragments.remove(id);
            // State is saved only while the fragment is added; one whose add was never committed
            // has none to save.
            if (fragment.isAdded()) {
                Fragment.SavedState state = mFragmentManager.saveFragmentInstanceState(fragment);
                if (state != null) {
                    mSavedStates.put(id, state);
                }
            }
        }
        if (fragment == mCurrentPrimaryItem) {
            mCurrentPrimaryItem = null;
        }
        mCurTransaction.remove(fragment);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (mCurTransaction != null) {
            // The adds and removes run before this returns, so the fragments are attached when the
            // pager next matches views; allowing state loss lets it run even after the host saved
            // its state.
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Nullable
    @Override
    public Parcelable saveState() {
        Bundle bundle = new Bundle();
        long[] ids = new long[mFragments.size()];
        int i = 0;
        for (Map.Entry<Long, Fragment> entry : mFragments.entrySet()) {
            ids[i++] = entry.getKey();
            if (entry.getValue().isAdded()) {
                // putFragment needs the fragment added to this manager, so fragments not yet added
                // are skipped and get no key.
                mFragmentManager.putFragment(bundle, KEY_FRAGMENT + entry.getKey(), entry.getValue());
            }
        }
        bundle.putLongArray(KEY_IDS, ids);
        for (Map.Entry<Long, Fragment.SavedState> entry : mSavedStates.entrySet()) {
            bundle.putParcelable(KEY_STATE + entry.getKey(), entry.getValue());
        }
        return bundle;
    }

    @Override
    public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
        if (!(state instanceof Bundle)) {
            return;
        }
        Bundle bundle = (Bundle) state;
        bundle.setClassLoader(loader);
        mFragments.clear();
        mSavedStates.clear();
        // The id is parsed back from each key's suffix, e.g. "state:42" gives 42; keys with
        // neither prefix are ignored.
        for (String key : bundle.keySet()) {
            if (key.startsWith(KEY_STATE)) {
                mSavedStates.put(Long.parseLong(key.substring(KEY_STATE.length())), (Fragment.SavedState) bundle.getParcelable(key));
            } else if (key.startsWith(KEY_FRAGMENT)) {
                Fragment fragment = mFragmentManager.getFragment(bundle, key);
                if (fragment != null) {
                    fragment.setMenuVisibility(false);
                    mFragments.put(Long.parseLong(key.substring(KEY_FRAGMENT.length())), fragment);
                }
            }
        }
    }

    @Nullable
    private Long idOf(Fragment fragment) {
        for (Map.Entry<Long, Fragment> entry : mFragments.entrySet()) {
            if (entry.getValue() == fragment) {
                return entry.getKey();
            }
        }
        return null;
    }
}
