/*
 * Holds the shared logic for teaser views inflated from a layout resource. inflate must run first,
 * because itemView is lateinit and every later step looks views up in it. applyConfig sets the
 * header font and stores the config. bind then fills the title, the subclass content and the label
 * from a Teaser. The stored teaser and config are read later by the click handler and the label
 * logic.
 */
package dk.tv2.android.core.ui.flow.viewholder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import dk.tv2.android.core.domain.entity.Teaser
import dk.tv2.android.core.domain.entity.TeaserReferenceType
import dk.tv2.android.core.domain.entity.TeaserTextColor
import dk.tv2.android.core.ui.FlowViewHolderConfig
import dk.tv2.android.core.ui.R
import dk.tv2.android.core.ui.flow.TeaserClickListener
import dk.tv2.android.core.ui.util.extension.clickWithDebounce
import dk.tv2.android.core.ui.util.extension.setHeaderTextFont
import dk.tv2.android.core.ui.util.extension.setHeaderTextSize
import dk.tv2.android.core.ui.util.mapper.getTeaserLabelColorResource
import dk.tv2.android.core.ui.util.widgets.BreakingNewsLabel
import dk.tv2.android.core.ui.util.widgets.live.LiveTextView

/**
* The abstract teaser viewholder to be implemented into the different teaser type viewholders
*/
abstract class TeaserViewHolder(private val layoutResource: Int) {

    lateinit var itemView: View

    private lateinit var teaser: Teaser
    /**
     * This default is used until applyConfig replaces it. bindTeaserLabel reads hasLabel and
     * isBreaking from it, so applyConfig should run before bind.
     */
    private var config: FlowViewHolderConfig = FlowViewHolderConfig.Builder().build()

    abstract fun bindViewHolder(teaser: Teaser)
    abstract val titleView: TextView


    /**
     * Inflates the viewholder in to a view from a common layoutResource
     * and sets the teaserClickListener
     */
    fun inflate(
        inflater: LayoutInflater,
        root: ViewGroup,
        teaserClickListener: TeaserClickListener
    ) {
        itemView = inflater.inflate(
            layoutResource,
            root,
            false
        )
        itemView.clickWithDebounce {
            // The teaser is read when the click fires, so it reports the last bound teaser. A
            // click before any bind would hit the uninitialized lateinit field.
            teaserClickListener.onTeaserClicked(teaser)
        }
    }
    /**
     * Binds the different viewholders from their teasers data
     */
    fun bind(
        teaser: Teaser,
        textColor: TeaserTextColor
    ) {
        // Stored first because bindTitle and bindTeaserLabel read the field, not the parameter.
        this.teaser = teaser
        bindTitle(textColor)
        bindViewHolder(teaser)
        bindTeaserLabel()
    }

    private fun bindTitle(textColor: TeaserTextColor) {
        titleView.text = teaser.title
        bindTitleColor(titleView, textColor)
        bindTitleLive(titleView)
    }

    private fun bindTitleLive(titleView: TextView) {
        // Either flag marks the title live, but only when the subclass's titleView is a
        // LiveTextView.
        if(teaser.article.isLive || teaser.referenceType == TeaserReferenceType.Liveblog) {
            if(titleView is LiveTextView) {
                titleView.setLive()
            }
        }
    }

    private fun bindTitleColor(titleView: TextView, textColor: TeaserTextColor) {
        titleView.setTextColor(
                ContextCompat.getColor(
                        itemView.context,
                        getTeaserLabelColorResource(textColor)
                )
        )
    }

    private fun bindTeaserLabel() {
        // The safe call skips label binding for layouts without a teaserLabel view.
        itemView.findViewById<BreakingNewsLabel>(R.id.teaserLabel)?.let {
            if(config.hasLabel) {
                it.visibility = View.VISIBLE
                it.text = teaser.label.uppercase()
                // Color.parseColor throws IllegalArgumentException if labelColor is not a
                // parseable color string.
                it.setBackgroundColor(Color.parseColor(teaser.labelColor))
                if(teaser.article.isBreaking || config.isBreaking) {
                    // Runs after the labelColor background is set, so a breaking teaser ends with
                    // a black background.
                    setBreakingLabel()
                }
            } else {
                it.visibility = View.GONE
            }
        }
    }

    private fun setBreakingLabel() {
        itemView.findViewById<BreakingNewsLabel>(R.id.teaserLabel).startBreakingAnimations()
        itemView.findViewById<BreakingNewsLabel>(R.id.teaserLabel).setBackgroundColor(Color.BLACK)
    }

    /**
     * Implements all the FlowViewHolderConfig settings
     */
    open fun applyConfig(config: FlowViewHolderConfig) {
        setHeaderTextSize(config.fontSize)
        // -1 means keep the current font, so only the text size is applied.
        if(config.fontId != -1) {
            changeFont(config.fontId)
        }
        this.config = config
    }

    private fun changeFont(fontId: Int) {
        setHeaderTextFont(fontId)
    }
}
