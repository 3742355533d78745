/*
 * Describes one pager page: a stable id, the fragment class to create, and arguments that
 * subclasses add through updateArguments. Every fragment it builds or updates gets the id stamped
 * into its arguments, and matches later compares that id to find the item for a fragment.
 */
package dk.tv2.newsuilibrary.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import dk.tv2.newsuilibrary.view.BaseRefreshFragment;

public abstract class MainPagerAdapterItem {
    private static final String KEY_FRAGMENT_ITEM_ID = "_fragment_item_id";

    private final int mId;
    private final Class<? extends BaseRefreshFragment> mFragmentClass;
    private final Context mContext;

    public MainPagerAdapterItem(Context context, int id, Class<? extends BaseRefreshFragment> fragmentClass) {
        mId = id;
        mFragmentClass = fragmentClass;
        mContext = context;
    }

    public final int getId() {
        return mId;
    }

    protected final BaseRefreshFragment createFragment() {
        Bundle bundle = new Bundle();
        BaseRefreshFragment fragment = (BaseRefreshFragment) Fragment.instantiate(mContext, mFragmentClass.getName(), bundle);
        updateFragmentArguments(fragment);
        
        return fragment;
    }

    protected final void updateFragmentArguments(BaseRefreshFragment fragment) {
        Bundle bundle = fragment.getArguments();
        updateArguments(bundle);
        // The id is written after updateArguments, so a subclass cannot overwrite the key.
        // getArguments must return non-null, which holds for fragments made by createFragment.
        bundle.putInt(KEY_FRAGMENT_ITEM_ID, mId);
    }

    protected final boolean matches(BaseRefreshFragment fragment) {
        // getInt returns 0 when the key is missing, so a fragment without the stamp matches an
        // item whose id is 0.
        return fragment.getArguments().getInt(KEY_FRAGMENT_ITEM_ID) == mId;
    }

    public void updateArguments(@NonNull Bundle bundle) {
    }

    public String getTitle() {
        return null;
    }

    public boolean showFabButton() {
        return false;
    }
}
