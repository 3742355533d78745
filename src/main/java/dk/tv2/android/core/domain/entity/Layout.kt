/*
 * Pairs a teaser background with nested rows of teaser layouts.
 */
package dk.tv2.android.core.domain.entity

data class Layout(val background: TeaserBackground, val narrow: List<List<TeaserLayout>>) {
    companion object {
        /**
         * A single shared empty value: TeaserBackground.None and no rows.
         */
        private val EMPTY = Layout(TeaserBackground.None, emptyList())

        fun empty(): Layout = EMPTY
    }
}
