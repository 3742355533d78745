/*
 * Signals that no image provider accepted the request; the message embeds the request's toString.
 */
package dk.tv2.player.core.thumbnail

import dk.tv2.player.core.Request

class NoImageLoaderException(request: Request)
    : IllegalStateException("No image loader found to handle $request")
