/*
 * Signals that a provider was given a request it cannot serve, and keeps the request reachable as
 * a property.
 */
package dk.tv2.player.core.thumbnail

class WrongImageLoaderException(loader: ImageUrlProvider, val request: Any)
    : IllegalStateException("$loader can not be used to load image for $request")
