/*
 * Gives the recycler adapter one view-holder factory per ad layout. Each RecyclerAd's type is used
 * directly as the factory index, so the type constants must match positions in LAYOUTS.
 */
package dk.tv2.newsuilibrary.view.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import dk.tv2.newsuilibrary.R;

/**
 * Factory provider for recycler ad views
 */
public class AdProvider implements BaseViewHolder.IFactoryProvider {

    public static final int RECYCLER_AD_TOP = 0;
    public static final int RECYCLER_AD_MIDDLE = 1;

    /**
     * Ordered by index: RECYCLER_AD_TOP (0) selects the first layout and RECYCLER_AD_MIDDLE (1)
     * the second.
     */
    private static final int[] LAYOUTS = {
            R.layout.news_ui_recycle_ad_top,
            R.layout.news_ui_recycle_ad_middle,
    };

    @Override
    public int getFactoryCount() {
        return LAYOUTS.length;
    }

    @Override
    public int getIndexOf(@NonNull BaseRecyclerItem item) {
        // Casts without checking, so this provider must only be asked about RecyclerAd items.
        return ((RecyclerAd)item).getType();
    }

    @Override
    public BaseViewHolder.IFactory getFactoryAt(final int index) {
        // Both layouts produce the same RecyclerAd.ViewHolder, so they must contain the view ids
        // that holder looks up.
        return new BaseViewHolder.IFactory() {
            @Override
            public BaseViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                return new RecyclerAd.ViewHolder(inflater.inflate(LAYOUTS[index], parent, false));
            }
        };
    }
}
