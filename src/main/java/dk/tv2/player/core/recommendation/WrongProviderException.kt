/*
 * Error that names a provider unable to serve the given request.
 */
package dk.tv2.player.core.recommendation

class WrongProviderException(provider: RecommendationsProvider, request: Any) :
    IllegalStateException("$provider can not be used to fetch recommendations for $request")
