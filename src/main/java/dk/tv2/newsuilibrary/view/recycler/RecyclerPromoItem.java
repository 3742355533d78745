/*
 * Shows a promotional banner as a full-width row. The Factory inflates the promo layout, and the
 * ViewHolder finds its views and sets the title font. bindViewHolder fills texts, colours,
 * optional background and logo images, and the close button from a BaseContentConfig.Promo.
 * Closing calls PromoController.closePromo before the ICallback gets the row's adapter position.
 * Opening notifies the callback before PromoController.openPromo runs. The row hides its divider
 * and spans every column of a staggered grid.
 */
package dk.tv2.newsuilibrary.view.recycler;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;

import dk.tv2.newslibrary.model.BaseContentConfig;
import dk.tv2.newsuilibrary.R;
import dk.tv2.newsuilibrary.controller.PromoController;
import dk.tv2.newsuilibrary.util.FontUtils;

public class RecyclerPromoItem extends BaseRecyclerItem {

    private final BaseContentConfig.Promo mPromo;
    private final ICallback mCallback;

    public RecyclerPromoItem(BaseContentConfig.Promo promo, ICallback iCallback) {
        mPromo = promo;
        mCallback = iCallback;
        setDividerHidden(true);
    }

    @Override
    public void bindViewHolder(@NonNull final BaseViewHolder baseViewHolder) {

        final ViewHolder vh = (ViewHolder) baseViewHolder;

        // Setting texts
        vh.titleText.setText(mPromo.getTitle());
        vh.subtitleText.setText(mPromo.getSubtitle());
        // TextUtils.isEmpty treats null and "" alike, so a missing subtitle is set to GONE and
        // takes no space.
        vh.subtitleText.setVisibility(TextUtils.isEmpty(mPromo.getSubtitle()) ? View.GONE : View.VISIBLE);

        // One colour is used for both texts, so title and subtitle always match.
        int textColor = mPromo.getTextColorInt();
        vh.titleText.setTextColor(textColor);
        vh.subtitleText.setTextColor(textColor);

        // Setting background image
        vh.itemView.setBackgroundColor(mPromo.getBackgroundColorInt());
        // The background colour above is set on every bind, so when there is no image the row
        // still shows the promo's colour.
        if (mPromo.getBackgroundImage() != null) {
            // Loading with the application context ties the request to the app's lifecycle rather
            // than to the screen showing the list.
            Glide.with(vh.getContext().getApplicationContext())
                    .load(mPromo.getBackgroundImage())
                    .into(vh.backgroundImage);
            vh.backgroundImage.setVisibility(View.VISIBLE);
        } else {
            // Clearing cancels any pending load and removes the image, so a recycled holder does
            // not keep showing an earlier promo's background.
            Glide.with(vh.getContext().getApplicationContext()).clear(vh.backgroundImage);
            vh.backgroundImage.setVisibility(View.GONE);
        }

        // Setting logo image
        if (mPromo.getLogoImage() != null) {
            Glide.with(vh.getContext().getApplicationContext())
                    .load(mPromo.getLogoImage())
                    .into(vh.logoImage);
            vh.logoImage.setVisibility(View.VISIBLE);
        } else {
            // Same reset as the background: without it a recycled holder could keep an earlier
            // promo's logo.
            Glide.with(vh.getContext().getApplicationContext()).clear(vh.logoImage);
            vh.logoImage.setVisibility(View.GONE);
        }

        // Setting close
        vh.buttonClose.setVisibility(mPromo.isCloseable() ? View.VISIBLE : View.GONE);
        // A new listener is set on every bind and captures this item's promo and callback, so a
        // recycled holder acts on the promo it now shows.
        vh.buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PromoController.closePromo(mPromo);
                // getAdapterPosition is read at tap time; it is RecyclerView.NO_POSITION (-1) when
                // the holder is no longer bound to an adapter item.
                mCallback.onPromoClosed(vh.getAdapterPosition());
            }
        });

        // Setting on-click
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is told about the open before PromoController.openPromo is called
                // with the tapped view's context.
                mCallback.onPromoOpened();
                PromoController.openPromo(view.getContext(), mPromo);
            }
        });

    }

    @Override
    public void setLayoutParams(@NonNull BaseViewHolder baseViewHolder) {
        ViewGroup.LayoutParams layoutParams = baseViewHolder.itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            final StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            // Full span makes the promo fill every column of a staggered grid as one row.
            lp.setFullSpan(true);
            baseViewHolder.itemView.setLayoutParams(lp);
        }
    }

    public static class ViewHolder extends BaseViewHolder {

        TextView subtitleText;
        TextView titleText;
        ImageView backgroundImage;
        ImageView logoImage;
        View buttonClose;

        public ViewHolder(View itemView) {
            super(itemView);
            subtitleText = itemView.findViewById(R.id.promo_subtitle_text);
            titleText = itemView.findViewById(R.id.promo_title_text);
            titleText.setTypeface(FontUtils.getBlackItalicTypeface(itemView.getContext()));
            backgroundImage = itemView.findViewById(R.id.promo_background_image);
            logoImage = itemView.findViewById(R.id.promo_logo_image);
            buttonClose = itemView.findViewById(R.id.promo_close_button);
        }
    }

    public static class Factory implements BaseViewHolder.IFactory {

        @NonNull @Override
        public BaseViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parentView) {
            return new ViewHolder(inflater.inflate(R.layout.news_ui_recycler_promo_item, parentView, false));
        }
    }

    /**
     * Lets the list owner react to the promo: onPromoOpened fires on a tap anywhere on the row,
     * and onPromoClosed fires after the close button, with the row's adapter position.
     */
    public interface ICallback {

        void onPromoOpened();

        void onPromoClosed(int adapterPosition);
    }
}
