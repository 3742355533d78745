/*
 * Supplies the main ViewPager with fragments built from MainPagerAdapterItem objects, and keeps
 * existing fragments in step when the item list changes. Each fragment carries its item's id in
 * its arguments. On notifyDataSetChanged, the pager calls getItemPosition for each fragment. That
 * call finds the matching item, rewrites the fragment's arguments and either refreshes or updates
 * the fragment, or returns POSITION_NONE so the pager removes it.
 */
package dk.tv2.newsuilibrary.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import dk.tv2.newsuilibrary.view.BaseRefreshFragment;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends FragmentItemIdStatePagerAdapter {
    private List<MainPagerAdapterItem> mItems = new ArrayList<>();
    /**
     * Set by refreshItems and cleared by updateItems(); it decides whether fragments refresh or
     * only update in the getItemPosition calls that follow. updateItems(List) leaves it unchanged.
     */
    private boolean mRefreshPending;

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        MainPagerAdapterItem item = mItems.get(position);
        return item.createFragment();
    }

    @Override
    public int getItemPosition(Object object) {
        BaseRefreshFragment fragment = (BaseRefreshFragment) object;

        for (int i = 0; i < mItems.size(); ++i) {
            MainPagerAdapterItem item = mItems.get(i);

            if (item.matches(fragment)) {
                item.updateFragmentArguments(fragment);

                if (mRefreshPending) {
                    fragment.refreshItems();
                } else {
                    fragment.updateItems();
                }
                return i;
            }
        }

        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The returned fragment may be an existing instance rather than a new one from getItem, so
        // matching items rewrite its arguments with current data.
        Object object = super.instantiateItem(container, position);

        if (object != null && object instanceof BaseRefreshFragment) {
            BaseRefreshFragment fragment = (BaseRefreshFragment) object;

            for (MainPagerAdapterItem item : mItems) {
                if (item.matches(fragment)) {
                    item.updateFragmentArguments(fragment);
                }
            }
        }

        return object;
    }

    @Override
    public long getItemId(int position) {
        return mItems.get(position).getId();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A trailing space is appended to every title

        return mItems.get(position).getTitle() + " ";
    }

    public void updateItems() {
        mRefreshPending = false;
        notifyDataSetChanged();
    }

    public void refreshItems() {
        mRefreshPending = true;
        notifyDataSetChanged();
    }

    public void updateItems(List<MainPagerAdapterItem> items) {
        mItems.clear();
        mItems.addAll(items);

        notifyDataSetChanged();
    }
}
