package dk.tv2.android.core.sharedsport.domain.entity.resolver

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dk.tv2.android.core.common.resolver.ResolverAction
import dk.tv2.android.core.common.resolver.ViewResolver

/**
 * The shared sport resolver: a sport section urn inside an editorial page is drawn as a link to that
 * sport's tournament list.
 */
class SportViewResolver : ViewResolver {

    override fun canResolve(urn: String): Boolean = urn.startsWith(SECTION_URN_PREFIX)

    @Composable
    override fun Resolve(urn: String, onClick: (ResolverAction) -> Unit, args: Any?) {
        Text(
            text = (args as? String) ?: urn.removePrefix(SECTION_URN_PREFIX),
            modifier = Modifier.fillMaxWidth().clickable { onClick(ResolverAction.OpenTournamentList(urn)) }.padding(16.dp),
        )
    }

    private companion object {
        const val SECTION_URN_PREFIX = "urn:tv2:section:"
    }
}
