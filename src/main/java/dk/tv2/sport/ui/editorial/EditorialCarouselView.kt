/*
 * Lays out an editorial carousel as a column with 8 dp gaps: an optional navigation header, then
 * the section content resolved from the section id. Header clicks with a null or empty deeplink do
 * nothing; the rest go to onAction or onResolverAction.
 */
package dk.tv2.sport.ui.editorial

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import dk.tv2.android.core.common.resolver.ResolverAction
import dk.tv2.android.core.sharedsport.domain.entity.editorial.EditorialCarrousel
import dk.tv2.sport.ui.NavigationHeaderView
import dk.tv2.sport.util.ViewAction

@Composable
fun EditorialCarouselView(
    data: EditorialCarrousel,
    onAction: (ViewAction) -> Unit,
    onResolverAction: (ResolverAction) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: ResolverViewModel = hiltViewModel(),
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        data.navigationHeader?.let {
            NavigationHeaderView(data = it) {
                if (!it.deeplink.isNullOrEmpty()) {
                    // A deeplink ending in a digit is passed on as that digit; any other opens the editorial list
                    if (it.deeplink!!.last().isDigit()) {
                        // Only the last character is read, so "list/3" gives 3 and "list/12" gives
                        // 2.
                        onAction(ViewAction.NavigationHeaderClicked(it.deeplink!!.last().digitToInt()))
                    } else {
                        onResolverAction(ResolverAction.OpenSportEditorialList(it.deeplink!!))
                    }
                }
            }
        }

        // resolveView returns a composable lambda, and the trailing call runs it here so the
        // resolved content appears inside this Column, with its clicks passed unchanged to
        // onResolverAction.
        viewModel.resolveView(
            urn = data.sectionId,
            onClick = { onResolverAction(it) },
            args = null,
        )()
    }
}
