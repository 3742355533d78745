/*
 * Builds the content shown when a teaser list is empty. It returns one teaser group holding one
 * teaser, which carries a localized message. The layout has a single row with one small, dark-gray
 * message cell. The result is wrapped in an already-completed Single.
 */
package dk.tv2.sport.flow

import android.content.Context
import dk.tv2.android.core.domain.entity.Article
import dk.tv2.android.core.domain.entity.Layout
import dk.tv2.android.core.domain.entity.Teaser
import dk.tv2.android.core.domain.entity.TeaserBackground
import dk.tv2.android.core.domain.entity.TeaserCellHeadingSize
import dk.tv2.android.core.domain.entity.TeaserCellType
import dk.tv2.android.core.domain.entity.TeaserGroup
import dk.tv2.android.core.domain.entity.TeaserLayout
import dk.tv2.android.core.domain.entity.TeaserProviderType
import dk.tv2.android.core.domain.entity.TeaserReferenceType
import dk.tv2.android.core.domain.entity.TeaserTextColor
import dk.tv2.sport.R
import io.reactivex.Single

class EmptyTeaserListMessageProvider(private val context: Context) {

    companion object {
        private const val TIME: Long = 10
        private const val REFERENCE_ID = "12"
        private const val LABEL_COLOR = "white"
    }

    fun getEmptyListTeaser(): Single<List<TeaserGroup>> {
        val textLayout = TeaserLayout(TeaserCellHeadingSize.Small, TeaserTextColor.DarkGray, TeaserCellType.Message)
        val layout = Layout(TeaserBackground.None, listOf(listOf(textLayout)))

        val message = context.resources.getString(R.string.emptyTeaserListErrorMessage)
        // Unused text fields are blank strings, and the EmptyList provider and reference types
        // mark the teaser as the placeholder.
        val teaser = Teaser(message, "", "", LABEL_COLOR, "", emptyList(), TeaserProviderType.EmptyList, TeaserReferenceType.EmptyList, REFERENCE_ID, TIME, Article.empty(), "")

        // The message is read when this method is called, not when the Single is subscribed.
        return Single.just(listOf(TeaserGroup(layout, listOf(teaser))))
    }
}
