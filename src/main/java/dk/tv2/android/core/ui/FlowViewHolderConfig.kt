/*
 * Holds display options for a flow list row (font, title margin, image, divider, label, breaking
 * state), made either through the constructor or through the chainable Builder.
 */
package dk.tv2.android.core.ui

import androidx.annotation.DimenRes

data class FlowViewHolderConfig(
    val fontId: Int = -1,
    val hasTitleMargin: Boolean = true,
    val rowHasImage: Boolean = true,
    @DimenRes val fontSize: Int = -1,
    val isBreaking: Boolean = false,
    val hasDivider: Boolean = false,
    val hasLabel: Boolean = false
) {
    class Builder {
        private var fontId: Int = -1
        private var hasTitleMargin: Boolean = true
        private var rowHasImage: Boolean = true
        /**
         * The constructor defaults fontSize to -1, but the builder defaults it to a dimension
         * resource, so the two ways of making a config differ when fontSize is not set.
         */
        private var fontSize: Int = R.dimen.teaser_heading_size_medium
        private var isBreaking: Boolean = false
        private var hasDivider: Boolean = false
        private var hasLabel: Boolean = false

        /**
         * Each setter changes the builder and returns it, so calls chain; build() takes the values
         * set at that moment, and later setter calls do not change configs already built.
         */
        fun fontId(fontId: Int): Builder = apply { this.fontId = fontId }
        fun hasTitleMargin(hasTitleMargin: Boolean): Builder = apply { this.hasTitleMargin = hasTitleMargin }
        fun rowHasImage(rowHasImage: Boolean): Builder = apply { this.rowHasImage = rowHasImage }
        fun fontSize(@DimenRes fontSize: Int): Builder = apply { this.fontSize = fontSize }
        fun setIsBreaking(isBreaking: Boolean): Builder = apply { this.isBreaking = isBreaking }
        fun setHasDivider(hasDivider: Boolean): Builder = apply { this.hasDivider = hasDivider }
        fun setHasLabel(hasLabel: Boolean): Builder = apply { this.hasLabel = hasLabel }
        fun build() = FlowViewHolderConfig(fontId, hasTitleMargin, rowHasImage, fontSize, isBreaking, hasDivider, hasLabel)

    }

}
