/*
 * Shows a single line of text in a row of its own, inflated from recycler_simple_text. The Factory
 * creates the holder that looks up the text view once, and bindViewHolder puts the stored string
 * into it on each bind.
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

public class RecyclerSimpleText extends BaseRecyclerItem {
    /**
     * Passed straight to setText, so a null value clears the view.
     */
    private String text;

    public RecyclerSimpleText(String text) {
        this.text = text;
    }

    @Override
    public void bindViewHolder(@NonNull BaseViewHolder holder) {
        ViewHolder vh = (ViewHolder) holder;
        vh.text.setText(text);
    }

    public static class ViewHolder extends BaseViewHolder {

        public final TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per inflated view and reused across binds of recycled holders.
            text = itemView.findViewById(R.id.text_msg);
        }
    }

    public static class Factory implements BaseViewHolder.IFactory {

        @Override
        public BaseViewHolder createViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
            return new ViewHolder(layoutInflater.inflate(R.layout.recycler_simple_text, parent, false));
        }
    }
}
