package dk.tv2.android.core.common.resolver

import androidx.compose.runtime.Composable

/** Draws the views of the urns it can resolve. */
interface ViewResolver {
    fun canResolve(urn: String): Boolean

    @Composable
    fun Resolve(urn: String, onClick: (ResolverAction) -> Unit, args: Any?)
}

/**
 * Hands each urn to the first registered resolver that can resolve it; an urn none can resolve
 * draws nothing.
 */
class ViewResolverService {
    private val resolvers = mutableListOf<ViewResolver>()

    fun registerResolver(resolver: ViewResolver) {
        resolvers.add(resolver)
    }

    fun resolverFor(urn: String): ViewResolver? = resolvers.firstOrNull { it.canResolve(urn) }

    @Composable
    fun Resolve(urn: String, onClick: (ResolverAction) -> Unit, args: Any?) {
        resolverFor(urn)?.Resolve(urn, onClick, args)
    }
}
