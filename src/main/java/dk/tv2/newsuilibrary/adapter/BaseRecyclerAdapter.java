/*
 * Backs a RecyclerView whose rows are BaseRecyclerItem objects, each stored with the view type
 * that selects the factory building its view holder. Item classes are registered first, and each
 * gets a base index into a flat factory list. createItem looks up an item's exact class to compute
 * its view type, and onCreateViewHolder uses that type directly as the list index. Attached view
 * holders are tracked so resume and pause can be forwarded to them. Each item's own settings
 * answer the divider decoration's size and visibility queries.
 */
package dk.tv2.newsuilibrary.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import dk.tv2.newsuilibrary.util.AdfreeUtil;
import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.newsuilibrary.view.recycler.BaseViewHolder;
import dk.tv2.newsuilibrary.view.recycler.RecyclerAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> implements FlexibleDividerDecoration.VisibilityProvider, FlexibleDividerDecoration.SizeProvider {
    /**
     * Each pair holds the item and its view type, fixed when the item is added through createItem.
     */
    protected final List<Pair<BaseRecyclerItem, Integer>> mItems = new ArrayList<>();
    /**
     * Holds the view holders currently attached to the window; each is added on attach and removed
     * on detach.
     */
    private final List<BaseViewHolder> mViewHolders = new ArrayList<>();
    private final List<BaseViewHolder.IFactory> mViewHolderFactoryList = new ArrayList<>();
    private final SimpleArrayMap<Class<? extends BaseRecyclerItem>, Pair<Integer, BaseViewHolder.IFactoryProvider>> mViewHolderFactoryClasses = new SimpleArrayMap<>();

    public void registerType(Class<? extends BaseRecyclerItem> type, BaseViewHolder.IFactory factory) {
        if (!mViewHolderFactoryClasses.containsKey(type)) {
            // A repeated registration of a class is ignored, so the first factory stays in use.
            // The null provider in the pair marks a single-factory type.
            mViewHolderFactoryClasses.put(type, new Pair<Integer, BaseViewHolder.IFactoryProvider>(mViewHolderFactoryList.size(), null));
            mViewHolderFactoryList.add(factory);
        }
    }

    public void registerTypes(Class<? extends BaseRecyclerItem> type, BaseViewHolder.IFactoryProvider factoryProvider) {
        int indexRange = factoryProvider.getFactoryCount();

        // This check runs before the duplicate check, so a provider with fewer than two factories
        // throws even for a class that is already registered.
        if (indexRange < 2) {
            throw new IllegalArgumentException("Factory provider has to provide at least 2 factories.");
        }

        if (!mViewHolderFactoryClasses.containsKey(type)) {
            // The provider's factories take a contiguous block of indices. For example, with one
            // type already at index 0, a provider of three factories takes indices 1 to 3.
            mViewHolderFactoryClasses.put(type, new Pair<>(mViewHolderFactoryList.size(), factoryProvider));

            for (int i = 0; i < indexRange; i++) {
                mViewHolderFactoryList.add(factoryProvider.getFactoryAt(i));
            }
        }
    }

    private Pair<BaseRecyclerItem, Integer> createItem(@NonNull BaseRecyclerItem item) {
        Class<? extends BaseRecyclerItem> clazz = item.getClass();
        // Lookup uses the exact runtime class, so a subclass of a registered item class is
        // rejected unless it is registered itself.
        Pair<Integer, BaseViewHolder.IFactoryProvider> indexPair = mViewHolderFactoryClasses.get(clazz);

        if (indexPair == null) {
            throw new IllegalArgumentException("Found class " + clazz.getName() + " is not a registered type.");
        }

        if (indexPair.second == null) {
            return new Pair<>(item, indexPair.first);
        }

        // The provider's offset is added to the base index: a base of 1 and getIndexOf returning 2
        // give view type 3. The offset must be below the provider's factory count, or the type
        // lands on another class's factory.
        return new Pair<>(item, indexPair.first + indexPair.second.getIndexOf(item));
    }

    public void updateItems(@NonNull List<? extends BaseRecyclerItem> items) {
        mItems.clear();

        for (BaseRecyclerItem item : items) {
            // In ad-free mode, ad rows are dropped here, so adapter positions no longer match
            // positions in the passed list.
            if (AdfreeUtil.isAdFree() && item instanceof RecyclerAd) {
                // skip
            } else {
                mItems.add(createItem(item));
            }
        }

        notifyDataSetChanged();
    }

    public void clearItems() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public void removeItemAt(int position) {
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    public void moveItem(int fromPosition, int toPosition) {
        // Adjacent swaps shift the items in between by one place, which matches the single
        // notifyItemMoved call. For example, moving from 1 to 3 turns a,b,c,d into a,c,d,b.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; ++i) {
                Collections.swap(mItems, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; --i) {
                Collections.swap(mItems, i, i - 1);
            }
        }

        notifyItemMoved(fromPosition, toPosition);
    }

    public void addItem(@NonNull BaseRecyclerItem item) {
        addItem(mItems.size(), item);
    }

    public void addItem(int position, @NonNull BaseRecyclerItem item) {
        mItems.add(position, createItem(item));
        notifyItemInserted(position);
    }

    @NonNull
    public BaseRecyclerItem getItemAt(int position) {
        return mItems.get(position).first;
    }

    public void onResume() {
        for (BaseViewHolder viewHolder : mViewHolders) {
            viewHolder.resumeCallback();
        }
    }

    public void onPause() {
        for (BaseViewHolder viewHolder : mViewHolders) {
            viewHolder.pauseCallback();
        }
    }

    public void refreshItems() {
        for (int i = 0; i < getItemCount(); i++) {
            if (!(mItems.get(i).first instanceof RecyclerAd) || AdfreeUtil.isRefresh()) { // Ad items are only refreshed when a refresh is requested
                notifyItemChanged(i);
            }
        }
        // The refresh request is consumed here, so later calls leave ad rows alone until a refresh
        // is requested again.
        AdfreeUtil.setRefresh(false);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return mViewHolderFactoryList.get(viewType).createViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        BaseRecyclerItem item = mItems.get(position).first;
        item.bindViewHolder(holder);
        item.setLayoutParams(holder);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the index of the item's factory
        return mItems.get(position).second;
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.resumeCallback();
        // Holders are resumed on attach and paused on detach, so only attached holders receive the
        // adapter's onResume and onPause.
        mViewHolders.add(holder);
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.pauseCallback();
        mViewHolders.remove(holder);
    }

    @Override
    public boolean shouldHideDivider(int position, RecyclerView recyclerView) {
        // For positions outside the list, the divider is shown here and dividerSize returns 0.
        return position >= 0 && mItems.size() > position && mItems.get(position).first.isDividerHidden();
    }

    @Override
    public int dividerSize(int position, RecyclerView parent) {
        return position >= 0 && mItems.size() > position ? mItems.get(position).first.getDividerSize(parent.getContext()) : 0;
    }
}
