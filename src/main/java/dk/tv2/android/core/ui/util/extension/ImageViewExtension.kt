/*
 * Loads an image URL into an ImageView through Glide and cancels such loads. The two loaders
 * differ only in the drawable shown while loading and on failure, and clearImageLoading stops a
 * pending request.
 */
package dk.tv2.android.core.ui.util.extension

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import dk.tv2.android.core.ui.R

fun ImageView.loadImage(imageUrl: String) {
    this.let {
        Glide.with(it)
            .load(imageUrl)
            .apply(
                RequestOptions.placeholderOf(R.drawable.image_placeholder)
                    .centerInside()
                    .error(R.drawable.image_placeholder)
                    .centerInside()
            )
            .apply(RequestOptions().centerCrop())
            .into(it)
    }
}

fun ImageView.loadSmallTeaserImage(imageUrl: String) {
    this.let {
        Glide.with(it)
            .load(imageUrl)
            .apply(
                RequestOptions.placeholderOf(R.drawable.image_placeholder_margin)
                    .centerInside()
                    .error(R.drawable.image_placeholder_margin)
                    .centerInside()
            )
            .apply(RequestOptions().centerCrop())
            .into(it)
    }
}

/**
 * Cancels any pending Glide request for this view and releases what it loaded.
 */
fun ImageView.clearImageLoading() {
    Glide.with(this).clear(this)
}
