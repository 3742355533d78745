/*
 * Models the screen as loading, failed with a throwable, or loaded with tables plus optional tabs
 * and a selected index.
 */
package dk.tv2.sport.ui.cycling.classification

import dk.tv2.android.core.sharedsport.domain.entity.table.GenericTable
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

sealed class ClassificationScreenState {

    data object Loading : ClassificationScreenState()

    data class Error(val throwable: Throwable) : ClassificationScreenState()

    data class Success(
        val data: PersistentList<GenericTable>,
        val tabs: PersistentList<ClassificationTab> = persistentListOf(),
        val selectedTabIndex: Int = 0
    ) : ClassificationScreenState()

    companion object {
        /**
         * Any state but Success, such as Loading or Error, yields an empty list, so callers need
         * no type check.
         */
        val ClassificationScreenState.successData: List<GenericTable>
            get() = (this as? Success)?.data ?: persistentListOf()
    }
}
