/*
 * A list item with no data that shows the recycler_incident_divider layout; its factory wraps the
 * inflated view in a plain BaseViewHolder, because no child views need to be looked up.
 */
package dk.tv2.sport.view.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.newsuilibrary.view.recycler.BaseViewHolder;
import dk.tv2.sport.R;

public class RecyclerIncidentDivider extends BaseRecyclerItem {


    public static class Factory implements BaseViewHolder.IFactory {

        @Override
        public BaseViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new BaseViewHolder(inflater.inflate(R.layout.recycler_incident_divider, parent, false));
        }
    }

}
