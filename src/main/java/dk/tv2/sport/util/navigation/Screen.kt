/*
 * Defines the closed set of navigation destinations as serializable values, so
 * kotlinx.serialization can encode each destination along with its properties. Subtypes that carry
 * no data are data objects, and the rest are data classes whose properties hold that destination's
 * arguments. Because the interface is sealed, a `when` expression over Screen must cover every
 * subtype.
 */
package dk.tv2.sport.util.navigation

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screen {

    /**
     * Calling BroadcastSchedule() with no argument yields id "2".
     */
    @Serializable
    data class BroadcastSchedule(val id: String = "2") : Screen

    @Serializable
    data object LatestNewsSettings : Screen

    @Serializable
    data class NewsList(
        val urn: String,
        val type: String,
        val isLazy: Boolean = false,
        val title: String = "",
    ) : Screen

    /**
     * Every property has a default, so ReelList() is valid; reelId and dataContext default to
     * null, unlike the empty-string defaults elsewhere.
     */
    @Serializable
    data class ReelList(
        val navigationSource: String = "",
        val reelId: String? = null,
        val dataContext: String? = null,
    ) : Screen

    @Serializable
    data class SportArticle(
        val articleId: String = "",
        val contentType: String = "",
        val navigationSource: String = "",
        val pinnedViewId: String = ""
    ) : Screen

    @Serializable
    data class TournamentList(val urn: String) : Screen

    @Serializable
    data class Tournament(val urn: String) : Screen

    @Serializable
    data object Feedback : Screen

    @Serializable
    data object DeveloperMode : Screen

    @Serializable
    data object SectionList : Screen

    @Serializable
    data object Home : Screen

    @Serializable
    data object Results : Screen

    @Serializable
    data class Section(
        val title: String = "",
        val id: String = "",
        val tabIndex: Int = 0,
    ) : Screen

    @Serializable
    data object NotificationSettings : Screen

    @Serializable
    data object MyPage : Screen

    /**
     * eventUrn has no default, so it must always be supplied, as in CyclingEvent.
     */
    @Serializable
    data class TeamEvent(
        val eventUrn: String
    ) : Screen

    @Serializable
    data class CyclingEvent(
        val eventUrn: String
    ) : Screen
}
