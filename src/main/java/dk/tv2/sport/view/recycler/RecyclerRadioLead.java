/*
 * Shows a tappable lead row that opens TourPromoActivity. When countdown times are given, it fills
 * the subtitle with them, formatted by CountDownFormatter. The item holds only the optional times
 * array; Factory inflates recycler_radio_lead into RadioControlViewholder, whose views are looked
 * up once.
 */
package dk.tv2.sport.view.recycler;

import android.content.Intent;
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
import dk.tv2.sport.live.CountDownFormatter;
import dk.tv2.sport.view.sport.cycling.tourpromo.TourPromoActivity;

public class RecyclerRadioLead extends BaseRecyclerItem {

    private int[] times;

    public RecyclerRadioLead(@Nullable int[] times) {
        super();

        this.times = times;
    }

    @Override
    public void bindViewHolder(@NonNull BaseViewHolder holder) {
        RadioControlViewholder vh = (RadioControlViewholder) holder;
        // The click listener is set again on each bind and starts TourPromoActivity from the row's
        // own context.
        holder.itemView.setOnClickListener((v)->{
            v.getContext().startActivity(new Intent(v.getContext(), TourPromoActivity.class));
        });

        // Only a non-null times array changes the subtitle; the formatter is built from the
        // holder's resources on each bind.
        if (times != null) {
            CountDownFormatter cdf = new CountDownFormatter(holder.getContext().getResources());

            String subtitle = cdf.format(times);
            vh.playerSubtitle.setText(subtitle);
        }
    }

    public static class RadioControlViewholder extends BaseViewHolder {

        public final ImageView playerIcon;
        public final TextView playerText;
        public final TextView  playerSubtitle;

        public RadioControlViewholder(View view) {
            super(view);

            view.getParent();
            this.playerIcon = view.findViewById(R.id.play_btn);
            this.playerText = view.findViewById(R.id.title);
            this.playerSubtitle = view.findViewById(R.id.subtitle);
        }
    }

    public static class Factory implements BaseViewHolder.IFactory {
        @Override
        public BaseViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            // Inflates without attaching to the parent, as RecyclerView attaches item views
            // itself.
            return new RadioControlViewholder(inflater.inflate(R.layout.recycler_radio_lead, parent, false));
        }
    }
}
