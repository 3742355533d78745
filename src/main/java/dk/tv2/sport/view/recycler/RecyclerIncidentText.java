/*
 * A list item that puts one fixed string into the centered_text view of the recycler_incident_text
 * layout; the factory inflates that layout, and the holder looks the view up once so that binding
 * only sets the text.
 */
package dk.tv2.sport.view.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.newsuilibrary.view.recycler.BaseViewHolder;
import dk.tv2.sport.R;

public class RecyclerIncidentText extends BaseRecyclerItem {


    private final String mText;

    /**
     * The text is kept as given and written on each bind, replacing whatever a reused holder
     * showed.
     */
    public RecyclerIncidentText(@NonNull String str) {
        mText = str;
    }

    @Override
    public void bindViewHolder(@NonNull BaseViewHolder vh) {
        ViewHolder holder = (ViewHolder) vh;

        holder.centeredText.setText(mText);
    }

    public static class ViewHolder extends BaseViewHolder {
        final TextView centeredText;

        public ViewHolder(View view) {
            super(view);
            centeredText = view.findViewById(R.id.centered_text);
        }
    }

    public static class Factory implements BaseViewHolder.IFactory {

        @Override
        public BaseViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new ViewHolder(inflater.inflate(R.layout.recycler_incident_text, parent, false));
        }
    }
}
