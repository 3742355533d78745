/*
 * Chooses the My Page rows for an app. It holds no state, so the same identifier always gives the
 * same list.
 */
package dk.tv2.android.core.ui.mypage

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.tv2.android.core.common.util.AppIdentifier
import javax.inject.Inject

/**
 * Says which rows My Page shows for an app.
 */
@HiltViewModel
class CoreMyPageViewModel @Inject constructor() : ViewModel() {

    fun rows(appIdentifier: AppIdentifier): List<CoreMyPageItem> = when (appIdentifier) {
        AppIdentifier.SPORT -> SPORT_ROWS
        else -> CoreMyPageItem.entries
    }

    private companion object {
        /**
         * The order here is the order in which the SPORT rows appear.
         */
        val SPORT_ROWS = listOf(
            CoreMyPageItem.Notification,
            CoreMyPageItem.LatestNews,
            CoreMyPageItem.OneTrust,
            CoreMyPageItem.Developer,
        )
    }
}
