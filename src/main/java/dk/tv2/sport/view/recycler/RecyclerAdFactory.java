/*
 * Builds the view holder for ad items by inflating the tournament ad layout and wrapping it in the
 * shared RecyclerAd.ViewHolder.
 */
package dk.tv2.sport.view.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import dk.tv2.newsuilibrary.view.recycler.BaseViewHolder;
import dk.tv2.newsuilibrary.view.recycler.RecyclerAd;
import dk.tv2.sport.R;

public class RecyclerAdFactory implements BaseViewHolder.IFactory {

    @Override
    public BaseViewHolder createViewHolder(@NonNull LayoutInflater inflater,
                                           @NonNull ViewGroup parent) {
        // Passing parent with false gives the view its layout params while leaving the adding of
        // the view to the recycler.
        View view = inflater.inflate(R.layout.recycler_ad_tournament, parent, false);
        return new RecyclerAd.ViewHolder(view);
    }
}
