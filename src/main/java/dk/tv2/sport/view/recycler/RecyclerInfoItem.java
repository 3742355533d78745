/*
 * Binds a name, a value and an optional icon into one inflated row. The Factory inflates the
 * layout and wraps it in a ViewHolder, which looks up the three child views once. bindViewHolder
 * then writes the item's fields into those views, showing the icon view only when a drawable was
 * given.
 */
package dk.tv2.sport.view.recycler;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.newsuilibrary.view.recycler.BaseViewHolder;
import dk.tv2.sport.R;

public class RecyclerInfoItem extends BaseRecyclerItem {
    private String name;
    private String data;
    /**
     * Stays null when the two-argument constructor is used, which makes bindViewHolder hide the
     * icon view.
     */
    private Drawable icon;

    public RecyclerInfoItem(@Nullable String name, @Nullable String data) {
        this.name = name;
        this.data = data;
    }

    public RecyclerInfoItem(@Nullable String name, @Nullable String data, @Nullable Drawable icon) {
        this.name = name;
        this.data = data;
        this.icon = icon;
    }

    @Override
    public void bindViewHolder(@NonNull BaseViewHolder holder) {
        // The cast expects a holder made by this class's Factory; a holder of any other type
        // throws ClassCastException.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mName.setText(name);
        viewHolder.mData.setText(data);
        if (icon != null) {
            viewHolder.mIcon.setVisibility(View.VISIBLE);
            viewHolder.mIcon.setImageDrawable(icon);
        } else {
            // GONE rather than INVISIBLE so the missing icon takes no space; visibility is set on
            // every bind so a reused row does not keep the previous item's setting.
            viewHolder.mIcon.setVisibility(View.GONE);
        }
    }

    public static class ViewHolder extends BaseViewHolder {
        public final TextView mName;
        public final TextView mData;
        public ImageView mIcon;

        public ViewHolder(View view) {
            super(view);
            mName = view.findViewById(R.id.info_name);
            mData = view.findViewById(R.id.info_data);
            mIcon = view.findViewById(R.id.info_icon);
        }
    }

    public static class Factory implements BaseViewHolder.IFactory {
        @Override
        public BaseViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
            // attachToRoot is false so the parent's layout params are applied while the
            // RecyclerView itself adds the view to the parent.
            return new ViewHolder(
                    inflater.inflate(R.layout.recycler_info_item, root, false)
            );
        }
    }
}
