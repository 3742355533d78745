/*
 * Models the standing screen as loading, failed with a throwable, or successful with a persistent
 * list of tables.
 */
package dk.tv2.sport.ui.teamsport.standing

import dk.tv2.android.core.sharedsport.domain.entity.table.GenericTable
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

sealed class StandingScreenState {
    data object Loading : StandingScreenState()
    data class Error(val throwable: Throwable) : StandingScreenState()
    data class Success(val data: PersistentList<GenericTable>) : StandingScreenState()

    companion object {
        /**
         * Any state other than Success yields an empty list, so callers can read tables without
         * checking the state first.
         */
        val StandingScreenState.successData: List<GenericTable>
            get() = (this as? Success)?.data ?: persistentListOf()
    }
}
