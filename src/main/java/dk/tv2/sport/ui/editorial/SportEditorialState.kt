/*
 * Immutable snapshot of the sport editorial screen: its environment and urn, loaded frontpage or
 * sections, and loading, error, login, refresh, tab and ad flags.
 */
package dk.tv2.sport.ui.editorial

import dk.tv2.android.core.common.network.AppEnvironment
import dk.tv2.android.core.sharedsport.domain.entity.section.SectionsList
import dk.tv2.sport.domain.entity.frontpage.Frontpage

data class SportEditorialState(
    val appEnvironment: AppEnvironment,
    val urn: String,
    val frontpage: Frontpage? = null,
    val isError: Boolean = false,
    val isLoading: Boolean = true,
    val isLoggedIn: Boolean? = null,
    val isRefreshing: Boolean = false,
    val previousTabIndex: Int = -1,
    val sectionsList: SectionsList? = null,
    val selectedTabIndex: Int = 0,
    val shouldRefreshAd: Boolean = false,
    val section: String? = null,
)
