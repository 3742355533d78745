/*
 * UI state for the checkpoint list: the items (null before any arrive) and a loading flag.
 */
package dk.tv2.sport.ui.cycling.checkpoints

import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem
import kotlinx.collections.immutable.PersistentList

data class CheckpointState(
    val content: PersistentList<SportViewItem>? = null,
    val isLoading: Boolean = true
)
