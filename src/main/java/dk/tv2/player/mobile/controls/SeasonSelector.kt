/*
 * Pairs a season title with its click action, and provides one shared empty instance.
 */
package dk.tv2.player.mobile.controls

data class SeasonSelector(
    val title: String,
    val clickCallback: () -> Unit
) {
    companion object {
        private val EMPTY: SeasonSelector = SeasonSelector("") {}
        fun empty() = EMPTY
    }
}
