/*
 * Wraps the injected ViewResolverService for composables: resolveView only builds a lambda, and
 * the service resolves the urn when that lambda is invoked during composition, passing each click
 * action to the caller's onClick.
 */
package dk.tv2.sport.ui.editorial

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.tv2.android.core.common.resolver.ResolverAction
import dk.tv2.android.core.common.resolver.ViewResolverService
import jakarta.inject.Inject

@HiltViewModel
class ResolverViewModel @Inject constructor(
    val viewResolverService: ViewResolverService,
) : ViewModel() {
    fun resolveView(
        urn: String,
        onClick: (ResolverAction) -> Unit,
        args: Any?,
    ): @Composable () -> Unit {
        return {
            viewResolverService.Resolve(
                urn = urn,
                onClick = { onClick(it) },
                args = null,
            )
        }
    }
}
