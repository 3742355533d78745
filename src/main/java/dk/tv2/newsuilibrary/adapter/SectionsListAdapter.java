/*
 * Shows a list of news sections in which each row is either a section entry or a label drawn as a
 * show-more button, and lets the user add, remove and reorder sections. Rows come from the Item
 * list passed in, which this adapter keeps by reference and changes in place when a row is removed
 * or moved. Taps on the add and remove controls find their Item through the id stored as the view
 * tag, take it out of the list and report it through ICallback; a swipe acts like remove. Drag and
 * swipe only work after the caller attaches the ItemTouchHelper from getItemTouchHelper to the
 * RecyclerView.
 */
package dk.tv2.newsuilibrary.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import dk.tv2.newsuilibrary.R;
import dk.tv2.newsuilibrary.SectionListFragment;
import dk.tv2.newsuilibrary.view.recycler.RecyclerShowMoreButton;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SectionsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Values for Item.mType, returned by getItemViewType; onCreateViewHolder switches on them.
     */
    public final static int VIEW_TYPE_ITEM = 0;
    public final static int VIEW_TYPE_LABEL = 1;
    private List<Item> mItems;
    private final ICallback mCallback;
    /**
     * When false, rows show no add, remove or handle controls, and any tap on a row that is found
     * reports it as selected.
     */
    private final boolean isEditable;
    /**
     * Gates drag, swipe and the drag handle.
     */
    private final boolean isSortable;
    /**
     * Drag and swipe are allowed only for selected section rows and only when the list is
     * sortable; labels and unselected rows get no movement flags. Long-press drag is on, and the
     * handle's touch listener can also start a drag on first touch.
     */
    private final ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView,  RecyclerView.ViewHolder viewHolder) {
            Item targetItem = mItems.get(viewHolder.getAdapterPosition());
            if(viewHolder instanceof SectionHolder && targetItem.mSelected && isSortable) {
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
                return makeMovementFlags(dragFlags, swipeFlags);
            } else {
                return 0;
            }
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            // Checks the row being dropped onto, not the dragged one, so a selected row cannot be
            // moved past an unselected row or a label.
            Item targetItem = mItems.get(target.getAdapterPosition());
            if(source instanceof SectionHolder && targetItem.mSelected && isSortable) {
                onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }
            else
                return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
            // A swipe in either direction counts as unselecting: the row leaves the list before
            // the callback receives the Item.
            Item targetItem = mItems.get(viewHolder.getAdapterPosition());
            if(viewHolder instanceof SectionHolder && targetItem.mSelected && isSortable) {
                onItemRemove(viewHolder.getAdapterPosition());
                mCallback.onItemUnselected(targetItem);
            }
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }
    });

    public SectionsListAdapter(@NonNull List<Item> items, @NonNull ICallback callback, boolean isEditable, boolean isSortable) {
        mItems = items;
        mCallback = callback;
        this.isEditable = isEditable;
        this.isSortable = isSortable;
    }

    /**
     * Replaces the backing list without notifying observers, so the caller has to signal the
     * change, for example with notifyDataSetChanged.
     */
    public void setItems(@NonNull List<Item> items){
        mItems = items;
    }

    public ItemTouchHelper getItemTouchHelper() {
        return mItemTouchHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VIEW_TYPE_ITEM: {
                View view = inflater.inflate(R.layout.news_ui_activity_section_item, parent, false);
                final SectionHolder holder = new SectionHolder(view);
                holder.mRemoveButton.setOnClickListener(this);
                holder.mAddView.setOnClickListener(this);
                // Starting the drag on ACTION_DOWN lets the handle move the row without a long
                // press; returning false leaves the event to other handlers.
                holder.mHandleView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN) {
                            mItemTouchHelper.startDrag(holder);
                        }
                        return false;
                    }
                });
                return holder;
            }
            case VIEW_TYPE_LABEL: {
                RecyclerShowMoreButton.ViewHolder holder = new RecyclerShowMoreButton.ViewHolder(inflater.inflate(R.layout.news_ui_recycler_show_more_button, parent, false));
                holder.showMore.setOnClickListener(this);
                return holder;
            }
        }
        // Any view type other than the two constants ends here with no holder.
        return null;
    }

    private void setUneditable(final SectionHolder holder){
        holder.mRemoveButton.setVisibility(View.GONE);
        holder.mAddImage.setVisibility(View.GONE);
        holder.mHandleView.setVisibility(View.GONE);
        // Hides every control and sets a white background whatever the selection state.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.cl_white));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Item item = mItems.get(position);
        if (viewHolder instanceof SectionHolder) {
            SectionHolder holder = (SectionHolder)viewHolder;
            holder.mAddView.setTag(item.mId);
            holder.mRemoveButton.setTag(item.mId);
            holder.mTitleText.setText(item.mTitle);

            // Only unselected rows react to taps on the add area; selected rows leave through the
            // remove button instead.
            holder.mAddView.setClickable(!item.mSelected);

            // mutate() gives this row its own drawable state, so tinting it with the item colour
            // does not reach other rows that share the same image resource.
            Drawable wrappedDrawable = DrawableCompat.wrap(holder.mSlash.getDrawable().mutate());
            DrawableCompat.setTint(wrappedDrawable, item.mColor);

            if(isEditable) {
                holder.mAddImage.setVisibility(item.mSelected ? View.GONE : View.VISIBLE);
                holder.mRemoveButton.setVisibility(item.mSelected ? View.VISIBLE : View.GONE);
                holder.mHandleView.setVisibility(item.mSelected ? View.VISIBLE : View.GONE);

                Context context = holder.itemView.getContext();
                holder.itemView.setBackgroundColor(item.mSelected ?
                        ContextCompat.getColor(context, R.color.news_ui_selected_sections_background) :
                        ContextCompat.getColor(context, R.color.cl_white));
            } else {
                setUneditable(holder);
            }

            // Runs after the editable branch because that branch may show the handle; removing the
            // touch listener also stops the handle from starting drags.
            if(!isSortable) {
                holder.mHandleView.setVisibility(View.GONE);
                holder.mHandleView.setOnTouchListener(null);
            }
        }
        if(viewHolder instanceof RecyclerShowMoreButton.ViewHolder) {
            RecyclerShowMoreButton.ViewHolder holder = (RecyclerShowMoreButton.ViewHolder) viewHolder;
            holder.showMore.setText(item.mTitle);
            // The button's tag is read by onClick as an item id, like the tags on section rows.
            holder.showMore.setTag(SectionListFragment.getEDIT_SECTIONS_TAG());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).mType;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    private void onItemRemove(int position) {
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Moves the item with adjacent swaps so the rows in between shift by one, which matches what
     * notifyItemMoved tells the view. Example: from 1 to 3 swaps (1,2) then (2,3), and A B C D
     * becomes A C D B.
     */
    private void onItemMove(int from, int to) {
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(mItems, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(mItems, i, i - 1);
            }
        }
        notifyItemMoved(from, to);
    }

    @Override
    public void onClick(View v) {
        // The tag set in onBindViewHolder is read as the item id. A linear scan finds the first
        // Item with that id and counts its index, and a tag that matches no item makes the click a
        // no-op.
        String id = (String) v.getTag();
        Item found = null;
        int foundIndex = 0;
        Iterator<Item> iterator = mItems.iterator();
        while (iterator.hasNext()) {
            Item i = iterator.next();
            if(id.equals(i.mId)) {
                found = i;
                break;
            }
            foundIndex++;
        }

        if(found == null)
            return;

        // In edit mode, both add and remove take the row out of this list before the callback
        // runs; a click from any other view id with a matching tag does nothing.
        if(isEditable) {
            if (R.id.section_remove_button == v.getId()) {
                onItemRemove(foundIndex);
                mCallback.onItemUnselected(found);
            } else if (R.id.section_add_layout == v.getId()) {
                onItemRemove(foundIndex);
                mCallback.onItemSelected(found);
            }
        } else {
            // Outside edit mode, any view with a matching tag reports the item as selected and
            // leaves the list unchanged.
            mCallback.onItemSelected(found);
        }
    }

    /**
     * Views of one section row, looked up once when the row is inflated so that binding does not
     * repeat findViewById.
     */
    private static class SectionHolder extends RecyclerView.ViewHolder {
        final ImageView mAddImage;
        final ImageView mSlash;
        final View mAddView;
        final ImageButton mRemoveButton;
        final View mHandleView;
        final TextView mTitleText;

        public SectionHolder(View itemView) {
            super(itemView);

            mAddImage = itemView.findViewById(R.id.section_add_image);
            mAddView = itemView.findViewById(R.id.section_add_layout);
            mRemoveButton = itemView.findViewById(R.id.section_remove_button);
            mHandleView = itemView.findViewById(R.id.section_handle);
            mTitleText = itemView.findViewById(R.id.section_title);
            mSlash = itemView.findViewById(R.id.slash);
        }
    }

    public static class Item {
        public final String mTitle;
        public final String mId;
        public final int mColor;
        public final int mType;
        /**
         * The only mutable field; this adapter reads it for visibility, clickability and drag
         * rules but never writes it.
         */
        public boolean mSelected;

        /**
         * Gives a null title and id, white color, type VIEW_TYPE_ITEM and not selected.
         */
        Item() {
            mTitle = null;
            mId = null;
            mColor = Color.WHITE;
            mType = VIEW_TYPE_ITEM;
        }

        public Item(String title, String id, int color, boolean isSelected, int type) {
            this.mTitle = title;
            this.mId = id;
            this.mColor = color;
            this.mSelected = isSelected;
            this.mType = type;
        }
    }

    /**
     * Receives Items after any list change: onItemSelected comes from the add area or from any tap
     * in non-editable mode, and onItemUnselected from the remove button or a swipe.
     */
    public interface ICallback {
        void onItemSelected(@NonNull Item item);
        void onItemUnselected(@NonNull Item item);
    }
}
