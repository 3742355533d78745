/*
 * Default recycler item with a per-item divider flag, a fixed divider size of 1, and bind and
 * layout hooks that do nothing until a subclass overrides them.
 */
package dk.tv2.newsuilibrary.view.recycler;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Base recycler item
 */
public class BaseRecyclerItem {

    /**
     * Returned by getDividerSize for every context unless a subclass overrides it.
     */
    private static final int DEFAULT_DIVIDER_SIZE = 1;

    private boolean mIsDividerHidden;

    public final void setDividerHidden(boolean isDividerHidden) {
        mIsDividerHidden = isDividerHidden;
    }

    public final boolean isDividerHidden() {
        return mIsDividerHidden;
    }

    public void bindViewHolder(@NonNull BaseViewHolder viewHolder) {
        //Do nothing
    }

    public int getDividerSize(@NonNull Context context) {
        return DEFAULT_DIVIDER_SIZE;
    }

    public void setLayoutParams(@NonNull BaseViewHolder holder) {
        //Do nothing
    }
}
