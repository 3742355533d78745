/*
 * Holds the immutable UI state of a result list screen; changes are made by copying it.
 */
package dk.tv2.sport.ui.shared.resultlist

import dk.tv2.android.core.ad.domain.data.network.editorial.viewitem.EditorialAdView
import dk.tv2.android.core.designsystem.custom.tabs.ChipType
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem
import java.time.LocalDate
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

/**
 * Only selectedDate has no default and must be given; the other defaults describe a loading screen
 * with no content, ad or dates, the SPORT_STAR chip selected, and no error or dialog shown.
 */
data class ResultListScreenState(
  val content: PersistentList<SportViewItem> = persistentListOf(),
  val adView: EditorialAdView? = null,
  val selectedChipType: ChipType = ChipType.SPORT_STAR,
  val selectedDate: LocalDate,
  val dialogVisibility: Boolean = false,
  val isLoading: Boolean = true,
  val showError: Boolean = false,
  val dates: ImmutableList<LocalDate> = persistentListOf(),
)
